/*
 * Compares a server-supplied build number with a fixed one and reads the update dialog's message
 * and version.
 */
package se.yo.android.bloglovincore.entityParser;

import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.UpdateAppDialogObject;

public class UpdateAppDialogParser {
    public static boolean isUpdateNeed(JSONObject jsonObject){
        final int myBuildNumber = 159;
        // A missing "build" gives Integer.MIN_VALUE, so no update; build 160 returns true and 159
        // returns false.
        int currentBuildNumber = jsonObject.optInt("build", Integer.MIN_VALUE);
        return currentBuildNumber > myBuildNumber;
    }

    public static UpdateAppDialogObject parseJson(JSONObject jsonObject){
        // A null object yields null instead of a dialog object.
        if(jsonObject != null){
            String message = jsonObject.optString("message");
            String version = jsonObject.optString("version");
            return new UpdateAppDialogObject(message, version);
        }else return null;
    }
}
