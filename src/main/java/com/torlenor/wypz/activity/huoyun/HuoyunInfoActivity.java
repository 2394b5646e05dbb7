/*
 * Shows the details of one freight listing whose id arrives as the "id" intent extra. initView
 * binds the text views, routes the two contact views to this activity's onClick and sends one POST
 * request for that id. The response callback stores the returned entity in the field entity and
 * fills every detail view from it. A contact click asks for CALL_PHONE, then callPhone reads the
 * shipper or consignee phone from that same field, so before a response arrives it reads the bean
 * built at field initialisation.
 */
package com.torlenor.wypz.activity.huoyun;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qw.soul.permission.SoulPermission;
import com.torlenor.library.base.BaseActivity;
import com.torlenor.library.net.JsonGenericsSerializator;
import com.torlenor.library.net.OkHttpUtils;
import com.torlenor.library.net.callback.GenericsCallback;
import com.torlenor.library.utils.ConmonUtil;
import com.torlenor.library.utils.PhoneUtils;
import com.torlenor.library.utils.dialog.CommonDialog;
import com.torlenor.wypz.R;
import com.torlenor.wypz.bean.HuoyunInfo;
import com.torlenor.wypz.utils.Validate;

import okhttp3.Call;

public class HuoyunInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Listing id taken from the intent and sent as the request's "id" parameter; getStringExtra
     * yields null when the extra is absent.
     */
    private String id;
    private TextView mStart;
    private TextView mEnd;
    private TextView mHuowu;
    private TextView mZhongliang;
    private TextView mJuli;
    private TextView mYunjia;
    private TextView mFhsj;
    private TextView mDaohusj;
    private TextView mFhr;
    private TextView mShr;
    private TextView mHwmc;
    private TextView mHwjz;
    private TextView mChexing;
    private TextView mChechang;
    private TextView mChejia;
    private TextView mLxfhr;
    private TextView mLxshr;
    /**
     * Starts as a freshly built bean so the click handlers always have a non-null object, even
     * before the response replaces it.
     */
    private HuoyunInfo.MessageHelperBean.EntityBean entity = new HuoyunInfo.MessageHelperBean.EntityBean();
    private LinearLayout mBottom;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_huoyun_info;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("货源信息");
        // Must be read before requestDate runs, because the request sends this value.
        id = getIntent().getStringExtra("id");
        mStart = findViewById(R.id.start);
        mEnd = findViewById(R.id.end);
        mHuowu = findViewById(R.id.huowu);
        mZhongliang = findViewById(R.id.zhongliang);
        mJuli = findViewById(R.id.juli);
        mYunjia = findViewById(R.id.yunjia);
        mFhsj = findViewById(R.id.fhsj);
        mDaohusj = findViewById(R.id.daohusj);
        mFhr = findViewById(R.id.fhr);
        mShr = findViewById(R.id.shr);
        mHwmc = findViewById(R.id.hwmc);
        mHwjz = findViewById(R.id.hwjz);
        mChexing = findViewById(R.id.chexing);
        mChechang = findViewById(R.id.chechang);
        mChejia = findViewById(R.id.chejia);
        mLxfhr = findViewById(R.id.lxfhr);
        // Both contact views share this listener; onClick tells them apart by view id.
        mLxfhr.setOnClickListener(this);
        mLxshr = findViewById(R.id.lxshr);
        mLxshr.setOnClickListener(this);
        mBottom = findViewById(R.id.bottom);
        requestDate(1);
    }

    /**
     * type 1 shows a progress dialog before the request and dismisses it in either callback; any
     * other value runs the request silently. With no connection it returns before anything is
     * shown, so no dialog is left open.
     */
    private void requestDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (type == 1)
            showProgress("查询中...");

        OkHttpUtils.post().url("http://www.freight.example/zgwuliu/ReceiptDetail.action").addParams("id", id)
                .build().execute(new GenericsCallback<HuoyunInfo>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToastC("网络异常，请稍后重试");
                // Dismissed only under the same condition that showed it.
                if (type == 1)
                    dismisProgress();
            }

            @Override
            public void onResponse(HuoyunInfo response, int id) {
                if (type == 1)
                    dismisProgress();
                // Replacing the field here is what gives later contact clicks the real phone
                // numbers.
                entity = response.getMessageHelper().getEntity();

                // Parts are joined with "-", so province "A", city "B" and area "C" show as
                // "A-B-C".
                mStart.setText(entity.getFprovince() + "-" + entity.getFromCity() + "-" + entity.getArea());
                mEnd.setText(entity.getTprovince() + "-" + entity.getToCity() + "-" + entity.getToarea());

                mHuowu.setText(entity.getItemName());
                // Appending an empty string turns the value into text, so setText receives a
                // string whatever the getter returns.
                mZhongliang.setText(entity.getItemWeight() + "");
                mJuli.setText(entity.getDistance() + "");
                mYunjia.setText(entity.getShippingCost() + "");
                mFhsj.setText(entity.getPickupTime());

                // The fixed fallback text appears when Validate.isNullTodefault treats the receive
                // time as missing.
                mDaohusj.setText(Validate.isNullTodefault(entity.getReceiveTime(), "时间不确定"));

                mFhr.setText(entity.getShipper());
                mShr.setText(entity.getConsignee());

                mHwmc.setText(entity.getItemName());
                mHwjz.setText(entity.getItemValue() + "");
                mChexing.setText(entity.getVtype());
                mChechang.setText(entity.getVlength());
                mChejia.setText(entity.getVbox());

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Both cases run the same permission flow and differ only in which phone getter they pass
        // to callPhone.
        switch (v.getId()) {
            case R.id.lxfhr:
                // The subscriber gets true only when CALL_PHONE is granted.
                mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        callPhone(entity.getShipperPhone());
                    } else {
                        // On denial, a dialog that ignores outside touches offers to open the
                        // permission settings.
                        new CommonDialog.Builder((Activity) mContext).setTitle("提示")
                                .setMessage("缺少电话权限，请前往设置－>权限管理，打开权限。")
                                .setCanceledOnTouchOutside(false)
                                .setPositiveButton("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SoulPermission.getInstance().goPermissionSettings();
                                    }
                                }).setNegativeButton("取消", null).show(false);
                    }
                });
                break;
            case R.id.lxshr:
                mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        callPhone(entity.getConsigneePhone());
                    } else {
                        new CommonDialog.Builder((Activity) mContext).setTitle("提示")
                                .setMessage("缺少电话权限，请前往设置－>权限管理，打开权限。")
                                .setCanceledOnTouchOutside(false)
                                .setPositiveButton("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SoulPermission.getInstance().goPermissionSettings();
                                    }
                                }).setNegativeButton("取消", null).show(false);
                    }
                });
                break;
        }
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either ends with a toast and no dialog.
     * Otherwise dialling happens only after the user confirms; phone is final so the click
     * listener can capture it.
     */
    private void callPhone(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToastC("暂无联系电话");
            return;
        }
        new CommonDialog.Builder((Activity) mContext).setTitle("提示").setMessage("是否拨打电话" + phone + "?")
                .setCanceledOnTouchOutside(false).setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.call(phone);
            }
        }).setNegativeButton("取消", null).show(true);
    }


}
