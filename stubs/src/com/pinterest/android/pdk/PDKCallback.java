package com.pinterest.android.pdk;

// Stand-in for the Pinterest SDK (PDK): the outcome of a request.

public abstract class PDKCallback {
    public void onSuccess(PDKResponse response) {
    }

    public void onFailure(PDKException exception) {
    }
}
