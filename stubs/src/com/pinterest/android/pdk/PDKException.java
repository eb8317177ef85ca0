package com.pinterest.android.pdk;

// Stand-in for the Pinterest SDK (PDK): the error handed to PDKCallback.onFailure.

public class PDKException extends Exception {
    public PDKException(String detailMessage) {
        super(detailMessage);
    }

    public String getDetailMessage() {
        return getMessage();
    }
}
