package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

public final class ConstUtil {
    /** The privacy policy page, the same one the settings screen opens. */
    public static final String URL_PRIVACY_PROTOCOL = "https://privacy-policy.example/home";

    private ConstUtil() {
    }
}
