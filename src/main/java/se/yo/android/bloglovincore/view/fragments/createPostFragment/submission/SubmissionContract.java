/*
 * Defines the two sides of the post-submission screen. The View renders the social share list, the
 * title and the Facebook and Twitter onboarding states. The Presenter owns the CreatePostEntity,
 * handles toggle changes and submission, and receives the activity results passed on by the view.
 */
package se.yo.android.bloglovincore.view.fragments.createPostFragment.submission;

import android.content.Intent;

import java.util.List;

import se.yo.android.bloglovincore.BasePresenter;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entity.sidebar.SubmissionSocialItem;

public interface SubmissionContract {
    interface  View {

        void showContent(List<SubmissionSocialItem> socialItems, CreatePostEntity createPostEntity);

        void showTwitterOnboard();

        /**
         * The three Facebook methods bracket one flow: the first starts a progress state, and one
         * of the other two ends it.
         */
        void showFacebookOnboard();
        void showFacebookOnboardCompleted();
        void showFacebookOnboardFailed();

        void showTitle(String string);
    }
    interface Presenter extends BasePresenter {

        void submitPost();

        void changeFacebookToggle(boolean toState);

        void changeTwitterToggle(boolean toState);

        void onActivityResultCallBack(int requestCode, int resultCode, Intent data);

        CreatePostEntity getCreatePostEntity();
    }
}
