package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

// Stand-in for the YouTube player API: why a player could not start. Here always the missing
// YouTube service.

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    // A missing service is one the user could install.
    public boolean isUserRecoverableError() {
        return true;
    }

    // A plain dialog that names the failure; no store or service is there to send the user to.
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
