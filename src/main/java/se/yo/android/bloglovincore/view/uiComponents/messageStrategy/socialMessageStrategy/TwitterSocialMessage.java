/*
 * Supplies the Twitter variant of the social hint from string and drawable resources. Unlike the
 * contact and Facebook variants, its buildEmptyView changes the given view, turning an inflated
 * hint layout into a no-content message.
 */
package se.yo.android.bloglovincore.view.uiComponents.messageStrategy.socialMessageStrategy;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;

public class TwitterSocialMessage extends BaseSocialMessage {

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.hint_twitter_enable_title);
    }

    @Override
    public String getMessage(Context context) {
        return context.getResources().getString(R.string.hint_twitter_enable_message);
    }

    @Override
    public String getButtonMessage(Context context) {
        return context.getResources().getString(R.string.hint_twitter_btn);
    }

    @Override
    public void buildButton(Context context, Button btn) {
        btn.setBackgroundResource(R.drawable.btn_bg_rounded_darksky_corner);
    }

    @Override
    public int getIconDrawableIcon(Context context) {
        return R.drawable.empty_icon_social_twitter;
    }

    @Override
    public void buildEmptyView(View view) {
        // The view must contain R.id.title and R.id.message as TextViews and R.id.btn_bottom as a
        // Button. If an id is missing, findViewById gives null and the calls below throw a
        // NullPointerException.
        Context context = view.getContext();
        TextView title = (TextView)view.findViewById(R.id.title);
        TextView message = (TextView)view.findViewById(R.id.message);
        Button button = (Button) view.findViewById(R.id.btn_bottom);


        // INVISIBLE keeps the title's space in the layout, so the message stays in place, while
        // GONE removes the button from layout entirely.
        title.setVisibility(View.INVISIBLE);
        message.setText(context.getText(R.string.hint_twitter_no_content_message));
        button.setVisibility(View.GONE);
    }
}
