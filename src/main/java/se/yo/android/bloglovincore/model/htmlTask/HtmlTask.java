/*
 * Runs BlogPostHTMLGenerator.htmlForBlogPost off the main thread and reports start and finish to a
 * callback. onPreExecute calls onCreateHtml, doInBackground builds the HTML with Api.context, and
 * onPostExecute passes a non-null result to onFinishHtml. The callback is held through a
 * WeakReference, so the task does not keep it alive; once it is collected, the notices are
 * skipped.
 */
package se.yo.android.bloglovincore.model.htmlTask;

import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplit;
import se.yo.android.bloglovincore.model.api.Api;

public class HtmlTask extends AsyncTask<Void, Void, String> {

    private final String footerContent;
    private final BlogPost post;
    private final List<BlogPostContentSplit> contentSplits;
    private final WeakReference<HtmlGeneratorCallBack> callBackWeakReference;

    public HtmlTask(HtmlGeneratorCallBack htmlGeneratorCallBack, BlogPost blogPost, String footerHtmlContent, List<BlogPostContentSplit> splits) {
        this.callBackWeakReference = new WeakReference<>(htmlGeneratorCallBack);

        this.post = blogPost;
        // A null footer is stored as an empty string, so later steps never see null.
        if (footerHtmlContent == null) {
            this.footerContent = "";
        } else {
            this.footerContent = footerHtmlContent;
        }

        this.contentSplits = splits;
    }

    /**
     * Same as the main constructor with an empty footer.
     */
    public HtmlTask(HtmlGeneratorCallBack htmlGeneratorCallBack, BlogPost blogPost, List<BlogPostContentSplit> splits) {
        this(htmlGeneratorCallBack, blogPost, "", splits);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        HtmlGeneratorCallBack htmlGeneratorCallBack = callBackWeakReference.get();
        if (htmlGeneratorCallBack != null)
            htmlGeneratorCallBack.onCreateHtml();
    }

    @Override
    protected String doInBackground(Void... params) {
        // If the task was cancelled before the work started, it returns null without building any
        // HTML.
        if (isCancelled()) {
            Log.d("HTML", "html task cancel");
            return null;
        }
        return BlogPostHTMLGenerator.htmlForBlogPost(post, Api.context, this.footerContent, this.contentSplits);
    }

    @Override
    protected void onPostExecute(String htmlString) {
        super.onPostExecute(htmlString);
        HtmlGeneratorCallBack htmlGeneratorCallBack = callBackWeakReference.get();
        // A null result is never delivered, so the callback only gets onFinishHtml with real
        // content.
        if (htmlGeneratorCallBack != null && htmlString != null)
            htmlGeneratorCallBack.onFinishHtml(htmlString);
    }

    public interface HtmlGeneratorCallBack {
        void onCreateHtml();

        void onFinishHtml(final String content);
    }

}
