/*
 * Base for blog-post list fragments that keeps the hosting activity as the single-post view pager
 * callback while attached, and drops that reference when the view is destroyed.
 */
package se.yo.android.bloglovincore.fragments;

import android.app.Activity;

import se.yo.android.bloglovincore.adaptor.viewPagerAdapter.SinglePostViewPagerAdapter;

public abstract class BaseBlogPostListViewFragment extends BaseListViewFragment {

    protected SinglePostViewPagerAdapter.SinglePostViewPagerCallBack singlePostViewPagerCallBack;

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        // An activity without this interface leaves the field as it was, which is null on a fresh
        // fragment, so subclasses must null-check before calling it.
        if(activity instanceof SinglePostViewPagerAdapter.SinglePostViewPagerCallBack)
            singlePostViewPagerCallBack = (SinglePostViewPagerAdapter.SinglePostViewPagerCallBack) activity;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        singlePostViewPagerCallBack = null;
    }
}
