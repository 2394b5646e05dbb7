package com.torlenor.wypz.utils;

import android.text.TextUtils;

public class Validate {
    /** The value, or {@code def} when it is null, empty or the text "null". */
    public static String isNullTodefault(String value, String def) {
        return TextUtils.isEmpty(value) || "null".equals(value) ? def : value;
    }
}
