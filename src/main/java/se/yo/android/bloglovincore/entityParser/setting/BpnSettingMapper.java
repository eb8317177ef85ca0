/*
 * Translates setting keys in both directions between two parallel string-array resources, where
 * index i of the old-key array pairs with index i of the new-key array. Both methods load the
 * arrays through the shared Api.context on every call, compare case-insensitively, stop at the
 * first match and return the input unchanged when nothing matches.
 */
package se.yo.android.bloglovincore.entityParser.setting;

import android.content.Context;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.Api;

/**
 * Maps setting keys between the old and the new key names.
 **/

public class BpnSettingMapper {

    public static String oldKeyToNewKey(String old) {
        Context context = Api.context;
        String keyChanged = old;
        String[] oldKeys = context.getResources().getStringArray(R.array.bpn_setting_key_old);
        String[] newKeys = context.getResources().getStringArray(R.array.bpn_setting_key_new);


        // The loop is bounded by the old array but also reads newKeys[i], so both arrays must stay
        // the same length.
        for (int i = 0; i < oldKeys.length; i++) {
            if (old.equalsIgnoreCase(oldKeys[i])) {
                keyChanged = newKeys[i];
                break;
            }
        }
        return keyChanged;
    }


    public static String newKeyToOldKey(String key) {
        Context context = Api.context;
        String keyChanged = key;
        String[] oldKeys = context.getResources().getStringArray(R.array.bpn_setting_key_old);
        String[] newKeys = context.getResources().getStringArray(R.array.bpn_setting_key_new);
        for (int i = 0; i < oldKeys.length; i++) {
            if (key.equalsIgnoreCase(newKeys[i])) {
                keyChanged = oldKeys[i];
                break;
            }
        }
        return keyChanged;
    }

}
