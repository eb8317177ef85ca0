/*
 * Shows the onboarding tags in a selectable picker. Each onCreateView builds a GroupController on
 * the tag-list endpoint's group and asks it to reload. onDataSetChange then fills the picker from
 * the controller's list, but only while the picker has no items. Toggling a tag follows or
 * unfollows it in the background and reports the change to the counter taken from the host
 * activity. releaseGroupControllerCallBack releases the controller and drops the group and
 * endpoint.
 */
package se.yo.android.bloglovincore.fragments.on_boarding_fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.anton46.collectionitempicker.CollectionPicker;
import com.anton46.collectionitempicker.Item;
import com.anton46.collectionitempicker.OnItemClickListener;

import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.OnBoardTagEntity;
import se.yo.android.bloglovincore.activity.onBoardActivity.tagOnBoard.OnBoardActivity;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.onboarding.APIOnBoardGetTags;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entityParser.tag.OnBoardTagConverter;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;

public class OnBoardTagFragment extends BaseFragment implements GroupController.GroupControllerCallBack {

    /**
     * This fragment keeps its own root view field and reuses it across view creations.
     */
    private View rootView;
    private APIEndpoint endpoint;
    private GroupController<TagEntity> groupController;
    private Group group;
    private List<Item> tagEntities;
    private IOnBoardCounter iOnBoardCounter;

    /**
     * Returns the fragment with the given bundle set as its arguments.
     */
    public static BaseFragment newInstance(Bundle bundle) {
        BaseFragment feedFragment = new OnBoardTagFragment();
        feedFragment.setArguments(bundle);
        return feedFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The counter is only taken from an OnBoardActivity host; with any other host it stays
        // null.
        if(context instanceof OnBoardActivity){
            OnBoardActivity activity = (OnBoardActivity) context;
            iOnBoardCounter = activity.getOnBoardCounter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tag_onboarding,container,false);
        }
        else{
            // On later calls the kept view is removed from the container before it is returned
            // again.
            container.removeView(rootView);
        }
        // A new controller is built on every view creation and told to reload, so the tag list is
        // requested each time the view is shown.
        getGroupController("");
        groupController.onReloadPost();
        return rootView;
    }

    @Override
    protected void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
    }

    @Override
    public void getGroupController(String iid) {
        endpoint = new APIOnBoardGetTags();
        // The group is looked up through GroupCache for this endpoint, and the controller reports
        // back to this fragment.
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<TagEntity>(this, group);
    }

    /**
     * The request start and finish callbacks need no action; the UI changes only in
     * onDataSetChange.
     */
    @Override
    public void onNetworkRequestStart(GroupController groupController) {

    }

    @Override
    public void onNetworkRequestFinish(GroupController groupController) {

    }

    @Override
    public void onCachedRequestStart(GroupController groupController) {

    }

    @Override
    public void onCachedRequestFinish(GroupController groupController) {

    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        List<TagEntity> feedObjects=groupController.getArrayList();

        // The picker is filled only while it has no items. Later data changes do not rebuild it,
        // so the listener and items are set once.
        if(tagEntities==null || tagEntities.size()==0){
            tagEntities = OnBoardTagConverter.convert(feedObjects);
            CollectionPicker v = (CollectionPicker) rootView.findViewById(R.id.collection_item_picker);
            v.setItems(tagEntities);
            v.drawItemView();
            v.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(final Item item, int position, boolean isChecked) {
                    // Only OnBoardTagEntity items react to taps; other items are ignored.
                    if(item instanceof OnBoardTagEntity){
                        OnBoardTagEntity onBoardTagEntity = (OnBoardTagEntity)item;
                        TagEntity tagEntity = onBoardTagEntity.getTagEntity();
                        if (isChecked) {
                            // A check follows the tag and an uncheck unfollows it. Both report to
                            // the counter with the tag's display name and an empty list; the first
                            // argument is 0 for follow and 1 for unfollow, and the second is 2 in
                            // both.
                            BackgroundAPIWrapper.followTag(tagEntity, splunkMeta);
                            iOnBoardCounter.onOnBoardChange(0,
                                    2,
                                    tagEntity.getDisplayName(),
                                    Collections.EMPTY_LIST);
                        } else {
                            BackgroundAPIWrapper.unfollowTag(tagEntity, splunkMeta);
                            iOnBoardCounter.onOnBoardChange(1,
                                            2,
                                            tagEntity.getDisplayName(),
                                            Collections.EMPTY_LIST);
                        }
                    }
                }
            });
        }

        // The progress dialog stays up while the group is still loading and is dismissed on the
        // first update after loading ends.
        if(!groupController.group.isLoading()){
            dismissProgressDialog();
        }
    }

    @Override
    public void releaseGroupControllerCallBack() {
        // Nothing happens without a controller. Otherwise the controller is released and the group
        // and endpoint are cleared, but the controller field itself is kept.
        if(groupController != null) {
            groupController.onReleaseGroupController();
            group = null;
            endpoint = null;
        }
    }
}
