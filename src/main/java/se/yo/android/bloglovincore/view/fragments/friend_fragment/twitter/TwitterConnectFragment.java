/*
 * Screen that links a Twitter account, built as the view half of a presenter pair. Its empty view
 * carries a Twitter login button whose success or failure callback goes to the presenter. The
 * login result must reach that button through onActivityResult. On each resume the presenter picks
 * the connected or not-connected screen from stored credentials. The show methods switch the
 * button's visibility and the message text, and close any progress dialog.
 */
package se.yo.android.bloglovincore.view.fragments.friend_fragment.twitter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.fragments.friend_fragment.BaseFriendContactFragment;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.messageStrategy.socialMessageStrategy.TwitterSocialMessage;

public class TwitterConnectFragment extends BaseFriendContactFragment implements TwitterConnectContract.View {
    /*
    * UI Components
    * */
    private TwitterLoginButton twitterLoginButton;
    private TextView title;
    private TextView message;

    /**
     * Created in onCreate unless setPresenter supplied one first.
     */
    private TwitterConnectContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageInterface = new TwitterSocialMessage();
        if (presenter == null) {
            presenter = new TwitterConnectPresenter(this);
        }
        // Hands over the analytics metadata map inherited from the feed fragment, so the presenter
        // logs its events with it.
        presenter.onSplunkMetaUpdate(splunkMeta);
    }

    @Override
    protected void initEmptyView(RealmRecyclerView recyclerView) {
        recyclerView.setEmptyLayout(R.layout.empty_social_auth_view);
        emptyView = recyclerView.getEmptyView();

        title = (TextView) emptyView.findViewById(R.id.social_auth_title);
        title.setText(messageInterface.getTitle(title.getContext()));

        message = (TextView) emptyView.findViewById(R.id.social_auth_message);
        message.setText(messageInterface.getMessage(message.getContext()));

        ImageView iv = (ImageView) emptyView.findViewById(R.id.social_auth_icon);
        twitterLoginButton = (TwitterLoginButton) emptyView.findViewById(R.id.social_auth_button);
        // Assigned to the inherited btn field too, so the shared button styling below runs on the
        // login button.
        btn = twitterLoginButton;
        if (btn != null) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(messageInterface.getIconDrawableIcon(iv.getContext()));
            messageInterface.buildButton(btn.getContext(), btn);
            btn.setText(messageInterface.getButtonMessage(btn.getContext()));
            btn.setVisibility(View.VISIBLE);
            // Set after buildButton, so this colour takes precedence over any background the
            // strategy applied.
            btn.setBackgroundColor(ContextCompat.getColor(btn.getContext(), R.color.twitter_color));
            // No click listener is set on this button; the login flow is driven by this callback
            // instead.
            twitterLoginButton.setCallback(new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    presenter.onTwitterConnectSucceeded();
                }

                @Override
                public void failure(TwitterException e) {
                    presenter.onTwitterConnectFailed();
                }
            });
        }
    }

    public void setPresenter(TwitterConnectContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen reflects credentials stored or removed while the
        // fragment was paused.
        presenter.start();
    }

    /**
     * Left empty because this screen shows no list, so there is no endpoint or group controller to
     * build.
     */
    @Override
    public void getGroupController(String next) {

    }

    @Override
    public void onClick(View v) {
        SplunkBackgroundAPIWrapper.eventLog("pinterest_connect_tapped", splunkMeta);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login button must receive the result for its success or failure callback to fire.
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void displayEmptyView() {
        // Delegates the empty state to the message strategy, passing the empty view built in
        // initEmptyView.
        messageInterface.buildEmptyView(emptyView);
    }

    /**
     * Contract methods
     **/

    @Override
    public void showTwitterConnectedScreen() {
        // Hides the login button once an account is linked; the other two screens show it again.
        UIHelper.setVisibility(twitterLoginButton, View.GONE);
        title.setText(R.string.social_auth_connect_connected);
        message.setText(R.string.social_auth_connect_connected_desc);
        dismissProgressDialog();
    }

    @Override
    public void showTwitterNotConnectedScreen() {
        UIHelper.setVisibility(twitterLoginButton, View.VISIBLE);
        title.setText(R.string.social_auth_connect_connected);
        message.setText(R.string.social_auth_connect_not_connected_desc);
        dismissProgressDialog();
    }

    @Override
    public void showTwitterConnectFailedScreen() {
        UIHelper.setVisibility(twitterLoginButton, View.VISIBLE);
        title.setText(R.string.social_auth_connect_connected);
        message.setText(R.string.social_auth_connect_connected_failed_desc);
        dismissProgressDialog();
    }
}
