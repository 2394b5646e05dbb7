/*
 * Drives the home screen. On creation it either shows a privacy consent dialog or starts a
 * one-shot location fix, then fills the weather, fuel price and car labels, sets up a looping
 * image banner, and loads two randomly ordered lists: a sideways row of vehicle-owner cards and a
 * vertical list of freight entries. Values pass between methods through Hawk keys: the location
 * callback writes city, province and coordinates, the fuel price lookup reads the province, and
 * the car labels read carPP, carCity and carPZ, which are read again when a matching EventBus
 * message arrives. Pull-to-refresh reruns the same four requests that initView issues, and each
 * path of the two list requests calls finishRefreshing so the header closes. Every shortcut tile
 * and car row needs a non-empty already_login value and opens the login screen otherwise. The
 * EventBus registration made in initView is undone in onDestroy, together with the location
 * client.
 */
package com.torlenor.wypz.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.orhanobut.hawk.Hawk;
import com.qw.soul.permission.SoulPermission;
import com.torlenor.library.base.BaseFragment;
import com.torlenor.library.base.web.WebActivity;
import com.torlenor.library.manager.AppManager;
import com.torlenor.library.net.JsonGenericsSerializator;
import com.torlenor.library.net.OkHttpUtils;
import com.torlenor.library.net.callback.GenericsCallback;
import com.torlenor.library.storge.LattePreference;
import com.torlenor.library.tools.dialog.DialogUtils;
import com.torlenor.library.tools.refresh.CostomRefreshView;
import com.torlenor.library.tools.viewpage.MyGallyPageTransformer;
import com.torlenor.library.utils.ConmonUtil;
import com.torlenor.library.utils.DisPlayUtils;
import com.torlenor.library.utils.PhoneUtils;
import com.torlenor.library.utils.dialog.CommonDialog;
import com.torlenor.wypz.R;
import com.torlenor.wypz.activity.cangku.CangkuListActivity;
import com.torlenor.wypz.activity.chezhu.ChezhuListActivity;
import com.torlenor.wypz.activity.faxian.FaxianListActivity;
import com.torlenor.wypz.activity.gylian.GyinglianActivity;
import com.torlenor.wypz.activity.home.LimitCarActivity;
import com.torlenor.wypz.activity.home.MyCarActivity;
import com.torlenor.wypz.activity.home.info.NewsInfoActivity;
import com.torlenor.wypz.activity.huoyun.HuoyunInfoActivity;
import com.torlenor.wypz.activity.huoyun.HuoyunListActivity;
import com.torlenor.wypz.activity.login.NewLoginActivity;
import com.torlenor.wypz.activity.me.OtherCardActivity;
import com.torlenor.wypz.bean.CheyuanList;
import com.torlenor.wypz.bean.HuoyunList;
import com.torlenor.wypz.bean.MessageEvent;
import com.torlenor.wypz.bean.NewsList;
import com.torlenor.wypz.bean.OilPrice;
import com.torlenor.wypz.bean.WatherBean;
import com.torlenor.wypz.utils.CommonUtils;
import com.torlenor.wypz.utils.Validate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab fragment that is also the click listener for its shortcut tiles and car rows; adapters,
 * dialogs and network callbacks all write back into the views bound in initView.
 */
public class FragmentHome extends BaseFragment implements View.OnClickListener {
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mCheyuanRecyclerview;
    private RecyclerView mHuoyunRecyclerview;
    /**
     * Replaced by a new instance on every successful freight load; the freight click handler reads
     * entries through this field, so it always sees the adapter currently on screen.
     */
    private CheyuanAdapter cheyuanAdapter;
    private HuoyunAdapter huoyunAdapter;
    /**
     * Created only in getLocation, so it stays null until the privacy policy has been accepted;
     * onDestroy checks for null before releasing it.
     */
    public AMapLocationClient mLocationClient = null;

    public static FragmentHome newInstance(String contentStr) {
        Bundle args = new Bundle();
        FragmentHome fragment = new FragmentHome();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands the inflated root to initView, where all views are bound and the first requests are
     * issued.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        initView(root);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private TextView mShouye;
    /**
     * The five shortcut tiles; each is routed by id in onClick and slides in when the screen is
     * built.
     */
    private TextView mOne, mTwo, mThree, mFour, mFive;
    /**
     * Hold the three fuel prices written by requestOilPrice, each with a /L suffix.
     */
    private TextView mOneprice, mTwoprice, mThreeprice;
    private ViewPager vp1;
    private LinearLayout mMyCar, mLimitCar;
    private TextView mPaizhao;
    /**
     * Car brand label, set from the carPP key here and again by onMessageEvent.
     */
    private TextView mMyCarInfo;

    /**
     * The order of steps matters. EventBus is registered first, so a car-info event can update the
     * labels bound later. Next, the privacy gate decides whether location starts now or waits for
     * the dialog's accept button. Then views are bound, the refresh header is configured, and the
     * banner and tiles are set up. The RecyclerViews get their layout managers before the list
     * requests are sent.
     */
    private void initView(View root) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.initWidget(root);
        DisPlayUtils.init(getActivity());
        // An empty ShowPolicy value means the policy was never accepted. The accept button stores
        // a value, so later launches go straight to getLocation.
        if (TextUtils.isEmpty(LattePreference.getCustomAppProfile("ShowPolicy"))) {
            showPrivacyDailog();
        } else {
            getLocation();
        }
        mCloud = root.findViewById(R.id.cloud);
        mDushu = root.findViewById(R.id.dushu);
        mShouye = root.findViewById(R.id.shouye);
        mOneprice = root.findViewById(R.id.oneprice);
        mTwoprice = root.findViewById(R.id.twoprice);
        mThreeprice = root.findViewById(R.id.threeprice);
        vp1 = root.findViewById(R.id.vp);
        // 每页宽度为屏幕宽度的4/5
        int deviceWidth = (int) (getResources().getDisplayMetrics().widthPixels * 4 / 5f);
        // 设置每页item的宽
        ViewGroup.LayoutParams layoutParams = vp1.getLayoutParams();
        // Worked example: on a 1080-pixel-wide screen, 1080 * 4 / 5f = 864.0, which is cast to 864
        // pixels. If the pager has no layout params yet, a new set with that width and full height
        // is built; otherwise only the width is changed.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(deviceWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else
            layoutParams.width = deviceWidth;
        vp1.setLayoutParams(layoutParams);
        // 设置页与页之间的间距
        vp1.setPageMargin(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        // Passing true draws pages in reverse order, while MyGallyPageTransformer adjusts each
        // page as it scrolls.
        vp1.setPageTransformer(true, new MyGallyPageTransformer());

        mMyCarInfo = root.findViewById(R.id.mycarinfo);
        mPaizhao = root.findViewById(R.id.paizhao);
        // carPP falls back to a fill-in prompt when nothing has been stored.
        mMyCarInfo.setText(Hawk.get("carPP", "请填写~"));
        // The plate label joins city and plate with a middle dot, so carCity 浙A and carPZ 12345
        // give 浙A·12345. The completion prompt appears only when both are empty, so a single empty
        // part still yields text such as ·12345.
        if (TextUtils.isEmpty(Hawk.get("carCity", "")) && TextUtils.isEmpty(Hawk.get("carPZ", ""))) {
            mPaizhao.setText("请完善车辆信息");
        } else {
            mPaizhao.setText(Hawk.get("carCity", "") + "·" + Hawk.get("carPZ", ""));
        }
        mMyCar = root.findViewById(R.id.mycar);
        mMyCar.setOnClickListener(this);
        mLimitCar = root.findViewById(R.id.limitcar);
        mLimitCar.setOnClickListener(this);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        // Custom header showing an animated car image. Load-more is switched off, so pull-down
        // refresh is the only gesture the layout handles.
        CostomRefreshView headerView = new CostomRefreshView(mContext);
        headerView.setArrowResource(R.drawable.gif_header_car);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                requestWeatherDate();
                requestOilPrice();
                requestCheyuanDate(1);
                requestHuoyunDate(1);
            }
        });
        initViewPager(root);
        // Slide-in animation: each view starts one full height of itself above its place (-1.0
        // relative to self) and moves down to rest in 300 ms. All five tiles share this one
        // animation object.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(300);
        //定义一个移除View的动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(300);
        mOne = root.findViewById(R.id.one);
        mOne.setOnClickListener(this);
        mThree = root.findViewById(R.id.three);
        mThree.setOnClickListener(this);
        mTwo = root.findViewById(R.id.two);
        mTwo.setOnClickListener(this);
        mFour = root.findViewById(R.id.four);
        mFour.setOnClickListener(this);
        mFive = root.findViewById(R.id.five);
        mFive.setOnClickListener(this);
        mOne.startAnimation(mShowAction);
        mTwo.startAnimation(mShowAction);
        mThree.startAnimation(mShowAction);
        mFour.startAnimation(mShowAction);
        mFive.startAnimation(mShowAction);
        // These first loads run with type 1, so each list request shows the progress indicator.
        requestWeatherDate();
        requestOilPrice();
        initCheyuanRecyclerView(root);
        initHuoyunRecyclerView(root);
        requestCheyuanDate(1);
        requestHuoyunDate(1);
    }

    /**
     * Looks up fuel prices in a local oilPrice.json, using the province stored by the location
     * callback, or 北京 when nothing is stored. Location arrives asynchronously, so the first call
     * uses whatever province was stored earlier, and a later refresh picks up the new one. The
     * first entry whose city name appears inside the province wins; for example, province 浙江省
     * matches an entry 浙江. If nothing matches, the labels keep their previous text.
     */
    private void requestOilPrice() {
        String city = Hawk.get("province", "北京");
        List<OilPrice> oilPrices = JSON.parseArray(CommonUtils.readTextFromSDcard(mContext, "oilPrice.json"), OilPrice.class);
        for (int i = 0; i < oilPrices.size(); i++) {
            if (city.contains(oilPrices.get(i).getCity())) {
                Log.e("dev", "requestOilPrice: ===="+oilPrices.get(i) );
                // A dash in a price field is replaced by a fixed fallback figure before /L is
                // appended; the return stops the scan at the first match.
                mOneprice.setText(oilPrices.get(i).getNinety_two().replace("-", "8.03") + "/L");
                mTwoprice.setText(oilPrices.get(i).getNinety_five().replace("-", "8.61") + "/L");
                mThreeprice.setText(oilPrices.get(i).getNinety_eight().replace("-", "9.33") + "/L");
                return;
            }
        }
    }

    private TextView mCloud;
    private TextView mDushu;

    /**
     * Fetches live weather for the stored adcode, or a default code when none is stored. Errors
     * are only logged and leave the labels unchanged.
     */
    private void requestWeatherDate() {
        String adcode = Hawk.get("adcode", "110101");
        OkHttpUtils.get().url("https://restapi.amap.com/v3/weather/weatherInfo?city=" + adcode + "&key=YOUR_AMAP_KEY").build().execute(new GenericsCallback<WatherBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: ====" + e);
            }

            @Override
            public void onResponse(WatherBean response, int id) {
                // Only the first lives entry is shown; an empty list leaves the weather and
                // temperature labels unchanged.
                if (response.getLives().size() > 0) {
                    mCloud.setText(response.getLives().get(0).getWeather());
                    mDushu.setText(response.getLives().get(0).getTemperature() + " ℃");
                }
            }
        });
    }

    /**
     * Reached only after the policy is accepted, either at start-up or from the dialog's accept
     * button. The client's privacy show and agree flags are set before it is constructed. With
     * once-location on, the client delivers a single result to mAMapLocationListener.
     */
    private void getLocation() {
        AMapLocationClient.updatePrivacyShow(getActivity(), true, true);
        AMapLocationClient.updatePrivacyAgree(getActivity(), true);
        try {
            mLocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    //声明定位回调监听器
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        // On success, writes the city with every 市 removed (e.g. 杭州市 becomes 杭州), plus the
        // province and the coordinates as strings, into Hawk, and shows the city. A successful fix
        // without a city, or any error code, stores 北京 with fixed coordinates instead. A null
        // location changes nothing.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Error code 0 marks success; stopLocation is called only on this branch. Any
                // other code goes to the branch below, which also logs the code and the message.
                if (location.getErrorCode() == 0) {
                    if (location.getCity() != null && !location.getCity().equals("")) {
                        Log.e("dev", "onLocationChanged: ====" + new Gson().toJson(location));
                        Log.e("dev", "onLocationChanged: ====" + location);
                        Log.e("dev", "onLocationChanged: ====" + location.getLatitude());
                        Hawk.put("city", location.getCity().replace("市", ""));
                        Hawk.put("province", location.getProvince());
                        Hawk.put("lat", location.getLatitude() + "");
                        Hawk.put("lng", location.getLongitude() + "");
                        mShouye.setText(location.getCity().replace("市", ""));
                    } else {
                        Hawk.put("city", "北京");
                        Hawk.put("province", "北京");
                        Hawk.put("lat", "39.993015");
                        Hawk.put("lng", "116.473168");
                        mShouye.setText("北京");
                    }
                    mLocationClient.stopLocation();
                } else {
                    Hawk.put("city", "北京");
                    Hawk.put("province", "北京");
                    Hawk.put("lat", "39.993015");
                    Hawk.put("lng", "116.473168");
                    Log.e("高德地图", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    mShouye.setText("北京");
                }
            }
        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Undoes the EventBus registration made in initView, and releases the location client if
     * getLocation created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * A one-span GridLayoutManager turned horizontal gives a single row of cards that scrolls
     * sideways.
     */
    private void initCheyuanRecyclerView(View view) {
        mCheyuanRecyclerview = view.findViewById(R.id.include_recyclerview1);
        mCheyuanRecyclerview.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCheyuanRecyclerview.setLayoutManager(manager);
        mCheyuanRecyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Same setup as the vehicle row but left vertical, so it is a single-column list.
     */
    private void initHuoyunRecyclerView(View view) {
        mHuoyunRecyclerview = view.findViewById(R.id.fragment_home_list2);
        mHuoyunRecyclerview.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mHuoyunRecyclerview.setLayoutManager(manager);
        mHuoyunRecyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Loads the first page of 20 vehicle-owner entries with fixed position parameters. Type 1
     * wraps the call in the progress indicator; any other value skips it. When the device is
     * offline it toasts and closes the refresh header without sending anything.
     */
    private void requestCheyuanDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefreshing();
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        // Both the error path and the success path dismiss the progress indicator for type 1 and
        // close the refresh header, so neither stays visible after a failed call.
        OkHttpUtils.post().url("http://www.cheyuan.example/API/cheyuan.aspx?action=default&token=YOUR_TOKEN&isAsyn=1").addParams("positionY", "28.3533").addParams("page", "1").addParams("positionX", "118.3544").addParams("pageSize", "20").build().execute(new GenericsCallback<CheyuanList>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastC("网络异常，请稍后重试");
                if (type == 1) {
                    dismisProgress();
                }
                mRefreshLayout.finishRefreshing();
            }

            @Override
            public void onResponse(CheyuanList response, int id) {
                if (type == 1) {
                    dismisProgress();
                }
                mRefreshLayout.finishRefreshing();
                // The result list is shuffled in place and a new adapter is built, so each load
                // shows a new random order. A null or empty result leaves the current list on
                // screen.
                if (response.getResult() != null && response.getResult().size() > 0) {
                    Collections.shuffle(response.getResult());//打乱顺序重新排序
                    setCheyuanAdapter(response);
                }
            }
        });
    }

    /**
     * Same pattern as requestCheyuanDate, but for freight entries, whose list sits under
     * messageHelper.entity.result in the response.
     */
    private void requestHuoyunDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefreshing();
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post().url("http://www.huoyun.example/zgwuliu/findSearchReceipt.action").addParams("type1", "Z").addParams("number", "1").addParams("userid", "13800000000").build().execute(new GenericsCallback<HuoyunList>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastC("网络异常，请稍后重试");
                if (type == 1) {
                    dismisProgress();
                }
                mRefreshLayout.finishRefreshing();
            }

            @Override
            public void onResponse(HuoyunList response, int id) {
                if (type == 1) {
                    dismisProgress();
                }
                mRefreshLayout.finishRefreshing();
                // A null or empty nested result leaves the existing freight list on screen;
                // otherwise it is shuffled in place before display.
                if (response.getMessageHelper().getEntity().getResult() != null && response.getMessageHelper().getEntity().getResult().size() > 0) {
                    Collections.shuffle(response.getMessageHelper().getEntity().getResult());//打乱顺序重新排序
                    setHuoyunAdapter(response);
                }
            }
        });
    }

    /**
     * Builds a fresh adapter for each response. The click handler captures that response, so
     * position indexes the same shuffled list the adapter shows. Tapping a card's layout child
     * opens the owner's card screen for logged-in users and the login screen for everyone else.
     */
    private void setCheyuanAdapter(final CheyuanList response) {
        cheyuanAdapter = new CheyuanAdapter(R.layout.fi_home_item_one, response.getResult());
        cheyuanAdapter.openLoadAnimation();
        mCheyuanRecyclerview.setAdapter(cheyuanAdapter);
        cheyuanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(Hawk.get("already_login", ""))) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, OtherCardActivity.class).putExtra("bean", response.getResult().get(position)));
                }
            }
        });
    }

    /**
     * Mirrors setCheyuanAdapter, but the click handler reads the entry through the huoyunAdapter
     * field and passes its id as a string to the freight detail screen.
     */
    private void setHuoyunAdapter(HuoyunList list) {
        huoyunAdapter = new HuoyunAdapter(R.layout.fi_huoyun_items, list.getMessageHelper().getEntity().getResult());
        huoyunAdapter.openLoadAnimation();
        mHuoyunRecyclerview.setAdapter(huoyunAdapter);
        huoyunAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(Hawk.get("already_login", ""))) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, HuoyunInfoActivity.class).putExtra("id", huoyunAdapter.getData().get(position).getId() + ""));
                }
            }
        });
    }

    /**
     * Binds one freight entry: start and end places as province-city-area, goods name, weight,
     * distance and shipping cost, with the numbers turned into text by appending an empty string.
     * Registering the layout child is what makes onItemChildClick fire for it.
     */
    private class HuoyunAdapter extends BaseItemDraggableAdapter<HuoyunList.MessageHelperBean.EntityBean.ResultBean, HuoyunAdapter.MyHoudle> {
        public HuoyunAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, HuoyunList.MessageHelperBean.EntityBean.ResultBean item) {
            helper.setText(R.id.start, item.getFprovince() + "-" + item.getFromCity() + "-" + item.getArea());
            helper.setText(R.id.end, item.getTprovince() + "-" + item.getToCity() + "-" + item.getToarea());
            helper.setText(R.id.huowu, item.getItemName());
            helper.setText(R.id.zhongliang, item.getItemWeight() + "");
            helper.setText(R.id.juli, item.getDistance() + "");
            helper.setText(R.id.yunjia, item.getShippingCost() + "");
            helper.addOnClickListener(R.id.layout);
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }

    /**
     * Binds an owner card. Name and plate go through Validate with an anonymous-user default. The
     * avatar is loaded by Glide from the thumb path appended to the site host, showing the default
     * avatar while loading and on error.
     */
    class CheyuanAdapter extends BaseItemDraggableAdapter<CheyuanList.ResultBean, CheyuanAdapter.MyHoudle> {
        public CheyuanAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, final CheyuanList.ResultBean item) {
            helper.setText(R.id.fi_home_item_one_name, Validate.isNullTodefault(item.getChezhuname() + "", "匿名用户"));
            helper.setText(R.id.fi_home_item_one_chepai, Validate.isNullTodefault(item.getSportscode() + "", "匿名用户"));
            Glide.with(mContext).load("http://www.cheyuan.example" + item.getThumb()).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).dontAnimate().into((ImageView) helper.convertView.findViewById(R.id.fi_home_item_one_icon));
            helper.addOnClickListener(R.id.layout);
            // The call button requests CALL_PHONE on every tap. If granted, callPhone asks for
            // confirmation; if refused, a dialog appears whose positive button opens the app's
            // permission settings.
            helper.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                        if (granted) {
                            callPhone(item.getChezhumobile());
                        } else {
                            new CommonDialog.Builder((Activity) mContext)
                                    .setTitle("提示")
                                    .setMessage("缺少电话权限，请前往设置－>权限管理，打开权限。")
                                    .setCanceledOnTouchOutside(false)
                                    .setPositiveButton("去设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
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
         * This holder looks up the call button once, so convert can attach a listener without
         * searching the view again.
         */
        class MyHoudle extends BaseViewHolder {

            ImageView add;

            public MyHoudle(View view) {
                super(view);
                add = view.findViewById(R.id.fi_home_item_one_add);
            }
        }
    }

    /**
     * Shows the number in a confirmation dialog and dials through PhoneUtils.call only when the
     * positive button is pressed.
     */
    final void callPhone(String phone) {
        new CommonDialog.Builder(getActivity())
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

    /**
     * Banner pager and its list of drawable ids. initViewPager fills the list, and the adapter is
     * given the same list object.
     */
    private ViewPager vp;
    private List<Integer> images = new ArrayList<>();

    /**
     * Uses the same pager view and the same 4/5-width sizing as initView. Starting at item 2 shows
     * banner3. Because the adapter reports Integer.MAX_VALUE pages, swiping forward keeps cycling
     * through the four images, while position 0 is only two swipes back.
     */
    private void initViewPager(View root) {
        vp = root.findViewById(R.id.vp);
        images.add(R.drawable.banner1);
        images.add(R.drawable.banner2);
        images.add(R.drawable.banner3);
        images.add(R.drawable.banner4);
        // Keeps up to four pages alive on each side of the current one, which with four images
        // covers the whole set.
        vp.setOffscreenPageLimit(4);//预加载当前页左右各四页
        // 每页宽度为屏幕宽度的4/5
        int deviceWidth = (int) (getResources().getDisplayMetrics().widthPixels * 4 / 5f);
        // 设置每页item的宽
        ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(deviceWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else
            layoutParams.width = deviceWidth;
        vp.setLayoutParams(layoutParams);
        // 设置页与页之间的间距
        vp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        vp.setPageTransformer(true, new MyGallyPageTransformer());
        vp.setAdapter(new MyViewpagerAdapter(images));
        vp.setCurrentItem(2);//设置viewpager当前显示的是第三张图片
    }

    class MyViewpagerAdapter extends PagerAdapter {
        private List<Integer> images;

        public MyViewpagerAdapter(List<Integer> images) {
            this.images = images;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getActivity());
            // position % size maps the endless page index onto the four images; for example, page
            // 5 gives 5 % 4 = 1, which is banner2. The decoded bitmap is wrapped in a rounded
            // drawable with a 30-pixel corner radius, and that drawable is what the view ends up
            // showing.
            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), images.get(position % images.size())));
            imageView.setImageResource(images.get(position % images.size()));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            circularBitmapDrawable.setCornerRadius(30);
            imageView.setImageDrawable(circularBitmapDrawable);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap re-reads news.json and shuffles it, then opens the article at the
                    // banner's index (0 to 3) in that freshly shuffled list. The same banner can
                    // therefore open a different article each time.
                    List<NewsList> list = JSON.parseArray(CommonUtils.readTextFromSDcard(mContext, "news.json"), NewsList.class);
                    Collections.shuffle(list);//打乱顺序重新排序
                    if (position % images.size() == 0) {
                        startActivity(new Intent(mContext, NewsInfoActivity.class).putExtra("bean", list.get(0)));
                    } else if (position % images.size() == 1) {
                        startActivity(new Intent(mContext, NewsInfoActivity.class).putExtra("bean", list.get(1)));
                    } else if (position % images.size() == 2) {
                        startActivity(new Intent(mContext, NewsInfoActivity.class).putExtra("bean", list.get(2)));
                    } else if (position % images.size() == 3) {
                        startActivity(new Intent(mContext, NewsInfoActivity.class).putExtra("bean", list.get(3)));
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added by instantiateItem. The page object is the ImageView itself,
            // which is why isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            //用int最大值实现无限循环
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_home_new;
    }

    /**
     * Reads the login token once per click. Every case needs a non-empty token; without one it
     * toasts and opens the login screen.
     */
    @Override
    public void onClick(View v) {
        String token = Hawk.get("already_login", "");
        switch (v.getId()) {
            case R.id.mycar:
                if (TextUtils.isEmpty(token)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyCarActivity.class));
                }
                break;

            case R.id.limitcar:
                if (TextUtils.isEmpty(token)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    // The restriction screen also needs car details. With both city and plate
                    // empty, it toasts and sends the user to fill in car info instead.
                    if (TextUtils.isEmpty(Hawk.get("carCity", ""))&& TextUtils.isEmpty(Hawk.get("carPZ", ""))) {
                        showToastC("请完善车辆信息");
                        startActivity(new Intent(mContext, MyCarActivity.class));
                    } else {
                        startActivity(new Intent(mContext, LimitCarActivity.class));
                    }
                }
                break;

            case R.id.one:
                if (TextUtils.isEmpty(token)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, ChezhuListActivity.class));
                }
                break;
            case R.id.two:
                if (TextUtils.isEmpty(token)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, CangkuListActivity.class));
                }
                break;
            case R.id.three:
                if (TextUtils.isEmpty(token)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, HuoyunListActivity.class));
                }
                break;
            case R.id.four:
                if (TextUtils.isEmpty(token)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, GyinglianActivity.class));
                }
                break;
            case R.id.five:
                if (TextUtils.isEmpty(token)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, FaxianListActivity.class));
                }
                break;
        }
    }

    /**
     * Builds a modal consent dialog at 90% of screen width (e.g. 1080 px gives 972) that can't be
     * dismissed by touching outside it. The message is assembled from five spans, two of which are
     * clickable links that open local asset pages in WebActivity. LinkMovementMethod is set on the
     * text so those spans receive taps.
     */
    private void showPrivacyDailog() {
        final Dialog dialog = new Dialog(getActivity(), DialogUtils.getStyle());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.privacy_show, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        view.setLayoutParams(layoutParams);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        TextView dialog_positive = view.findViewById(R.id.dialog_positive);
        TextView dialog_cancle = view.findViewById(R.id.dialog_cancle);
        TextView content = view.findViewById(R.id.content);
        SpannableString intro = new SpannableString("感谢您的选择! 我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读");
        SpannableString agreementLink = new SpannableString("《用户协议》");
        SpannableString andText = new SpannableString("和");
        SpannableString privacyLink = new SpannableString("《隐私政策》");
        SpannableString terms = new SpannableString("内的所有条款,尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过人工客服或发邮件至service@mail.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击”同意并继续”，开始使用我们的产品和服务!");
        // 添加高亮span
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(mContext, WebActivity.class).putExtra("url", "file:///android_asset/agreement.html").putExtra("title", "用户协议"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn in an orange accent on a white background instead of the
                // default link colouring.
                ds.setColor(Color.parseColor("#f76c1c"));
                ds.bgColor = Color.parseColor("#ffffff");
            }
        }, 0, agreementLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 添加高亮span
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(mContext, WebActivity.class).putExtra("url", "file:///android_asset/privacy.html").putExtra("title", "隐私协议"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#f76c1c"));
                ds.bgColor = Color.parseColor("#ffffff");
            }
        }, 0, privacyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(intro);
        content.append(agreementLink);
        content.append(andText);
        content.append(privacyLink);
        content.append(terms);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        dialog_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing ShowPolicy makes the next initView skip this dialog; location starts
                // only once the user accepts here.
                LattePreference.addCustomAppProfile("ShowPolicy", "1");
                dialog.dismiss();
                getLocation();
            }
        });
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining closes every activity tracked by AppManager instead of continuing into
                // the screen.
                dialog.dismiss();
                AppManager.getInstance().finishAllActivity();
            }
        });
        dialog.show();
    }

    /**
     * Runs on the main thread. Only events carrying this exact flag refresh the car brand and
     * plate labels from Hawk, using the same empty-value rules as initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (123456 == event.getFragmentFlag()) {
            mMyCarInfo.setText(Hawk.get("carPP", "请填写~"));
            if (TextUtils.isEmpty(Hawk.get("carCity", ""))&& TextUtils.isEmpty(Hawk.get("carPZ", ""))){
                mPaizhao.setText("请完善车辆信息");
            }else {
                mPaizhao.setText(Hawk.get("carCity", "")+"·"+Hawk.get("carPZ", ""));
            }
        }
    }
}
