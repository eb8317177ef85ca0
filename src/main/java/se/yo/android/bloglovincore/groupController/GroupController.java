/*
 * Links a Group to one UI callback. It marks the group's loading flags as the endpoint's tasks
 * start and finish, stores the items a task delivers and reports them through the callback.
 * onRequestPost starts the network task unless a network load is marked or the next URL is null,
 * then starts the database task while canLoadOlder holds. As a group listener, it starts a fresh
 * database read on each group change while a callback is set.
 */
package se.yo.android.bloglovincore.groupController;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;

public class GroupController<T extends _Item> implements Group.GroupDelegate {

	private GroupControllerCallBack callBack;
	public final    Group         group;
	private List<? extends _Item> arrayList;
	private boolean canLoadOlder = true;

	public GroupController(GroupControllerCallBack callBack, Group group) {
		this.callBack = callBack;
		this.group = group;
		arrayList = new ArrayList<T>();
		// The group holds this controller only weakly.
		this.group.addDelegation(this);
	}

	public void onNetworkRequestStart() {
		group.setIsLoadingNetwork(true);
	}

	public void onNetworkRequestAvailable() {
		group.setIsLoadingNetwork(false);
	}

	public void onDBRequestStarted() {
		group.setIsLoadingDB(true);
	}

	public void onDBRequestAvailable() {
		group.setIsLoadingDB(false);
	}

	public void onChangeContent(List<? extends _Item> data) {
		this.arrayList = data;
		if (callBack != null) {
			callBack.onDataSetChange(this);
		}
	}

	public void onReleaseGroupController() {
		// With the callback cleared, delivered data is still stored but not reported, and group
		// changes no longer start database reads.
		this.callBack = null;
	}

	public void onReloadPost() {
		// An empty URL is not null, so the request that follows still starts the network task.
		group.setNextUrl("");
		onRequestPost();
	}

	public void onRequestPost() {
		// Only the network task is skipped while a load is marked; the database read below still
		// runs.
		if (!group.isLoadingNetwork()) {
			APIEndpoint endpoint = group.getEndpoint();
			if (group.getNextUrl() != null) {
				endpoint.getNetworkTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else {
			Log.d("running", group.getEndpoint().getUniqueString());
		}
		if (canLoadOlder) {
			onRequestDB();
		}
	}

	public void onSyncData() {
		onRequestDB();
	}

	private void onRequestDB() {
		APIEndpoint endpoint = group.getEndpoint();
		endpoint.getDbTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public List<? extends _Item> getArrayList() {
		// Null data from onChangeContent yields a new empty list instead of null.
		return arrayList != null ? arrayList : new ArrayList<T>();
	}

	@Override
	public void groupOnChangeContent(Group group) {
		if (callBack != null) {
			onRequestDB();
		}
	}

	public boolean getCanLoadOlder() {
		return canLoadOlder;
	}

	public void setCanLoadOlder(boolean canLoadOlder) {
		this.canLoadOlder = canLoadOlder;
	}

	public interface GroupControllerCallBack {
		void onDataSetChange(GroupController groupController);
	}
}
