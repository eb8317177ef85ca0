/*
 * Builds a blog post's HTML off the main thread and hands it to a callback supplied by the caller.
 * onPreExecute signals the start, doInBackground calls BlogPostHTMLGenerator with the post, footer
 * and content splits, and onPostExecute delivers the result. The callback is held only weakly, so
 * if it has been collected the task still runs but its result is dropped.
 */
package se.yo.android.bloglovincore.htmlTask;

import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplit;

public class HtmlTask extends AsyncTask<Void, Void, String> {
  private final BlogPost post;
  /**
   * Held weakly so that a pending task does not keep the callback, or whatever owns it, alive;
   * every use must null-check get().
   */
  private final WeakReference<HtmlGeneratorCallBack> callBackWeakReference;
  private final String footerContent;
  private final List<BlogPostContentSplit> contentSplits;

  public HtmlTask(HtmlGeneratorCallBack htmlGeneratorCallBack, BlogPost post, String footerContent, List<BlogPostContentSplit> contentSplits) {
    this.callBackWeakReference = new WeakReference<>(htmlGeneratorCallBack);
    this.post = post;
    // A null footer is stored as an empty string so the generator always receives text.
    if (footerContent == null) {
      this.footerContent = "";
    } else {
      this.footerContent = footerContent;
    }
    this.contentSplits = contentSplits;
  }

  public HtmlTask(HtmlGeneratorCallBack htmlGeneratorCallBack, BlogPost blogPost, List<BlogPostContentSplit> contentSplits) {
    this(htmlGeneratorCallBack, blogPost, "", contentSplits);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    HtmlGeneratorCallBack callBack = callBackWeakReference.get();
    if (callBack != null) {
      callBack.onCreateHtml();
    }
  }

  @Override
  protected String doInBackground(Void... params) {
    String result = null;
    // If the task was cancelled before generation starts, null is returned and no HTML is built.
    if (!isCancelled()) {
      result = BlogPostHTMLGenerator.htmlForBlogPost(post, Api.context, footerContent, contentSplits);
    } else {
      Log.d("HTML", "html task cancel");
    }
    return result;
  }

  @Override
  protected void onPostExecute(String html) {
    super.onPostExecute(html);
    HtmlGeneratorCallBack callBack = callBackWeakReference.get();
    // Null HTML from the cancelled path is never passed to onFinishHtml.
    if (callBack != null && html != null) {
      callBack.onFinishHtml(html);
    }
  }

  public interface HtmlGeneratorCallBack {
    void onCreateHtml();
    void onFinishHtml(String html);
  }
}
