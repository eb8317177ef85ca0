/*
 * Shows a single blog post in a web view. The post arrives as a parcelable intent extra, its HTML
 * is built from the post and its stored content splits, and the toolbar shows the blog name.
 * onCreate must run init before initToolbar and initBloggerInfoCell, because both read blogPost.
 * Menu taps go first to BlogPostFollowMenu and then to the base handler, and the save button and
 * the read marker both receive splunkMeta.
 */
package se.yo.android.bloglovincore.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ContentSplitDBOperation;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.model.htmlTask.BlogPostHTMLGenerator;
import se.yo.android.bloglovincore.ui.followButton.BlogPostFollowMenu;
import se.yo.android.bloglovincore.ui.savePostButton.CollectionSavePostBtnOnTouchListener;
import se.yo.android.bloglovincore.view.activity.WebViewActivity;

public class BlogPostWebClientActivity extends WebViewActivity {

    private BlogPost blogPost;

    private View bloggerInfoCell;
    private int bloggerInfoCellHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_single_post);
        videoFrameLayout = (FrameLayout) findViewById(R.id.singlePostFullScreenVideoContainer);
        init(savedInstanceState);
        initToolbar();
        initContainer();
        initWebView();

        initBloggerInfoCell();
        bloglovinWebView.setTag(blogPost);
        // onCreate runs on every creation, including recreation after a rotation, so the post is
        // marked read each time.
        BackgroundAPIWrapper.markPostAsRead(String.valueOf(blogPost.getPostId()), splunkMeta);

        splunkMeta.put("page_type", "post_detail");
    }

    @Override
    protected void initToolbar(){
        super.initToolbar();
        TextView tvName = (TextView) toolbar.findViewById(R.id.tv_blog_name);
        tvName.setText(blogPost.getBlogName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating the base default menu, so the explore, activity and
        // profile items are not added on this screen.
        return true;
    }

    private void initBloggerInfoCell() {
        Button btn = (Button) findViewById(R.id.btn_feed_save);
        btn.setTag(blogPost);
        btn.setOnTouchListener(new CollectionSavePostBtnOnTouchListener(splunkMeta));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Follow handling runs first, then super runs so the home button still finishes the
        // activity.
        BlogPostFollowMenu.menuTouched(blogPost, item,this, splunkMeta);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The post comes in the intent under "BLOG_POST", the key SinglePostWebFragment uses.
        blogPost = getIntent().getParcelableExtra("BLOG_POST");
        webViewMode = 1;
        prepareHtml();
    }

    public void prepareHtml() {
        // The HTML is built only when content is null or empty, so content that is already set is
        // kept.
        if (content == null || content.equalsIgnoreCase(""))
            content = BlogPostHTMLGenerator.htmlForBlogPost(blogPost, this, "", ContentSplitDBOperation.getAllContentSplit(blogPost.getPostId(), this));
    }
}
