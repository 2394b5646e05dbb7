/*
 * Shows a pull-to-refresh, single-column list of records fetched from a paged POST endpoint.
 * initWidget sets up the refresh layout and the RecyclerView, then calls loadDate. A refresh
 * resets page to 1, fetches the first page, shuffles it and builds a new adapter. Loading more
 * raises the shared page counter, then appends the results, or builds the adapter if none exists
 * yet. Tapping an item's layout view opens OtherCardActivity with that item when Hawk holds a
 * login value, and the login screen otherwise. The fields page and homeAdapter are the state
 * shared across these calls.
 */
package com.torlenor.wypz.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torlenor.library.base.BaseFragment;
import com.torlenor.library.net.JsonGenericsSerializator;
import com.torlenor.library.net.OkHttpUtils;
import com.torlenor.library.net.callback.GenericsCallback;
import com.torlenor.library.utils.ConmonUtil;
import com.torlenor.wypz.R;
import com.torlenor.wypz.activity.login.NewLoginActivity;
import com.torlenor.wypz.activity.me.OtherCardActivity;
import com.torlenor.wypz.bean.CheyuanList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import okhttp3.Call;

public class JiaoliuFragment extends BaseFragment {

    private RecyclerView mTestRecyclerview;
    private HomeAdapter homeAdapter;
    private RefreshLayout refreshLayout;
    private int page=1;

    /**
     * Returns a fragment whose arguments Bundle is empty.
     */
    public static JiaoliuFragment newInstance(String param1) {
        JiaoliuFragment fragment = new JiaoliuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_jiaoliu;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        refreshLayout = root.findViewById(R.id.refreshLayout);//刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80);
        refreshLayout.setPrimaryColors(Color.parseColor("#ffffff"));
        mTestRecyclerview = root.findViewById(R.id. fragment_home_list1);
        // A grid with a span count of 1 lays the items out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(manager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDate(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreDate(1);
            }
        });
        // The first load happens as soon as the widgets exist, with type 1 so a progress dialog is
        // shown.
        loadDate(1);
    }
    private void loadDate(int type) {
        // When offline, nothing is requested, page is left unchanged and the refresh is finished.
        if(!ConmonUtil.isConnected(mContext)){
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishRefresh();
            return;
        }
        // The progress dialog is shown only for type 1, and both callbacks dismiss it under the
        // same condition, so showing and dismissing stay paired.
        if(type==1){showProgress("查询中...");}
        // a fresh load always starts again from the first page
        page=1;
        OkHttpUtils
                .post()
                .url("http://www.freight-api.example/API/cheyuan.aspx?action=default&token=YOUR_API_TOKEN&isAsyn=1")
                .addParams("positionY", "28.3533")
                .addParams("positionX", "118.3544")
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .build().execute(new GenericsCallback<CheyuanList>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastC("网络异常，请稍后重试");
                if(type==1){dismisProgress();}
                // finishRefresh is called on error, on success and when offline, so the refresh
                // indicator always stops.
                refreshLayout.finishRefresh();
            }
            @Override
            public void onResponse(CheyuanList response, int id) {
                if(type==1){dismisProgress();}

                refreshLayout.finishRefresh();
                // A null or empty result leaves the current adapter and its rows untouched.
                if(response.getResult()!=null&&response.getResult().size()>0){
                    // The shuffle reorders the first page in place before it is shown, so item
                    // order changes with every refresh. Pages added by load-more are appended in
                    // server order.
                    Collections.shuffle(response.getResult());
                    setAdapter(response);
                }
            }
        });

    }
    /**
     * Each call builds a new adapter from the given list, so a refresh drops any pages appended
     * earlier. The click listener reads homeAdapter.getData(), so the position it gets indexes
     * into the current adapter.
     */
    private void setAdapter(CheyuanList response) {

        homeAdapter = new HomeAdapter(R.layout.fi_cheyuan_items,response.getResult());
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[] {
                        ObjectAnimator.ofFloat(view, "scaleY",   1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mTestRecyclerview.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Hawk returns the empty-string default when no login value is stored, and
                // TextUtils.isEmpty treats that as logged out.
                if (TextUtils.isEmpty(Hawk.get("already_login", ""))) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                }  else {
                    // The tapped item is passed under the same "bean" key used by the detail
                    // screens.
                    startActivity(new Intent(mContext, OtherCardActivity.class).putExtra("bean", homeAdapter.getData().get(position)));
                }
            }
        });

    }
    private void loadMoreDate(int type) {

        if(!ConmonUtil.isConnected(mContext)){
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishLoadMore();
            return;
        }

        // page is raised before the request, and only when online, and lowered again when the
        // request fails. For example, page 3 with pageSize 20 asks for items 41–60.
        page++;
        OkHttpUtils
                .post()
                .url("http://www.freight-api.example/API/cheyuan.aspx?action=default&token=YOUR_API_TOKEN&isAsyn=1")
                .addParams("positionY", "28.3533")
                .addParams("positionX", "118.3544")
                .addParams("page", page+"")
                .addParams("pageSize", "20")
                .build().execute(new GenericsCallback<CheyuanList>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastC("网络异常，请稍后重试");
                if(type==1){dismisProgress();}
                // Worked example: after page 2 has loaded, a failed request for page 3 brings page
                // back to 2, so the next scroll asks for page 3 again.
                page--;
                refreshLayout.finishLoadMore();
            }
            @Override
            public void onResponse(CheyuanList response, int id) {
                if(type==1){dismisProgress();}

                // The load-more indicator is finished on every outcome. An empty page still leaves
                // page raised, so the next attempt asks for the page after it.
                refreshLayout.finishLoadMore();
                if(response.getResult()!=null&&response.getResult().size()>0){

                    // homeAdapter is null only while no load has returned rows. For example, if
                    // the first load came back empty, the first successful load-more (page 2)
                    // creates the adapter instead of appending.
                    if (homeAdapter == null) {
                        setAdapter(response);
                    } else {
                        homeAdapter.addData(response.getResult());
                    }
                }

            }
        });
    }
    /**
     * Binds each CheyuanList.ResultBean to a fi_cheyuan_items row. The custom holder keeps the
     * circular image view so that convert can load the thumbnail into it directly.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<CheyuanList.ResultBean, HomeAdapter.MyHoudle> {

        class MyHoudle extends BaseViewHolder {

            CircleImageView mHead;

            public MyHoudle(View view) {
                super(view);
                mHead = view.findViewById(R.id.fi_home_item_one_icon);
            }
        }

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(MyHoudle helper, CheyuanList.ResultBean item) {

            // The thumbnail URL is the host followed by getThumb(). The placeholder, error
            // drawable and colour filter match the header image of the detail screen.
            Glide.with(mContext)
                    .load("http://www.freight-api.example"+item.getThumb())
                    .placeholder(new ColorDrawable(Color.parseColor("#f76c1c")))
                    .error(new ColorDrawable(Color.parseColor("#f76c1c")))
                    .dontAnimate()
                    .bitmapTransform(new ColorFilterTransformation(mContext,0x99333333))
                    .into(helper.mHead);

            helper.setText(R.id.name,item.getChezhuname());
            helper.setText(R.id.chepai,item.getDrivercode());
            helper.setText(R.id.chexing,item.getSvehiclemodel());
            // Concatenating with an empty string turns the length and weight into text for
            // setText.
            helper.setText(R.id.chechang,item.getSvehiclelength()+"");
            helper.setText(R.id.zaizhong,item.getSvehicleweight()+"");
            // Registers the row's layout view for child clicks. Only taps on that view reach the
            // onItemChildClick listener set in setAdapter.
            helper.addOnClickListener(R.id.layout);
        }
    }

}
