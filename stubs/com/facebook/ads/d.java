// Stand-in for Facebook Audience Network's ad error (not served).
package com.facebook.ads;

public class d {
    public static final d NO_FILL = new d(1001, "No fill");

    private final int code;
    private final String message;

    public d(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
