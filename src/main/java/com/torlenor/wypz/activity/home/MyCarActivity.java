/*
 * Form to edit the saved car. initView fills the fields from Hawk. save validates the brand/model
 * and plate, writes all three values, posts the event and closes. The province comes from the
 * car_city string array shown in the spinner.
 */
package com.torlenor.wypz.activity.home;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Spinner;

import com.orhanobut.hawk.Hawk;
import com.torlenor.library.base.BaseActivity;
import com.torlenor.wypz.R;
import com.torlenor.wypz.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

/**
 * Edits the saved car (brand/model, plate province, plate number) shown on the home card, which is
 * refreshed through a MessageEvent(123456).
 */
public class MyCarActivity extends BaseActivity {
    private EditText mCarPP;
    private Spinner mCarCity;
    private EditText mCarPZ;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_car;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的车辆");
        mCarPP = findViewById(R.id.carpp);
        mCarCity = findViewById(R.id.carcity);
        mCarPZ = findViewById(R.id.carpz);
        mCarPP.setText(Hawk.get("carPP", ""));
        mCarPZ.setText(Hawk.get("carPZ", ""));
        // indexOf gives -1 when no province is saved or the saved one is missing from the array.
        int city = Arrays.asList(getResources().getStringArray(R.array.car_city)).indexOf(Hawk.get("carCity", ""));
        // That case falls back to the first province.
        mCarCity.setSelection(Math.max(city, 0));
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {

    }

    private void save() {
        String pp = mCarPP.getText().toString().trim();
        String pz = mCarPZ.getText().toString().trim();
        // Both text fields are trimmed, so input of only spaces counts as empty and nothing is
        // saved.
        if (TextUtils.isEmpty(pp)) {
            showToastC("请填写品牌型号");
            return;
        }
        if (TextUtils.isEmpty(pz)) {
            showToastC("请填写车牌号码");
            return;
        }
        Hawk.put("carPP", pp);
        // The province is saved as the spinner's displayed text, which initView later finds in the
        // same array.
        Hawk.put("carCity", mCarCity.getSelectedItem().toString());
        Hawk.put("carPZ", pz);
        // The event is posted after all three values are written, so receivers read the new car.
        EventBus.getDefault().post(new MessageEvent(123456));
        finish();
    }
}
