/*
 * Binds a tag row in the feed whose click and follow behaviour is decided by a flag given at
 * construction.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.listener.tagOnClickListener.TagMixSearchOnClickListener;
import se.yo.android.bloglovincore.listener.tagOnClickListener.TagPostOnClickListener;
import se.yo.android.bloglovincore.ui.UIHelper;
import se.yo.android.bloglovincore.ui.followButton.listener.FollowTagBtnOnTouchListener;

public class RecyclerNewSingleTagViewHolder extends RecyclerFeedObjectViewHolder {

    public final TextView tvTitle;
    public final Button btnFollow;

    public RecyclerNewSingleTagViewHolder(View v, Map<String, String> splunkMeta, boolean ABIsCategoryOnBoard) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_tag_name);
        btnFollow = (Button) v.findViewById(R.id.btn_blog_follow);

        // When ABIsCategoryOnBoard is true, a click on the row opens a mixed tag search and the
        // follow button is hidden but keeps its space (INVISIBLE); otherwise a click opens the
        // tag's posts and the button gets a follow touch listener.
        if (ABIsCategoryOnBoard) {
            v.setOnClickListener(new TagMixSearchOnClickListener(splunkMeta));
            UIHelper.setVisibility(btnFollow, View.INVISIBLE);
        } else {
            v.setOnClickListener(new TagPostOnClickListener(splunkMeta));
            btnFollow.setOnTouchListener(new FollowTagBtnOnTouchListener(splunkMeta));
        }
    }
}
