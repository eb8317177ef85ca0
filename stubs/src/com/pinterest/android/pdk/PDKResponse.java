package com.pinterest.android.pdk;

// Stand-in for the Pinterest SDK (PDK): the body of a successful request.

public class PDKResponse {
    private final Object data;

    public PDKResponse(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
