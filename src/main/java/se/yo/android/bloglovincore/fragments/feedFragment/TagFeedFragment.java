/*
 * Shows the feed for a single tag, with a follow toggle in the options menu. onCreate works out
 * whether the "topic_feed-control" test is active, and onCreateView loads the stored tag record
 * for id before the base view is built. The menu and the follow handler then read and flip that
 * record's follow flag and send follow or unfollow requests through BackgroundAPIWrapper.
 * getGroupController binds the tag endpoint's cached group, and the tag name is added to page
 * meta.
 */
package se.yo.android.bloglovincore.fragments.feedFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.endPoint.APITagFeedEndPoint;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.caching.database.wrapper.TagDBOperation;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.HashHelper;

public class TagFeedFragment extends FeedFragment {
    private TagEntity tagEntity;

    private Boolean isCategoryActive;

    public static FeedFragment newInstance(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String id, Bundle args, boolean isSmart, boolean isProgressBlock) {
        buildFeedConfig(showInclusion, showMarkAsRead, isMyCollection, id, isSmart, isProgressBlock, true, args);
        FeedFragment feedFragment = new TagFeedFragment();
        feedFragment.setArguments(args);
        return feedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check resolves the test only the first time onCreate runs on this object, so
        // any later onCreate call keeps the first answer.
        if (isCategoryActive == null) {
            isCategoryActive = ABGroupController.isResolve("topic_feed-control", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The lookup key is the MD5-based long of the lower-cased id, turned into a string and
        // placed in a one-element list, so "Fashion" and "fashion" match the same stored tag.
        List<TagEntity> tagEntities = TagDBOperation.getTagByIds(getContext(), new ArrayList<>(Collections.singletonList(String.valueOf(HashHelper.getMD5HashLong(id.toLowerCase())))));
        if (tagEntities != null && tagEntities.size() > 0) {
            tagEntity = tagEntities.get(0);
        }
        // When no stored record matches, a new TagEntity is built from the raw id, so tagEntity is
        // never null when the menu code reads isFollow.
        if (tagEntity == null) {
            tagEntity = new TagEntity(id, false, true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The follow item is added only when the test is not active, and it is read as the first
        // item of tag_menu.
        if (!isCategoryActive) {
            inflater.inflate(R.menu.tag_menu, menu);
            MenuItem menuItem = menu.getItem(0);
            if (menuItem != null) {
                FollowButtonHelper.setMenuState(tagEntity.isFollow(), menuItem, getContext());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item returns false, so Android passes the selection on to other handlers.
        boolean actionTrigged = true;
        switch (item.getItemId()) {
            case R.id.menu_follow:
                // The local flag is flipped before the request is sent, and the menu icon is set
                // from the new value, so the icon changes at once.
                if (tagEntity.isFollow()) {
                    tagEntity.setFollow(false);
                    BackgroundAPIWrapper.unfollowTag(tagEntity, splunkMeta);
                    FollowButtonHelper.setMenuState(tagEntity.isFollow(), item, getContext());
                } else {
                    tagEntity.setFollow(true);
                    BackgroundAPIWrapper.followTag(tagEntity, splunkMeta);
                    FollowButtonHelper.setMenuState(tagEntity.isFollow(), item, getContext());
                }
                break;
            default:
                actionTrigged = false;
        }
        return actionTrigged;
    }

    @Override
    protected void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        splunkMeta.put("tag_name", id);
    }

    @Override
    public void getGroupController(String users) {
        endpoint = new APITagFeedEndPoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController(this, group);
    }
}
