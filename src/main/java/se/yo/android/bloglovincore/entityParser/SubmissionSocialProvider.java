/*
 * Builds the fixed list of sharing targets shown for a submission, each pairing a label string
 * resource with an icon drawable. The order is Facebook, then Twitter, then clipboard. Each social
 * item's enabled flag is read from account state at the moment of the call, so a list built
 * earlier does not reflect later sign-ins.
 */
package se.yo.android.bloglovincore.entityParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.sidebar.SubmissionSocialItem;
import se.yo.android.bloglovincore.model.socialComponent.TwitterProvider;
import se.yo.android.bloglovincore.model.socialComponent.facebookTask.FacebookProvider;

public class SubmissionSocialProvider {
    public static List<SubmissionSocialItem> load() {
        List<SubmissionSocialItem> socialItems = new ArrayList<>();
        SubmissionSocialItem facebookItem = new SubmissionSocialItem(R.string.submission_social_radio_facebook, R.drawable.submission_icon_facebook);
        FacebookProvider facebookProvider = new FacebookProvider();
        // Facebook is enabled only if the publish_actions permission is already held.
        facebookItem.setEnabled(facebookProvider.hasPermission(Collections.singletonList("publish_actions")));
        socialItems.add(facebookItem);

        SubmissionSocialItem twitterItem = new SubmissionSocialItem(R.string.submission_social_radio_twitter, R.drawable.submission_icon_twitter);
        TwitterProvider twitterProvider = new TwitterProvider();
        twitterItem.setEnabled(twitterProvider.isSignedin());
        socialItems.add(twitterItem);

        // setEnabled is never called on the clipboard item, so it keeps whatever default
        // SubmissionSocialItem gives it.
        SubmissionSocialItem clipboardItem = new SubmissionSocialItem(R.string.submission_social_radio_clipboard, R.drawable.submission_icon_clipboard);
        socialItems.add(clipboardItem);

        return socialItems;
    }
}
