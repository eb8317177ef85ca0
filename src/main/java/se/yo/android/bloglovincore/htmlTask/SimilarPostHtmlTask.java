/*
 * Builds the related-posts footer HTML off the main thread from a list of similar items and the
 * current post. It reports start and finish through a weakly held callback, and it does not check
 * for cancellation before generating.
 */
package se.yo.android.bloglovincore.htmlTask;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;

public class SimilarPostHtmlTask extends AsyncTask<Void, Void, String> {
  public final List<Item> post;
  public WeakReference<HtmlFooterGeneratorCallBack> callBackWeakReference;
  public final BlogPost blogPost;

  public SimilarPostHtmlTask(HtmlFooterGeneratorCallBack htmlGeneratorCallBack, List<Item> similarPost, BlogPost blogPost) {
    this.callBackWeakReference = new WeakReference<>(htmlGeneratorCallBack);
    this.post = similarPost;
    this.blogPost = blogPost;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    HtmlFooterGeneratorCallBack callBack = callBackWeakReference.get();
    if (callBack != null) {
      callBack.onCreateFooterStart();
    }
  }

  @Override
  protected String doInBackground(Void... params) {
    // The generator returns an empty string rather than null when nothing fits, so an empty footer
    // still reaches onFinishFooter.
    String result = RecommendedFooterHtmlGenerator.htmlForFooterRecommendedPost(post, Api.context, blogPost);
    return result;
  }

  @Override
  protected void onPostExecute(String footer) {
    super.onPostExecute(footer);
    HtmlFooterGeneratorCallBack callBack = callBackWeakReference.get();
    // Delivery is skipped once the callback has been collected.
    if (callBack != null && footer != null) {
      callBack.onFinishFooter(footer);
    }
  }

  public interface HtmlFooterGeneratorCallBack {
    void onCreateFooterStart();
    void onFinishFooter(String htmlInject); // Footer that should be included with the blog post
    /**
     * Not invoked by this task.
     */
    void onInjectFooter();
  }
}
