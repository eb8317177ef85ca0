package se.yo.android.bloglovincore.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.entity.newEntity.OnBoardCategory;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;

/**
 * Toggles an onboarding category on click and reports the change to the hosting screen. The
 * category's state is flipped and the new value of getIsFollow chooses the report. The adapter
 * stored in the view's tags is then refreshed so the row redraws.
 */
public class OnBoardCategoryOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Object objectTag = v.getTag(R.id.adapter_object);
        if (objectTag instanceof OnBoardCategory) {
            Context context = v.getContext();
			OnBoardCategory onBoardCategory = (OnBoardCategory) objectTag;
            onBoardCategory.setIsSelected(!onBoardCategory.getIsFollow());
            boolean isSelected = onBoardCategory.getIsFollow();
            if(isSelected) {
                followedBlogCallBack(context, true, onBoardCategory.name, onBoardCategory.ids);
            } else {
                followedBlogCallBack(context, false, onBoardCategory.name, onBoardCategory.ids);
            }
			RecyclerView.Adapter adapter = (RecyclerView.Adapter) v.getTag(R.id.adapter);
			adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports only when the context implements IOnBoardCounter. The first argument is 0 for a
     * follow and 1 for an unfollow, the second is always 1, and the category name and its ids
     * follow.
     */
    private void followedBlogCallBack(Context context, boolean isFollow, String categoryName, List<String> ids) {
        if (context instanceof IOnBoardCounter) {
            if (isFollow) {
                ((IOnBoardCounter) context).onOnBoardChange(0, 1, categoryName, ids);
            } else {
                ((IOnBoardCounter) context).onOnBoardChange(1, 1, categoryName, ids);
            }
        }
    }
}
