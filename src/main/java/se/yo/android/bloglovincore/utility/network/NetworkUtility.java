/*
 * Reports device connectivity through Android's ConnectivityManager, testing wifi first, then
 * mobile, then whatever network is active. One method answers yes or no. The other names the first
 * connected kind and writes that name into the shared static BloglovinHardwareInfo.networkState
 * before returning it, so other code reading that field sees the latest result.
 */
package se.yo.android.bloglovincore.utility.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class NetworkUtility
{
		/**
		 * Checks wifi, then mobile, then the active network for a connection.
		 */
		public static boolean hasConnection(Context context) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetwork = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetwork != null && wifiNetwork.isConnected()) {
				return true;
			}

			NetworkInfo mobileNetwork = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetwork != null && mobileNetwork.isConnected()) {
				return true;
			}

			// The active network is checked last so that a connected network of any other type
			// still counts.
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				return true;
			}

			return false;
		}
		
		/**
		 * Example: with wifi down but mobile connected the result is "cellular". With no
		 * connection at all, the field is overwritten with "none".
		 */
		public static String networkStatusChange(Context context) {
			ConnectivityManager connMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetwork != null && wifiNetwork.isConnected()) {
				BloglovinHardwareInfo.networkState = "wifi";
			}
			else {
				NetworkInfo mobileNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobileNetwork != null && mobileNetwork.isConnected()) {
					BloglovinHardwareInfo.networkState = "cellular";
				} 
				else {
					NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
					if(activeNetwork != null && activeNetwork.isConnected()) {
						BloglovinHardwareInfo.networkState = "Other";
					}
					else {
						BloglovinHardwareInfo.networkState = "none";
					}
				}
			}
			return BloglovinHardwareInfo.networkState;
		}	
}
