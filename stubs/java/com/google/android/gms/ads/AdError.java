// Stand-in for the Google Mobile Ads SDK's AdError: code, message and domain of an ad failure.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        // Unlike the SDK's AdError, this one offers no getCode, getMessage or getDomain.
        return domain + " error " + code + ": " + message;
    }
}
