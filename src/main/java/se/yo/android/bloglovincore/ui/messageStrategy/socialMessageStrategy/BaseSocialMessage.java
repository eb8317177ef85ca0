/*
 * Abstract base for the social empty-message strategies: it gives empty default bodies for
 * buildButton and buildEmptyView, so a subclass overrides only the hooks it needs and can still
 * call super first.
 */
package se.yo.android.bloglovincore.ui.messageStrategy.socialMessageStrategy;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import se.yo.android.bloglovincore.ui.messageStrategy.EmptyMessageInterface;

/**
 * Basic class for displaying social logo empty message.
 */
public abstract class BaseSocialMessage implements SocialMessageInterface, EmptyMessageInterface {

    @Override
    public void buildButton(Context context, Button button){

    }

    @Override
    public void buildEmptyView(View emptyView) {

    }
}
