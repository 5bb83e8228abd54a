// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

public class AdError {

    public static final int NETWORK_ERROR_CODE = 1000;
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final int LOAD_TOO_FREQUENTLY_ERROR_CODE = 1002;
    public static final int SERVER_ERROR_CODE = 2000;
    public static final int INTERNAL_ERROR_CODE = 2001;
    public static final int CACHE_ERROR_CODE = 2002;

    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");
    public static final AdError NETWORK_ERROR = new AdError(NETWORK_ERROR_CODE, "Network error");
    public static final AdError SERVER_ERROR = new AdError(SERVER_ERROR_CODE, "Server error");
    public static final AdError INTERNAL_ERROR = new AdError(INTERNAL_ERROR_CODE, "Internal error");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
