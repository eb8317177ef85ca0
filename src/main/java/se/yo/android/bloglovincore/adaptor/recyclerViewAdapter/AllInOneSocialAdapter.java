/*
 * Shows one header row followed by one row per social onboarding entry, with the entries loaded
 * once from OnBoardSocialHelper.init() when the adapter is built. Position 0 maps to view type 14
 * and every other position to 16. onCreateViewHolder inflates the social cell for 16 and the
 * header for any other type. onBindViewHolder fills social rows from the list shifted back by one
 * and sets the title on header holders.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.SocialAllInOneViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.onBoard.OnBoardSocialPlaceHolderViewHolder;
import se.yo.android.bloglovincore.entity.OnBoardSocialEntity;
import se.yo.android.bloglovincore.entityParser.OnBoardSocialHelper;

public class AllInOneSocialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once in the constructor and never replaced; because the header takes position 0, an
     * entry's list index is its position minus one.
     */
    private final List<OnBoardSocialEntity> onBoardSocialEntities;

    public AllInOneSocialAdapter() {
        super();
        onBoardSocialEntities = OnBoardSocialHelper.init();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only 16 gets the social cell; any other type, in practice 14 from getItemViewType, gets
        // the header layout.
        switch (viewType) {
            case 16: {
                final View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.on_board_social_cell, viewGroup, false);
                holder = new SocialAllInOneViewHolder(v);
            }
            break;
            default: {
                final View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.on_board_social_header, viewGroup, false);
                holder = new OnBoardSocialPlaceHolderViewHolder(v);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 16:
                onBindSocialViewHolder(holder, position);
                break;
        }
        // Runs for every holder after the switch, but its instanceof check makes it do nothing for
        // social rows.
        onBindHeaderViewHolder(holder);
    }

    private void onBindHeaderViewHolder(final RecyclerView.ViewHolder baseHolder) {
        if (baseHolder instanceof OnBoardSocialPlaceHolderViewHolder) {
            OnBoardSocialPlaceHolderViewHolder viewHolder = (OnBoardSocialPlaceHolderViewHolder) baseHolder;
            viewHolder.textView.setText(R.string.on_board_social_header_title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // first row is the header, the rest are social entries
        return position == 0 ? 14 : 16;
    }

    private void onBindSocialViewHolder(final RecyclerView.ViewHolder baseHolder, int position) {
        if (baseHolder instanceof SocialAllInOneViewHolder) {
            final SocialAllInOneViewHolder viewHolder = (SocialAllInOneViewHolder) baseHolder;

            // Position 1 reads index 0; position 0 never reaches here because it maps to type 14,
            // so the index cannot go negative.
            OnBoardSocialEntity onBoardSocialEntity = onBoardSocialEntities.get(position - 1);
            // The entity is stored on both the row and the content text view, so code holding
            // either view can read it back.
            viewHolder.itemView.setTag(R.id.adapter_object, onBoardSocialEntity);
            viewHolder.tvTitle.setText(onBoardSocialEntity.title);
            viewHolder.tvContent.setText(onBoardSocialEntity.content);
            viewHolder.tvContent.setTag(R.id.adapter_object, onBoardSocialEntity);
            viewHolder.imageView.setImageResource(onBoardSocialEntity.imageValue);
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields 1 so the header alone is shown; for example, 3 entries give 4
        // rows.
        return onBoardSocialEntities == null ? 1 : onBoardSocialEntities.size() + 1;
    }
}
