/*
 * Pinterest empty message: it supplies the Pinterest title, message, button label and icon, and
 * styles the button. Unlike the other social variants, it also rewrites the empty view. The top
 * message is hidden, the bottom message gets Pinterest-specific text, and the button is removed.
 */
package se.yo.android.bloglovincore.ui.messageStrategy.socialMessageStrategy;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import se.yo.android.bloglovin.R;

public class PinterestSocialMessage extends BaseSocialMessage {

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.connect_pinterest_title);
    }

    @Override
    public String getMessage(Context context) {
        return context.getResources().getString(R.string.connect_pinterest_message);
    }

    @Override
    public String getButtonMessage(Context context) {
        return context.getResources().getString(R.string.connect_pinterest);
    }

    @Override
    public int getIconDrawableIcon(Context context){
        return R.drawable.ic_pinterest;
    }

    @Override
    public int getButtonDrawableIcon(Context context) {
        return 0;
    }

    @Override
    public void buildButton(Context context, Button button) {
        super.buildButton(context, button);
        button.setBackgroundResource(R.drawable.btn_pinterest);
    }

    /**
     * The view is changed in place. Its Context comes from the view itself, so no separate Context
     * has to be passed in.
     */
    @Override
    public void buildEmptyView(View emptyView) {
        Context context = emptyView.getContext();

        // emptyView must hold views with the ids tv_message, tv_message_2 and btn. If one is
        // missing, findViewById returns null and the calls below throw a NullPointerException.
        TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_message);
        TextView tvMessage2 = (TextView) emptyView.findViewById(R.id.tv_message_2);
        Button button = (Button) emptyView.findViewById(R.id.btn);

        // INVISIBLE keeps the top message's space in the layout, so the second message does not
        // move up. GONE on the button removes its space altogether.
        tvMessage.setVisibility(View.INVISIBLE);
        tvMessage2.setText(context.getText(R.string.empty_message_pinterest_bottom));
        button.setVisibility(View.GONE);
    }
}
