/*
 * Decides whether a logged-in user should be sent to onboarding. triggerOnBoardCheck refreshes the
 * user's profile in a background task. On completion, the weakly held context decides what happens
 * next. A logged-out user is sent back to the start screen, and a user who follows too little is
 * sent to OnBoardActivity. In both cases the calling activity is finished.
 */
package se.yo.android.bloglovincore.groupController.onBoardController;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.activity.StartActivity;
import se.yo.android.bloglovincore.activity.onBoardActivity.old.OnBoardActivity;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchSingleUserInfoTask;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class CategoryOnBoardController implements IOnBoardController, FetchSingleUserInfoTask.OnUserInfoTaskPostExecute {
    /**
     * Held weakly so a slow profile fetch does not keep the activity alive. If the context has
     * been collected, the completion does nothing.
     */
    private final WeakReference<Context> contextWeakReference;

    public CategoryOnBoardController(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public void triggerOnBoardCheck() {
        // Needs a current user, because its id is read without a null check.
        FetchSingleUserInfoTask fetchSingleUserInfoTask =
                new FetchSingleUserInfoTask(this, new UserProfileEndPoint(BloglovinUser.getUser().getUserId()), true);
        fetchSingleUserInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void startOnBoardProcess(@NonNull Context context) {
        Intent i = new Intent(context, OnBoardActivity.class);
        // NEW_TASK allows the screen to be started from a context that is not an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public boolean shouldOnBoard() {
        // The A/B resolution picks the rule. When isResolve is true, only followed blogs count;
        // otherwise the user must follow neither tags nor blogs. For example, 0 blogs and 3 tags
        // gives true when resolved and false otherwise. A null user never onboards.
        boolean isCategoryOnBoard = ABGroupController.isResolve("topic_feed-control");
        User user = BloglovinUser.getUser();

        if (isCategoryOnBoard) {
            return user != null && user.getFollowingBlog() == 0;
        } else {
            return user != null &&
                    user.getFollowingTag() == 0 &&
                    user.getFollowingBlog() == 0;
        }
    }

    @Override
    public void onUserInfoTaskCompleted(BasePerson user) {
        Context context = contextWeakReference.get();
        if (context == null) {
            return;
        }

        // Only BaseActivity contexts act on the result. The user passed in is not read; the checks
        // use the BloglovinUser singleton.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            if (!BloglovinUser.isLoggedIn()) {
                Toast.makeText(baseActivity, baseActivity.getString(R.string.error_not_logged_in), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(baseActivity, StartActivity.class);
                baseActivity.startActivity(intent);
                baseActivity.finish();
            } else if (shouldOnBoard()) {
                startOnBoardProcess(context);
                // Finishing the caller after launching onboarding removes it from the back stack.
                baseActivity.finish();
            }
        }
    }
}
