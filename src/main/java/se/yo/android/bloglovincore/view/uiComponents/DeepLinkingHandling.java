/*
 * Deprecated contract with two calls: one returns the incoming deep link object, and the other
 * starts an activity for a given object and intent.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.content.Intent;

import se.yo.android.bloglovincore.entity.deepLinkingEntity.BaseDeepLinkingObject;

@Deprecated
public interface DeepLinkingHandling  {

    BaseDeepLinkingObject incomingDeepLinking();

    void startDeepLinkingActivity(BaseDeepLinkingObject object, Intent activityIntent);

}
