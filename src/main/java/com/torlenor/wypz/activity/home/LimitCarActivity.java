/*
 * Shows today's restricted tail numbers and whether the saved car is affected. It reads the
 * province and plate that MyCarActivity stores in Hawk and decides from the current day of the
 * week. All work happens in initView; initData is empty.
 */
package com.torlenor.wypz.activity.home;

import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.torlenor.library.base.BaseActivity;
import com.torlenor.wypz.R;

import java.util.Calendar;

/**
 * Today's traffic restriction for the saved car: Monday to Friday restrict the tail numbers 1/6,
 * 2/7, 3/8, 4/9 and 5/0, weekends none. A plate ending in a letter counts as tail number 0.
 */
public class LimitCarActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_limit_car;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("尾号限行");
        // An unsaved plate reads as "".
        String pz = Hawk.get("carPZ", "");
        ((TextView) findViewById(R.id.paizhao)).setText(Hawk.get("carCity", "") + "·" + pz);
        // Calendar counts Sunday as 1 through Saturday as 7.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        TextView weihao = findViewById(R.id.weihao);
        TextView status = findViewById(R.id.status);
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            weihao.setText("今日限行尾号：不限行");
            status.setText("您的车辆今日不限行");
            return;
        }
        // Monday (2) gives first = 1 and second = 6; Friday (6) gives 5 and (5 + 5) % 10 = 0.
        int first = day - Calendar.SUNDAY;
        int second = (first + 5) % 10;
        weihao.setText("今日限行尾号：" + first + " 和 " + second);
        // An empty plate is treated like one ending in a letter.
        char last = pz.isEmpty() ? 'A' : pz.charAt(pz.length() - 1);
        // A letter ending maps to tail 0, so such a plate is restricted on Fridays.
        int tail = Character.isDigit(last) ? last - '0' : 0;
        status.setText(tail == first || tail == second ? "您的车辆今日限行" : "您的车辆今日不限行");
    }

    @Override
    protected void initData() {

    }
}
