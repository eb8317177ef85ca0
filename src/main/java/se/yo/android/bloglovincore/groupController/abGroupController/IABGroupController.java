package se.yo.android.bloglovincore.groupController.abGroupController;

import java.util.List;

/**
 * Manage using A/B Group
 */
public interface IABGroupController {


	void resetAbGroup();

	void storeABGroup(List<String> groupList);

	void fetchABGroup();

	void onABGroupValueChange(List<String> abValue);

	/**
	 * Fetch user ABGroup by using metricToken.
	 */
	List<String> getFromApi(String metricToken);

	/**
	 * ABGroup Listener
	 * When ABGroup get some value, return results perform actions with new ABGroup values.
	 */
	interface ABGroupListener {
		/**
		 * ABGroupController removes the listener right after this call, so it fires once per
		 * registration.
		 */
		void onAbGroupChange(IABGroupController abGroupController);
	}

	/**
	 * Listeners are held weakly, so the caller must keep its own reference.
	 */
	void addListener(ABGroupListener callback);
}
