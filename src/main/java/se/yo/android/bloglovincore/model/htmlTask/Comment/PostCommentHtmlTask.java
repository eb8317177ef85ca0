/*
 * Runs CommentFooterHtmlGenerator off the main thread and reports to a listener. The listener is
 * told that work starts in onPreExecute. doInBackground then builds the HTML from the comments and
 * post id given at construction, and onPostExecute hands the result to onFinishFooterComment.
 */
package se.yo.android.bloglovincore.model.htmlTask.Comment;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.model.api.Api;

public class PostCommentHtmlTask extends AsyncTask<Void, Void, String> {
    /**
     * Held weakly so a pending task does not keep the listener alive; if the listener has been
     * collected, both notifications are skipped.
     */
    public WeakReference<HtmlCommentGeneratorCallBack> callBackWeakReference;
    public final List<_Item> comments;
    public final String pid;


    public interface HtmlCommentGeneratorCallBack {
        void onCreateFooterCommentStart();

        void onFinishFooterComment(final String footerHtml);
    }

    public PostCommentHtmlTask(final HtmlCommentGeneratorCallBack htmlGeneratorCallBack,
                               final List<_Item> comments,String pid) {
        this.callBackWeakReference = new WeakReference<>(htmlGeneratorCallBack);
        this.comments = comments;
        this.pid = pid;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        HtmlCommentGeneratorCallBack callBack= callBackWeakReference.get();
        if(callBack!=null){
            callBack.onCreateFooterCommentStart();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return CommentFooterHtmlGenerator.htmlForFooterComment(comments, Api.context,pid);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        HtmlCommentGeneratorCallBack callBack = callBackWeakReference.get();
        // The generator returns "" rather than null when its template is missing, so an empty
        // footer is still delivered here.
        if(callBack != null && s != null){
            callBack.onFinishFooterComment(s);
        }
    }
}
