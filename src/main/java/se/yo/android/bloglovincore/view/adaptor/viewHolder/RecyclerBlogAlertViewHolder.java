/*
 * Feed row holder for a blog alert setting that keeps the blog name text and the enable switch. It
 * sends both the switch's checked-state changes and taps on the whole row to blog-alert listeners.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.listener.BlogAlertOnClickListener;

public class RecyclerBlogAlertViewHolder extends RecyclerFeedObjectViewHolder {
    public final TextView tvName;
    public final CompoundButton switchCompat;

    public RecyclerBlogAlertViewHolder(View v) {
        super(v);
        this.tvName = (TextView) v.findViewById(R.id.tv_title);
        this.switchCompat = (CompoundButton) v.findViewById(R.id.sc_enable_alert);
        // A checked-change listener also fires when binding code calls setChecked, not only on
        // user taps, so binding may need to allow for it.
        switchCompat.setOnCheckedChangeListener(new BlogAlertOnClickListener());
        v.setOnClickListener(new BlogAlertOnClickListener());
    }

}
