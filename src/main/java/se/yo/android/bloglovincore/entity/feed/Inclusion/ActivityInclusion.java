/*
 * Holds one feed activity event: who acted, on what, when, and which kind of activity it was.
 * toString(Context) turns it into an HTML-styled caption. It picks a localized format string by
 * activityType, and for follows also by the target's numeric type, then inserts the first
 * subject's display name wrapped in a font tag. A missing subject, or any case the branches do not
 * match, falls back to the default caption from Inclusion.
 */
package se.yo.android.bloglovincore.entity.feed.Inclusion;

import android.content.Context;

import java.util.List;

import se.yo.android.bloglovincore.entity.feed.Inclusion.meta.InclusionMeta;
import se.yo.android.bloglovincore.R;

public class ActivityInclusion extends Inclusion {


    /**
     * Captions read only the first element of subject and target, while equals and hashCode use
     * the whole lists.
     */
    private final List<InclusionMeta> subject;
    private final List<InclusionMeta> target;
    private final long eventDate;
    private String activityType;

    public ActivityInclusion(int reason, String jsonStringInclusion, long eventDate,List<InclusionMeta> subject, List<InclusionMeta> target, String activityType) {
        super(reason,jsonStringInclusion);
        this.subject = subject;
        this.target = target;
        this.eventDate = eventDate;
        this.activityType = activityType;
    }


    /**
     * Returns the first element, or null when the list is null or empty; toString treats a null
     * subject as the signal to use the default caption.
     */
    public InclusionMeta getSubject(){
        return subject != null && subject.size() > 0 ? subject.get(0) : null;
    }

    public InclusionMeta getTarget(){
        return target != null && target.size() > 0 ? target.get(0) : null;
    }

    @Override
    public String toString(Context context) {
        InclusionMeta subject = getSubject();
        InclusionMeta target = getTarget();
        String text;
        if(subject == null) {
            text = super.toString(context);
        }else {
            String name = "<font color=#4F94FF>"+subject.displayName+"</font>";
            // equalsIgnoreCase is called on the literal, so a null activityType fails every check
            // instead of throwing, and it ends in the target-type branch below.
            if ("friendLoved".equalsIgnoreCase(activityType)) {
                text = String.format(context.getString(R.string.inclusion_activity_loved_post), name);
            } else if ("nativePostPublished".equalsIgnoreCase(activityType)) {
                text = String.format(context.getString(R.string.inclusion_activity_published_post), name);
            } else if ("friendFollowed".equalsIgnoreCase(activityType)) {
                // A follow needs a target to choose its wording: type 2 uses
                // inclusion_activity_followed_blog, 0 uses inclusion_activity_user_followed and 1
                // uses inclusion_activity_post_saved. Any other type, or no target, returns the
                // default caption.
                if(target != null) {
                    if (target.type == 2) {
                        text = String.format(context.getString(R.string.inclusion_activity_followed_blog), name);
                    } else if(target.type == 0){
                        text = String.format(context.getString(R.string.inclusion_activity_user_followed), name);
                    } else if(target.type == 1){
                        text = String.format(context.getString(R.string.inclusion_activity_post_saved), name);
                    }else {
                        return super.toString(context);
                    }
                }else {
                    return super.toString(context);
                }
            } else if ("friendSaved".equalsIgnoreCase(activityType)) {
                text = String.format(context.getString(R.string.inclusion_activity_post_saved), name);
            } else if(target != null && target.type == 1){
                text = String.format(context.getString(R.string.inclusion_activity_post_saved), name);
            } else {
                return super.toString(context);
            }
        }
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActivityInclusion)) return false;

        ActivityInclusion that = (ActivityInclusion) o;

        // Equality uses eventDate, the subject list and the target list; activityType and the base
        // reason and JSON take no part.
        if (eventDate != that.eventDate) return false;
        if (subject != null ? !subject.equals(that.subject) : that.subject != null)
            return false;
        return target != null ? target.equals(that.target) : that.target == null;

    }

    @Override
    public int hashCode() {
        int result = subject != null ? subject.hashCode() : 0;
        result = 31 * result + (target != null ? target.hashCode() : 0);
        // Folds the 64-bit date into an int by xoring its high and low halves.
        result = 31 * result + (int) (eventDate ^ (eventDate >>> 32));
        return result;
    }
}
