package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.newEntity.OnBoardCategory;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

/**
 * particular handle category state toggle. NOTE we assume follow state change should always trigger immediately callback
 */
public class OnBoardCategoryOnClickListener implements View.OnClickListener {

    /**
     * Only an OnBoardCategory in R.id.vh_tag1 is handled. Afterwards the RecyclerView.Adapter
     * under tag key R.id.adapter is notified, so that tag must be set or the call fails.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.vh_tag1);
        if (tag instanceof OnBoardCategory) {
          Context activity=  UIHelper.getActivityFromContext(v.getContext());
                    /* change state */
            OnBoardCategory onBoardCategory = (OnBoardCategory) tag;
            // setIsSelected receives the inverse of getIsFollow, and the branch below reads
            // getIsFollow again afterwards.
            onBoardCategory.setIsSelected(!onBoardCategory.getIsFollow());

            /* callback */
            boolean isSelected = onBoardCategory.getIsFollow();
            if (isSelected) {
                //Follow
                followedBlogCallBack(activity, true, onBoardCategory.name, onBoardCategory.ids);
            }else{
                followedBlogCallBack(activity, false, onBoardCategory.name, onBoardCategory.ids);
            }

            /* refresh the recyclerview adapter */
            ((RecyclerView.Adapter) v.getTag(R.id.adapter)).notifyDataSetChanged();
        }
    }


    /**
     * This reaches only an activity that implements IOnBoardCounter. A follow reports (0, 1) and
     * an unfollow (1, 1), each with the category name and its ids.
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
