/*
 * Shows a detail card for one CheyuanList.ResultBean passed in through the Intent, with a
 * collapsing header image and a call button. initView reads the bean from the "bean" extra, wires
 * the views and fills them through requestDate, and the same bean later supplies the header image
 * path and the number to dial. Tapping call first asks for CALL_PHONE. If it is granted, callPhone
 * shows a confirm dialog that dials; otherwise a dialog offers the system permission settings. An
 * app bar listener swaps the toolbar icon, title and status bar style as the header expands or
 * collapses.
 */
package com.torlenor.wypz.activity.me;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.qw.soul.permission.SoulPermission;
import com.torlenor.library.base.BaseActivity;
import com.torlenor.library.utils.AppBarStateChangeListener;
import com.torlenor.library.utils.PhoneUtils;
import com.torlenor.library.utils.StatusBarUtil;
import com.torlenor.library.utils.dialog.CommonDialog;
import com.torlenor.wypz.R;
import com.torlenor.wypz.bean.CheyuanList;
import com.torlenor.wypz.utils.StatusBarCompat;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class OtherCardActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView mActivityOtherCardImage;
    private TextView mActivityOtherCardName;
    private TextView mActivityOtherCardCity;
    private TextView mActivityOtherCardCompany;
    private LinearLayout mActivityOtherCardPositionLayout;
    private TextView mActivityOtherCardPositionOne;
    private TextView mActivityOtherCardPositionTwo;
    private TextView mActivityOtherCardIntro;
    private TextView mActivityOtherCardYueta;
    private TextView mActivityOtherCardAge;
    private TextView mActivityOtherCardSex;
    private AppBarLayout mActivityBarLayout;
    private TextView mActivityOtherCardIsrz;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mActivityOtherCardRzhint;

    private TextView mChexing;
    private TextView mChechang;
    private TextView mZaizhong;
    private TextView mAddress;
    private TextView mPhone;
    private ImageView mCall;
    private String phone;
    /**
     * This starts as an empty bean, but initView replaces it with the Intent extra. Every later
     * getter call reads this field, including the one in the call click handler.
     */
    CheyuanList.ResultBean bean=new CheyuanList.ResultBean();

    @Override
    protected void initView() {
        super.initView();
        // The caller must put a ResultBean under "bean". A missing extra yields null, which the
        // getter calls below dereference.
        bean= (CheyuanList.ResultBean) getIntent().getSerializableExtra("bean");
        // Starts in the same translucent status bar mode that the expanded and in-between app bar
        // states restore.
        StatusBarCompat.translucentStatusBar(this, true);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mActivityOtherCardName = findViewById(R.id.activity_other_card_name);
        mActivityOtherCardCity = findViewById(R.id.activity_other_card_city);
        mActivityOtherCardCompany = findViewById(R.id.activity_other_card_company);
        mActivityOtherCardPositionOne = findViewById(R.id.activity_other_card_position_one);
        mActivityOtherCardPositionTwo = findViewById(R.id.activity_other_card_position_two);
        mActivityOtherCardPositionLayout = findViewById(R.id.activity_other_card_position_layout);
        mActivityOtherCardIntro = findViewById(R.id.activity_other_card_intro);
        mActivityOtherCardYueta = findViewById(R.id.activity_other_card_yueta);
        mChexing= findViewById(R.id.chexing);
        mChechang= findViewById(R.id.chechang);
        mZaizhong= findViewById(R.id.zaizhong);
        mAddress= findViewById(R.id.address);
        mPhone= findViewById(R.id.phone);
        mCall= findViewById(R.id.call);
        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // mRxPermissions comes from BaseActivity, and request emits whether CALL_PHONE was
                // granted. The phone number is read from the bean when that result arrives, not
                // when the listener is set up.
                mRxPermissions
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(granted -> {
                            if (granted) {
                                callPhone(bean.getChezhumobile());
                            } else {
                                // When permission is denied, no call is placed; the positive
                                // button of this dialog opens the permission settings through
                                // SoulPermission.
                                new CommonDialog.Builder((Activity) mContext)
                                        .setTitle("提示")
                                        .setMessage("缺少电话权限，请前往设置－>权限管理，打开权限。")
                                        .setCanceledOnTouchOutside(false)
                                        .setPositiveButton("去设置", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                SoulPermission.getInstance().goPermissionSettings();
                                            }
                                        }).setNegativeButton("取消", null).show(false);
                            }
                        });
            }
        });

        mActivityBarLayout = findViewById(R.id.appbar_layout);
        mActivityBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The expanded and in-between states share the white back icon, empty title and
                // translucent status bar. The dark icon, the title text and the white status bar
                // therefore appear only once the bar is fully collapsed.
                if (state == State.EXPANDED) {
                    toolbar.setNavigationIcon(R.drawable.ic_action_bar_back_white);
                    toolbar.setTitle("");
                    toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
                    StatusBarUtil.statusBarWhiteMode((Activity) mContext);
                    StatusBarCompat.translucentStatusBar((Activity) mContext, true);
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    toolbar.setNavigationIcon(R.drawable.ic_action_bar_back);
                    toolbar.setTitle("车源资料");
                    toolbar.setTitleTextColor(Color.parseColor("#000000"));
                    StatusBarUtil.statusBarLightMode((Activity) mContext);
                    StatusBarUtil.setStatusBarColor((Activity) mContext, R.color.white);
                    //折叠状态
                } else {
                    //中间状态
                    toolbar.setNavigationIcon(R.drawable.ic_action_bar_back_white);
                    toolbar.setTitle("");
                    StatusBarUtil.statusBarWhiteMode((Activity) mContext);
                    toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
                    StatusBarCompat.translucentStatusBar((Activity) mContext, true);
                }
            }
        });

        mActivityOtherCardYueta.setVisibility(View.GONE);
        mActivityOtherCardRzhint = findViewById(R.id.activity_other_card_rzhint);
        mActivityOtherCardRzhint.setVisibility(View.GONE);
        mActivityOtherCardSex = findViewById(R.id.activity_other_card_sex);
        mActivityOtherCardAge = findViewById(R.id.activity_other_card_age);
        mActivityOtherCardImage = findViewById(R.id.activity_other_card_image);

        // The image URL is a fixed host joined with the bean's thumb path. The placeholder and the
        // error image are the same solid color, and the loaded bitmap is passed through
        // ColorFilterTransformation with the given color.
        Glide.with(mContext).load("http://www.cargo-host.example"+bean.getThumb())
                .placeholder(new ColorDrawable(Color.parseColor("#f76c1c")))
                .error(new ColorDrawable(Color.parseColor("#f76c1c")))
                .dontAnimate()
                .bitmapTransform( new ColorFilterTransformation(mContext, 0X99333333))
                .listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        mActivityOtherCardYueta.setBackgroundResource(R.drawable.background_white_white);
                        mActivityOtherCardYueta.setTextColor(Color.parseColor("#f76c1c"));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mActivityOtherCardYueta.setBackgroundResource(R.drawable.background_banding);
                        mActivityOtherCardYueta.setTextColor(Color.parseColor("#ffffff"));
                        return false;
                    }
                }).into(mActivityOtherCardImage);

        requestDate(1);

    }

    /**
     * 执行拨号操作
     */
    final void callPhone(String phone) {
        // Asks for confirmation before dialing. Only the positive button calls PhoneUtils.call
        // with the given number, so dismissing the dialog places no call.
        new CommonDialog.Builder((Activity) mContext)
                .setTitle("提示")
                .setMessage("是否拨打电话" + phone + "?")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtils.call(phone);
                    }
                }).setNegativeButton("取消", null).show(true);
    }


    /**
     * Fills the text views from the bean without any network request. The city is blanked and the
     * age and position views are hidden, so only the name, vehicle fields, address, phone, company
     * and sportscode value are shown.
     */
    private void requestDate(int type) {
        mActivityOtherCardName.setText(bean.getChezhuname());
        mActivityOtherCardCity.setText("");
        mChexing.setText(bean.getSvehiclemodel());
        // String concatenation makes these arguments Strings, so setText shows them as text. A
        // numeric value passed alone would pick the int overload, which looks up a string resource
        // id.
        mChechang.setText(bean.getSvehiclelength()+"");
        mZaizhong.setText(bean.getSvehicleweight()+"");
        mAddress.setText(bean.getStrlocation());
        mPhone.setText(bean.getChezhumobile());
        mActivityOtherCardCompany.setText(bean.getTransportcompany());
        // The sex label is filled with the bean's sportscode value.
        mActivityOtherCardSex.setText(bean.getSportscode());
        mActivityOtherCardAge.setVisibility(View.GONE);
        mActivityOtherCardPositionOne.setVisibility(View.GONE);
        mActivityOtherCardPositionTwo.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_other_card;
    }


}
