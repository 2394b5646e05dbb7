/*
 * Shows a detail screen built entirely from one record handed over in the launching Intent under
 * "bean"; nothing is fetched except the two images. initView reads that record, binds the views
 * and makes the toolbar back button finish the screen. It then installs an app-bar listener that
 * restyles the toolbar and status bar as the header collapses or expands, loads the header image,
 * and calls requestDate to fill the text fields and the second image from the same record.
 * initData is left empty, so the record must already be in the Intent when the screen is created.
 */
package com.torlenor.wypz.activity.gylian;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.torlenor.library.base.BaseActivity;
import com.torlenor.library.utils.AppBarStateChangeListener;
import com.torlenor.library.utils.StatusBarUtil;
import com.torlenor.wypz.R;
import com.torlenor.wypz.bean.GyinglianList;
import com.torlenor.wypz.utils.StatusBarCompat;
import com.torlenor.wypz.utils.Validate;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class GyinglianInfoActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView mActivityOtherCardImage;
    private TextView mActivityOtherCardName;
    private TextView mActivityOtherCardCity;
    private TextView mActivityOtherCardYueta;
    private RelativeLayout mActivityOtherCardLayout;
    private ImageView mActivityOtherCardRzhint;
    private TextView mActivityOtherCardSex;
    private TextView mActivityOtherCardAge;
    private TextView mActivityOtherCardCompany;
    private LinearLayout mAaa;
    private TextView mActivityOtherCardPositionOne;
    private TextView mActivityOtherCardPositionTwo;
    private LinearLayout mActivityOtherCardPositionLayout;
    private TextView mActivityOtherCardIntro;
    private RelativeLayout mBackdrop;
    private AppBarLayout mAppbarLayout;
    /**
     * This default instance is replaced in initView before any getter is called on it, so every
     * displayed value comes from the Intent extra.
     */
    private GyinglianList.MessageHelperBean.EntityBean.ResultBean bean=new GyinglianList.MessageHelperBean.EntityBean.ResultBean();

    private AppBarLayout mActivityBarLayout;
    private TextView mAddress;
    private TextView mGsjj;
    private TextView mFwms;
    private ImageView mGszz;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gyinglian_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("供应链详情");
        // The caller must put a GyinglianList...ResultBean under "bean". Any other
        // Serializable type fails this cast.
        bean= (GyinglianList.MessageHelperBean.EntityBean.ResultBean) getIntent().getSerializableExtra("bean");
        StatusBarCompat.translucentStatusBar(this,true);
        toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mActivityOtherCardImage = findViewById(R.id.activity_other_card_image);
        mActivityOtherCardName = findViewById(R.id.activity_other_card_name);
        mActivityOtherCardCity = findViewById(R.id.activity_other_card_city);
        mActivityOtherCardYueta = findViewById(R.id.activity_other_card_yueta);
        mActivityOtherCardLayout = findViewById(R.id.activity_other_card_layout);
        mActivityOtherCardRzhint = findViewById(R.id.activity_other_card_rzhint);
        mActivityOtherCardSex = findViewById(R.id.activity_other_card_sex);
        mActivityOtherCardAge = findViewById(R.id.activity_other_card_age);
        mActivityOtherCardCompany = findViewById(R.id.activity_other_card_company);
        mAaa = findViewById(R.id.aaa);
        mActivityOtherCardPositionOne = findViewById(R.id.activity_other_card_position_one);
        mActivityOtherCardPositionTwo = findViewById(R.id.activity_other_card_position_two);
        mActivityOtherCardPositionLayout = findViewById(R.id.activity_other_card_position_layout);
        mActivityOtherCardIntro = findViewById(R.id.activity_other_card_intro);
        mBackdrop = findViewById(R.id.backdrop);
        mAppbarLayout = findViewById(R.id.appbar_layout);


        mAddress = findViewById(R.id.address);
        mGsjj = findViewById(R.id.gsjj);
        mFwms = findViewById(R.id.fwms);
        mGszz = findViewById(R.id.gszz);
        // Looks up the same id as mAppbarLayout, so both fields refer to one view; the listener
        // below is registered on that view.
        mActivityBarLayout = findViewById(R.id.appbar_layout);

        mActivityBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // EXPANDED and the in-between state share one look (white back icon, empty title,
                // translucent status bar with white icons), while COLLAPSED switches to the dark
                // back icon, the title text, light status bar mode and a white status bar colour.
                if(state==State.EXPANDED){
                    toolbar.setNavigationIcon(R.drawable.ic_action_bar_back_white);
                    toolbar.setTitle("");
                    toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
                    StatusBarUtil.statusBarWhiteMode((Activity) mContext);
                    StatusBarCompat.translucentStatusBar((Activity) mContext, true);
                }else if(state==State.COLLAPSED){
                    toolbar.setNavigationIcon(R.drawable.ic_action_bar_back);
                    toolbar.setTitle("供应链资料");
                    toolbar.setTitleTextColor(Color.parseColor("#00000000"));
                    StatusBarUtil.statusBarLightMode((Activity) mContext);
                    StatusBarUtil.setStatusBarColor((Activity) mContext, R.color.white);

                }else {
                    toolbar.setNavigationIcon(R.drawable.ic_action_bar_back_white);
                    toolbar.setTitle("");
                    StatusBarUtil.statusBarWhiteMode((Activity) mContext);
                    toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
                    StatusBarCompat.translucentStatusBar((Activity) mContext, true);
                }
            }
        });

        // This view stays hidden for the whole screen, yet the image listener below still restyles
        // it when the header image finishes or fails.
        mActivityOtherCardYueta.setVisibility(View.GONE);
        mActivityOtherCardRzhint = findViewById(R.id.activity_other_card_rzhint);
        mActivityOtherCardRzhint.setVisibility(View.GONE);

        mActivityOtherCardSex = findViewById(R.id.activity_other_card_sex);
        mActivityOtherCardAge = findViewById(R.id.activity_other_card_age);
        mActivityOtherCardImage = findViewById(R.id.activity_other_card_image);

        // The header image URL is the fixed host followed by getXphoto1(); the same solid colour
        // drawable is shown while loading and on failure, and a fixed colour filter is applied
        // over the loaded bitmap.
        Glide.with(mContext).load("http://www.supply-img.example/"+ bean.getXphoto1())
                .placeholder(new ColorDrawable(Color.parseColor("#f76c1c")))
                .error(new ColorDrawable(Color.parseColor("#f76c1c")))
                .dontAnimate()
                .bitmapTransform(new ColorFilterTransformation(mContext,0x99333333))
                .listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        // Failure path: white background with orange text. Returning false leaves
                        // Glide to apply the error drawable to the target as usual.
                        mActivityOtherCardYueta.setBackgroundResource(R.drawable.background_white_white);
                        mActivityOtherCardYueta.setTextColor(Color.parseColor("#f76c1c"));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromCache, boolean isFirstResource) {
                        // Success path: a different background with white text. Returning false
                        // lets Glide still place the loaded image into mActivityOtherCardImage.
                        mActivityOtherCardYueta.setBackgroundResource(R.drawable.background_banding);
                        mActivityOtherCardYueta.setTextColor(Color.parseColor("#ffffff"));
                        return false;
                    }
                })
                .into(mActivityOtherCardImage);

        // Runs after the views are bound, because requestDate writes straight into them.
        requestDate(1);
    }

    @Override
    protected void initData() {


    }
    /**
     * Copies fields of bean into the bound views and starts the licence image load; it reads only
     * the in-memory record and makes no data request.
     */
    private void requestDate(int type) {
        mActivityOtherCardName.setText(bean.getCompanyName());
        // The city line is always cleared, whatever the record holds.
        mActivityOtherCardCity.setText("");
        mAddress.setText(bean.getAddress());
        // Both description fields go through Validate.isNullTodefault with the same fallback text,
        // so an absent value shows the fallback instead of a blank line.
        mGsjj.setText(Validate.isNullTodefault(bean.getJianJie(),"暂无录入"));
        mFwms.setText(Validate.isNullTodefault(bean.getService()+"","暂无录入"));
        // The second image is built the same way from getZhiZhao(), but it uses a drawable
        // resource as both placeholder and error image and applies no colour filter.
        Glide.with(mContext)
                .load("http://www.supply-img.example/"+bean.getZhiZhao())
                .placeholder(R.drawable.cpic)
                .error(R.drawable.cpic)
                .dontAnimate()
                .into(mGszz);


        // These views belong to the shared card layout, and this screen has no values for them, so
        // they are hidden.
        mActivityOtherCardAge.setVisibility(View.GONE);
        mActivityOtherCardPositionOne.setVisibility(View.GONE);
        mActivityOtherCardPositionTwo.setVisibility(View.GONE);
    }
}
