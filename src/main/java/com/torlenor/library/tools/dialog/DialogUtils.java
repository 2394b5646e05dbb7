package com.torlenor.library.tools.dialog;

import com.torlenor.wypz.R;

public class DialogUtils {

    /** A dialog style without title, frame or background. */
    public static int getStyle() {
        return R.style.library_dialog;
    }
}
