/*
 * Shows one warehouse record received as a serialized intent extra under the key "bean", with an
 * image carousel and text fields for company, contact, address, type, structure, area, floors,
 * height and other attributes. Tapping the contact view requests the call-phone permission. When
 * it is granted, a confirmation dialog dials the record's phone; otherwise a dialog offers to open
 * the permission settings. All setup happens in initView, which reads the extra before any field
 * is filled.
 */
package com.torlenor.wypz.activity.cangku;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qw.soul.permission.SoulPermission;
import com.torlenor.library.base.BaseActivity;
import com.torlenor.library.utils.BannerImageLoader;
import com.torlenor.library.utils.PhoneUtils;
import com.torlenor.library.utils.dialog.CommonDialog;
import com.torlenor.wypz.R;
import com.torlenor.wypz.bean.CangkuList;
import com.torlenor.wypz.utils.Validate;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class CangkuInfoActivity extends BaseActivity {
    private TextView mLxglry ;//联系管理人员
    /**
     * This default instance is replaced in initView by the intent extra before any getter is used.
     */
    CangkuList.MessageHelperBean.EntityBean.ResultBean bean = new CangkuList.MessageHelperBean.EntityBean.ResultBean();
    private Banner mBanner;
    /**
     * Image URLs handed to the banner, filled once in initView.
     */
    private List<String> imgList = new ArrayList<>();
    private TextView mSsgs,mGlry,mCkdz,mCklx,mCkjg,mKfmj,
            mCkcs,mCkcg,mXfdj,mCkdm,mFhab,mHuanjing,mFwxx,mByxx,mBysb;
    private LinearLayout mBottom;

    @Override
    protected void initView() {
        super.initView();
        setTitle("仓库详情");
        // The extra must have been stored as this ResultBean type, or the cast throws
        // ClassCastException.
        bean = (CangkuList.MessageHelperBean.EntityBean.ResultBean) getIntent().getSerializableExtra("bean");
        mBanner = findViewById(R.id.banner);
        mSsgs = findViewById(R.id.ssgs);
        mGlry = findViewById(R.id.glry);
        mCkdz = findViewById(R.id.ckdz);
        mCklx = findViewById(R.id.cklx);
        mCkjg = findViewById(R.id.ckjg);
        mKfmj = findViewById(R.id.kfmj);
        mCkcs = findViewById(R.id.ckcs);
        mCkcg = findViewById(R.id.ckcg);
        mXfdj = findViewById(R.id.xfdj);
        mCkdm = findViewById(R.id.ckdm);
        mFhab = findViewById(R.id.fhab);
        mHuanjing = findViewById(R.id.huanjing);
        mFwxx = findViewById(R.id.fwxx);
        mByxx = findViewById(R.id.byxx);
        mBysb = findViewById(R.id.bysb);
        mLxglry = findViewById(R.id.lxglry);
        mBottom = findViewById(R.id.bottom);

        // When image1 equals this one stored path, the banner gets a single fixed image; any other
        // value yields four URLs, made by putting the same host prefix before image1 through
        // image4.
        if(bean.getImage1().equals("wuliu/images/22.png")){
            imgList.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fcbu01.alicdn.com%2Fimg%2Fibank%2F2017%2F764%2F191%2F4185191467_337231437.jpg&refer=http%3A%2F%2Fcbu01.alicdn.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620218997&t=fd541cdfdb321890916b75bdeb2ba5e3");
        }else {
            imgList.add("http://www.warehouse-host.example/" + bean.getImage1());
            imgList.add("http://www.warehouse-host.example/" + bean.getImage2());
            imgList.add("http://www.warehouse-host.example/" + bean.getImage3());
            imgList.add("http://www.warehouse-host.example/" + bean.getImage4());
        }
        // Style, loader and image list are set before start() so the banner begins with them; the
        // 3000 passed to setDelayTime is in milliseconds.
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(imgList);
        mBanner.setDelayTime(3000);
        mBanner.start();
        mSsgs.setText(bean.getCompanyName());
        mGlry.setText(bean.getContacter());
        // Province, city and address are joined with no separator between them.
        mCkdz.setText(bean.getProvince()+bean.getCity()+bean.getAddress());
        mCklx.setText(bean.getStorageType());
        mCkjg.setText(bean.getStructs());
        // Number and unit are joined directly, e.g. an area of 500 with the unit 平方米 reads 500平方米.
        mKfmj.setText(bean.getRoomArea()+Validate.isNullTodefault(bean.getRoomAreaUnit(),"平方米"));
        // Floor count and height get the 层 and 米 suffixes, e.g. a count of 3 shows 3层.
        mCkcs.setText(bean.getLayerNum()+"层");
        mCkcg.setText(bean.getLayerHigh()+"米");
        mCkdm.setText(bean.getFloor());
        // Each value is turned into a String by appending "" before it is passed, with the text
        // 暂未录入, to isNullTodefault.
        mFhab.setText(Validate.isNullTodefault(bean.getFireProof()+"","暂未录入"));
        mHuanjing.setText(Validate.isNullTodefault(bean.getCkIt()+"","暂未录入"));
        mFwxx.setText(Validate.isNullTodefault(bean.getService()+"","暂未录入"));
        mByxx.setText(Validate.isNullTodefault(bean.getCarry()+"","暂未录入"));
        mBysb.setText(Validate.isNullTodefault(bean.getCarryTool()+"","暂未录入"));



        mLxglry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subscriber receives whether CALL_PHONE was granted, so the dialogs below
                // appear only after the permission request has been answered.
                mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if(granted){
                        callPhone(bean.getPhone());
                    }else {
                        new CommonDialog.Builder((Activity) mContext)
                                .setTitle("提示")
                                .setMessage("缺少电话权限，请前往设置－>权限管理，打开权限。")
                                .setCanceledOnTouchOutside(false)
                                .setPositiveButton("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the permission settings so the user can grant the
                                        // phone permission there and tap the contact view again.
                                        SoulPermission.getInstance().goPermissionSettings();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show(false);
                    }
                });
            }
        });
    }


    /**
     * Asks for confirmation and shows the number first; PhoneUtils.call runs only when the 拨打
     * button is pressed, and 取消 has a null listener.
     */
    final void callPhone(final String phone) {
        new CommonDialog.Builder((Activity) mContext)
                .setTitle("提示")
                .setMessage("是否拨打电话" + phone + "?")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtils.call(phone);
                    }
                })
                .setNegativeButton("取消", null)
                .show(true);
    }



    @Override
    protected void initData() {
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cangku_info;
    }

}
