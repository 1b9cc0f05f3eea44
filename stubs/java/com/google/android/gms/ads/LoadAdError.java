// Stand-in for the Google Mobile Ads SDK's LoadAdError: the error an ad load fails with. The
// stand-in ads always fail with NO_FILL.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    static final int ERROR_CODE_NO_FILL = 3;

    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The "no ad to show" error every load of the stand-in ends with. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill (ads stand-in loads no ads).", "com.google.android.gms.ads");
    }
}
