package se.yo.android.bloglovincore.groupController.abGroupController;

import android.support.v4.util.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entityParser.abParser.ABGroupParser;
import se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser;
import se.yo.android.bloglovincore.model.api.apiTask.RequestAbTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.abGroup.APIABGroupEndpoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;

/**
 * Class for A/B Group fetch and utilities.
 */
public class ABGroupController implements IABGroupController {

	/**
	 * Single shared instance, created on first call to initABController.
	 */
	private static        ABGroupController     abGroupController = null;
	private               boolean               isABNetworkLoading = false;
	private               List<String>          abGroupValue = new ArrayList<>();
	private               List<WeakReference<ABGroupListener>> callbackList = new ArrayList<>();

	/**
	 * Private constructor to make it singleton.
	 */
	private ABGroupController() {
	}

	public static ABGroupController initABController() {
		if (abGroupController == null) {
			abGroupController = new ABGroupController();
		}
		return abGroupController;
	}


	/**
	 * Treats "no groups loaded" as false. initABController must have been called first.
	 */
	public static boolean isResolve(String check) {
		Boolean isResolve = abGroupController.isResolved(check);
		return isResolve != null ? isResolve : false;
	}

	public void addListener(ABGroupListener callBack) {

		if (callbackList == null) {
			callbackList = new ArrayList<>();
		}

		callbackList.add(new WeakReference<>(callBack));
	}

	@Override
	public void resetAbGroup() {
		SharePreferenceUtil.putStringArray(R.string.key_ab_group, new String[0]);
		// Set to null, so the next fetchABGroup finds the cache empty and goes to the network.
		abGroupValue = null;
	}

	@Override
	public void storeABGroup(List<String> groupList) {
		// Writes only to preferences. The in-memory value changes through onABGroupValueChange.
		SharePreferenceUtil.putStringArray(R.string.key_ab_group, groupList.toArray(new String[0]));
	}

	/**
	 * Start ABGroup fetch.
	 */
	public void fetchABGroup() {
		// While a network request runs, listeners get the current value and no second request
		// starts.
		if (!isABNetworkLoading) {
			if (!isAbGroupAvailable()) {
				List<String> cacheGroupValue = getFromCache();
				if (cacheGroupValue.isEmpty()) {
					fetchNetworkABGroup();
				} else {
					// Values taken from the cache are stored and listeners are notified.
					onABGroupValueChange(cacheGroupValue);
				}
			} else {
				onABGroupValueChange(abGroupValue);
			}
		} else {
			onABGroupValueChange(abGroupValue);
		}
	}

	public void fetchNetworkABGroup() {
		// Not guarded by isABNetworkLoading; fetchABGroup is the guarded entry point.
		new RequestAbTask(this).execute();
	}

	/**
	 * Mark that ABGroup has started loading
	 */
	public void onABStart() {
		isABNetworkLoading = true;
	}

	/**
	 * Mark that ABGroup has finished loading
	 */
	public void onABComplete() {
		isABNetworkLoading = false;
	}

	/**
	 * When ABGroup have value, Notify observer!
	 *
	 * @param abValues Value of current user.
	 */
	public void onABGroupValueChange(List<String> abValues) {
		abGroupValue = abValues;

		// Each listener is called once and then removed, so it must register again for later
		// changes. Cleared references are dropped as well.
		Iterator<WeakReference<ABGroupListener>> iterator = callbackList.iterator();
		while (iterator.hasNext()) {
			WeakReference<ABGroupListener> weakReference = iterator.next();
			if (weakReference != null) {
				ABGroupListener callBack = weakReference.get();
				if (callBack != null) {
					callBack.onAbGroupChange(this);
					iterator.remove();
				} else {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Is ABGroup right now have any value
	 *
	 * @return True, if ABGroup already have value for loggedIn User
	 */
	private boolean isAbGroupAvailable() {
		// A list with fewer than two entries counts as not available, so fetchABGroup falls back
		// to the cache.
		return abGroupValue != null && abGroupValue.size() > 1;
	}

	/**
	 * Is the value one of the current A/B groups?
	 *
	 * @param value String value you want to check with the A/B groups
	 * @return True, if value is among the A/B groups; null if no groups are loaded
	 */
	public Boolean isResolved(String value) {
		// Returns null when nothing is loaded, which is distinct from false (loaded but not a
		// member).
		if (abGroupValue != null && !abGroupValue.isEmpty()) {
			return abGroupValue.contains(value);
		} else {
			return null;
		}
	}

	@Override
	public List<String> getFromApi(String metricToken) {
		RetrofitApi retrofitApi = new RetrofitApi();
		APIEndpoint endpoint = new APIABGroupEndpoint(metricToken);
		// The response is read within this call, so this method blocks until the request
		// completes.
		JSONObject object = retrofitApi.call(endpoint.subUrl, Collections.<String, String>emptyMap(), new ArrayMap<String, String>(), 1, true).getJsonResult();
		IParser<String> parser = new ABGroupParser();
		return parser.parseList(object);
	}


	public List<String> getFromCache() {
		// Copied into a new list, so callers can change it without touching the array from
		// preferences.
		return new ArrayList<>(SharePreferenceUtil.getStringArray(R.string.key_ab_group));
	}
}
