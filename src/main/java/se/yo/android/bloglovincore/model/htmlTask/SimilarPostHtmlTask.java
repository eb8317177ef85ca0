/*
 * Runs RecommendedFooterHtmlGenerator off the main thread with Api.context. onPreExecute calls
 * onCreateFooterStart, and onPostExecute passes the footer to onFinishFooter. The callback is held
 * weakly, so the task does not keep it alive, and the notices are skipped once it has been
 * collected.
 */
package se.yo.android.bloglovincore.model.htmlTask;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.model.api.Api;

public class SimilarPostHtmlTask extends AsyncTask<Void, Void, String> {
    public final List<_Item> post;
    public final BlogPost blogPost;
    /**
     * Unlike the other fields, this one is public and not final, so the callback can be swapped
     * after construction.
     */
    public WeakReference<HtmlFooterGeneratorCallBack> callBackWeakReference;

    public SimilarPostHtmlTask(HtmlFooterGeneratorCallBack htmlGeneratorCallBack, List<_Item> post, BlogPost blogPost) {
        this.callBackWeakReference = new WeakReference<>(htmlGeneratorCallBack);
        this.post = post;
        this.blogPost = blogPost;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        HtmlFooterGeneratorCallBack htmlGeneratorCallBack = callBackWeakReference.get();
        if (htmlGeneratorCallBack != null)
            htmlGeneratorCallBack.onCreateFooterStart();
    }

    @Override
    protected String doInBackground(Void... params) {
        return RecommendedFooterHtmlGenerator.htmlForFooterRecommendedPost(post, Api.context, blogPost);
    }

    @Override
    protected void onPostExecute(String htmlString) {
        super.onPostExecute(htmlString);
        HtmlFooterGeneratorCallBack htmlGeneratorCallBack = callBackWeakReference.get();
        // The generator returns "" rather than null when there is no footer, so onFinishFooter can
        // receive an empty string.
        if (htmlGeneratorCallBack != null && htmlString != null)
            htmlGeneratorCallBack.onFinishFooter(htmlString);
    }

    public interface HtmlFooterGeneratorCallBack {
        void onCreateFooterStart();

        void onFinishFooter(final String htmlFooter);
    }
}
