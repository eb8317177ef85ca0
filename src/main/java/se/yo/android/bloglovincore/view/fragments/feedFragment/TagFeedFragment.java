/*
 * Shows the posts of one tag, fetched from the tag feed endpoint built from id, and adds the tag
 * name to the analytics metadata. Before the parent builds the view, it looks up the stored tag in
 * the database and falls back to a new TagEntity when none is found.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.APITagFeedEndPoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.TagDBOperation;
import se.yo.android.bloglovincore.utility.HashHelper;

public class TagFeedFragment extends FeedFragment {

    private TagEntity tagEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The lookup key is the MD5-based long of the lowercased id, as a string in a one-item
        // list, so "Fashion" and "fashion" find the same row.
        List<TagEntity> tagEntityList = TagDBOperation.getTagByIds(getContext(), new ArrayList<>(Collections.singletonList(String.valueOf(HashHelper.getMD5HashLong(id.toLowerCase())))));
        if (tagEntityList != null && tagEntityList.size() > 0) {
            tagEntity = tagEntityList.get(0);
        }
        // tagEntity keeps its earlier value when the view is recreated, so the fallback is built
        // only when no lookup has yet succeeded.
        if (tagEntity == null) {
            tagEntity = new TagEntity(id, false, true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        // This runs from onCreate after init, so id is already set.
        splunkMeta.put("tag_name", id);
    }

    @Override
    public void getGroupController(String iid) {
        endpoint = new APITagFeedEndPoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }
}
