/*
 * Turns a FeedFragmentParameter into a fragment ready to attach. build picks the fragment class
 * from the parameter's feedType through generateFragment. It then stores the whole parameter as a
 * Parcelable in a fresh Bundle under FEED_CONFIG_FEED_OBJECT, the same key FeedIntentBuilder uses
 * for intent extras, and sets that Bundle as the fragment's arguments. Each call creates a new
 * fragment and a new Bundle, and no state is kept between calls.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment.builder;

import android.os.Bundle;

import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.activityFragments.FriendActivityFragment;
import se.yo.android.bloglovincore.view.fragments.activityFragments.NotificationFragment;
import se.yo.android.bloglovincore.view.fragments.blog_fragment.BlogFollowerFeedFragment;
import se.yo.android.bloglovincore.view.fragments.blog_fragment.BlogPostFeedFragment;
import se.yo.android.bloglovincore.view.fragments.blog_fragment.BlogSimilarFeedFragment;
import se.yo.android.bloglovincore.view.fragments.commentFragment.CommentListFragment;
import se.yo.android.bloglovincore.view.fragments.commentFragment.CommentListPresenter;
import se.yo.android.bloglovincore.view.fragments.explore_fragments.AutoCompleteSearchFragment;
import se.yo.android.bloglovincore.view.fragments.explore_fragments.ExploreFeedFragment;
import se.yo.android.bloglovincore.view.fragments.explore_fragments.ExploreTagFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.MixSearchFeedFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.TagFeedFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.UserCollectionPostFeedFragment;
import se.yo.android.bloglovincore.view.fragments.friend_fragment.FacebookContactFragment;
import se.yo.android.bloglovincore.view.fragments.friend_fragment.PhoneContactFragment;
import se.yo.android.bloglovincore.view.fragments.postActionFragment.PostLovedByUserFragment;
import se.yo.android.bloglovincore.view.fragments.postActionFragment.PostSavedByUserFragment;
import se.yo.android.bloglovincore.view.fragments.settingFragment.blogAlert.BlogAlertPreferenceFragment;
import se.yo.android.bloglovincore.view.fragments.sidebar_fragments.SidebarBlogFeedFragment;
import se.yo.android.bloglovincore.view.fragments.sidebar_fragments.SidebarBlogGroupFeedFragment;
import se.yo.android.bloglovincore.view.fragments.userProfileFragments.UserCollectionListFragment;
import se.yo.android.bloglovincore.view.fragments.userProfileFragments.UserCreatedPostsFragment;
import se.yo.android.bloglovincore.view.fragments.userProfileFragments.UserLovedPostsFragment;
import se.yo.android.bloglovincore.view.fragments.userProfileFragments.UserMyFragment;

/**
 * Package-private, so outside code reaches it through FeedFragmentParameter.buildFeedFragment,
 * which creates a new instance on each call.
 */
final class FeedFragmentBuilder extends BaseFeedBuilder<BaseFragment> {
    private final String TAG = "FeedFragBuilder";

    FeedFragmentBuilder() {
    }

    /**
     * Arguments are set only after the fragment is created, so anything done inside
     * generateFragment, such as the presenter wiring for comment lists, happens before the
     * parameter is attached. An unsupported feedType throws IllegalArgumentException before
     * setArguments is reached.
     */
    BaseFragment build(FeedFragmentParameter param) {
        final Bundle args = new Bundle();
        // Stored as a Parcelable so it can travel with the fragment's arguments; reading it back
        // relies on FeedFragmentParameter.CREATOR.
        args.putParcelable("FEED_CONFIG_FEED_OBJECT", param);

        final BaseFragment baseFragment = generateFragment(param.feedType);
        baseFragment.setArguments(args);
        return baseFragment;
    }

    /**
     * Maps a feed type number to a new fragment instance, and several numbers share a class: 0,
     * 11, 12 and 17 all give FeedFragment, and 14 and 16 both give ExploreFeedFragment. Numbers
     * with no case, such as 4, 7, 20, 25 or the builder default Integer.MIN_VALUE, reach default
     * and throw. For example, feedType 15 yields BlogPostFeedFragment. Adding a feed type means
     * adding a case here and, if it should also open as its own screen, a case in
     * FeedIntentBuilder.
     */
    protected BaseFragment generateFragment(int feedType) {
        BaseFragment fragment;
        switch (feedType) {
            case 0:
            case 11:
            case 12:
            case 17:
                fragment = new FeedFragment();
                break;
            case 1:
                fragment = new SidebarBlogFeedFragment();
                break;
            case 2:
                fragment = new SidebarBlogGroupFeedFragment();
                break;
            case 3:
                fragment = new UserCollectionPostFeedFragment();
                break;
            case 5:
                fragment = new FriendActivityFragment();
                break;
            case 6:
                fragment = new UserCollectionListFragment();
                break;
            case 8:
                fragment = new TagFeedFragment();
                break;
            case 9:
                fragment = new BlogFollowerFeedFragment();
                break;
            case 10:
                fragment = new AutoCompleteSearchFragment();
                break;
            case 13:
                fragment = new BlogSimilarFeedFragment();
                break;
            case 14:
                fragment = new ExploreFeedFragment();
                break;
            // blog feed
            case 15:
                fragment = new BlogPostFeedFragment();
                break;
            case 16:
                fragment = new ExploreFeedFragment();
                break;
            // Contact
            case 18:
                fragment = new FacebookContactFragment();
                break;
            case 19:
                fragment = new PhoneContactFragment();
                break;
            // post loved
            case 21:
                fragment = new UserLovedPostsFragment();
                break;
            // post loved by
            case 22:
                fragment = new PostLovedByUserFragment();
                break;
            // post saved by
            case 23:
                fragment = new PostSavedByUserFragment();
                break;
            // mix search feed
            case 24:
                fragment = new MixSearchFeedFragment();
                break;
            // explore tag feed
            case 26:
                fragment = new ExploreTagFragment();
                break;
            // my profile
            case 27:
                fragment = new UserMyFragment();
                break;
            // created posts
            case 28:
                fragment = new UserCreatedPostsFragment();
                break;
            // comment list
            case 29:
                // Comment lists are the one case with extra wiring: the presenter is constructed
                // with the fragment and then set on it, linking the two before the fragment is
                // returned.
                final CommentListFragment fragment1 = new CommentListFragment();
                fragment = fragment1;
                final CommentListPresenter presenter = new CommentListPresenter(fragment1);
                fragment1.setPresenter(presenter);
                break;
            case 30:
                fragment = new NotificationFragment();
                break;
            case 31:
                fragment = new BlogAlertPreferenceFragment();
                break;
            // Any other value, including negatives such as -4 that FeedIntentBuilder accepts,
            // fails at once instead of returning null.
            default:
                throw new IllegalArgumentException("feed type: " + feedType + " is invalid.");
        }
        return fragment;
    }
}
