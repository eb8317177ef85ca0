/*
 * Abstract base that joins the empty-view contract and the social-message contract, so one object
 * supplies both; it adds no members of its own.
 */
package se.yo.android.bloglovincore.view.uiComponents.messageStrategy.socialMessageStrategy;

import se.yo.android.bloglovincore.view.uiComponents.messageStrategy.EmptyMessageInterface;

@Deprecated
public abstract class BaseSocialMessage implements EmptyMessageInterface, SocialMessageInterface{

}
