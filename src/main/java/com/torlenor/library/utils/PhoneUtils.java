package com.torlenor.library.utils;

import android.content.Intent;
import android.net.Uri;

import com.torlenor.library.manager.AppManager;

public class PhoneUtils {

    /** Dials the number at once (needs CALL_PHONE), from the current activity. */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppManager.getInstance().currentActivity().startActivity(intent);
    }
}
