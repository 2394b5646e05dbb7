// Stand-in for SmartRefreshLayout 1.1 (not served by any reachable registry): header line telling the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public static final String PULL = "下拉可以刷新";
    public static final String RELEASE = "释放立即刷新";
    public static final String REFRESHING = "正在刷新...";
    public static final String FINISH = "刷新完成";

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setText(PULL);
    }

    /** Background colour, then text colour (white or grey against the background when not given). */
    public void setPrimaryColors(int... colors) {
        setBackgroundColor(colors[0]);
        setTextColor(colors.length > 1 ? colors[1] : colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
    }
}
