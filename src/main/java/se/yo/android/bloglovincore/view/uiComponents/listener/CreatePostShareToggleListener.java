/*
 * Passes a share switch's new state to the submission presenter. It chooses Facebook or Twitter by
 * the icon drawable of the SubmissionSocialItem stored in R.id.vh_tag1. The presenter is held only
 * weakly, so once it has been collected, toggles are ignored.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.widget.CompoundButton;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.sidebar.SubmissionSocialItem;
import se.yo.android.bloglovincore.view.fragments.createPostFragment.submission.SubmissionContract;

public class CreatePostShareToggleListener implements CompoundButton.OnCheckedChangeListener {
    private WeakReference<SubmissionContract.Presenter> presenterWeakReference;

    public CreatePostShareToggleListener(SubmissionContract.Presenter presenter) {
        presenterWeakReference = new WeakReference<>(presenter);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // check whether it is twitter account or facebook
        Object obj = compoundButton.getTag(R.id.vh_tag1);
        SubmissionContract.Presenter presenter = presenterWeakReference.get();
        if (obj != null && obj instanceof SubmissionSocialItem && presenter != null) {
            SubmissionSocialItem single = (SubmissionSocialItem) obj;
            // The icon id is the only thing that tells the networks apart. An item with any other
            // icon is ignored.
            if (single.getIconDrawableId() == R.drawable.submission_icon_facebook) {
                presenter.changeFacebookToggle(isChecked);
            } else if (single.getIconDrawableId() == R.drawable.submission_icon_twitter) {
                presenter.changeTwitterToggle(isChecked);
            }
        }
    }
}
