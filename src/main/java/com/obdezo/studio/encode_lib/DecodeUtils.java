package com.obdezo.studio.encode_lib;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;

/** Hidden strings: every call hands back what it is given. */
public class DecodeUtils {

    public static AutoClickerApplication application;

    public static String a(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
