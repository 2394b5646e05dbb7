/*
 * Shows a warehouse list that is fetched page by page from a remote search endpoint into a
 * one-column RecyclerView inside a pull-to-refresh layout. initView sets up the refresh header and
 * calls initRecyclerList, which registers the refresh and load-more listeners and starts the first
 * load. A refresh requests page 1, shuffles the results and builds a fresh adapter. Load-more
 * advances the shared page counter, requests that page and appends it to the current adapter, or
 * builds one if none exists yet. Tapping a row's layout opens the warehouse detail screen with
 * that row's bean attached.
 */
package com.torlenor.wypz.activity.cangku;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torlenor.library.base.BaseActivity;
import com.torlenor.library.net.JsonGenericsSerializator;
import com.torlenor.library.net.OkHttpUtils;
import com.torlenor.library.net.callback.GenericsCallback;
import com.torlenor.library.utils.ConmonUtil;
import com.torlenor.wypz.R;
import com.torlenor.wypz.bean.CangkuList;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class CangkuListActivity extends BaseActivity {

    private RecyclerView                         mTestRecyclerview;
    /**
     * Stays null until a non-empty response arrives; setAdapter replaces it on every successful
     * refresh, and loadMoreDate checks it for null to choose between building a list and appending
     * to one.
     */
    private HomeAdapter                          homeAdapter;
    private RefreshLayout                        refreshLayout;
    /**
     * Index of the last page requested, starting at 1. Example: after a refresh page is 1; two
     * load-mores send 2 and then 3; if a third load-more sends 4 and fails, page drops back to 3,
     * so the next attempt asks for 4 again.
     */
    private int                                  page = 1;

    @Override protected int getContentLayoutId() {return R.layout.activity_cangku_list;}

    @Override protected void initView() {
        super.initView();
        // 初始化标题栏
        setTitle("仓库配送");
        refreshLayout      = findViewById(R.id.refreshLayout);
        // 设置头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80);
        // The primary color tints the refresh header's background.
        refreshLayout.setPrimaryColors(Color.parseColor("#f76c1c"));
        mTestRecyclerview = findViewById(R.id.fragment_home_list1);
        initRecyclerList();
    }

    private void initRecyclerList() {
        // A span count of 1 makes the grid a plain single-column list.
        GridLayoutManager manager = new GridLayoutManager(mContext , 1);
        mTestRecyclerview.setLayoutManager(manager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());

        //设置下拉和上拉
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down passes 1, so a refresh shows the blocking dialog while the header is
                // also spinning.
                loadDate(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more goes through loadMoreDate, which advances page instead of resetting
                // it.
                loadMoreDate(1);
            }
        });
        // The first load runs only after both listeners are set, so page 1 appears without any
        // pull gesture.
        loadDate(1);
    }

    @Override protected void initData() {}

    /**
     * Type 1 shows a blocking progress dialog; any other value loads without one. When offline it
     * only finishes the refresh header and leaves page as it is.
     */
    private void loadDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishRefresh();
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        // 重新加载第一页后，分页从头开始
        page = 1;
        // Every filter except "number" is sent empty, so the search is unfiltered; "number"
        // carries the page index, fixed here at the first page.
        OkHttpUtils.post()
                .url("http://www.logistics-host.example/html/warehouse/moble/findSearchWareHouse.action")
                .addParams("storageType", "")
                .addParams("number", "1")
                .addParams("province", "")
                .addParams("city", "")
                .build()
                .execute(new GenericsCallback<CangkuList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试");
                        if (type == 1) {dismisProgress();}
                        // The header is closed on failure as well as success, so it never stays
                        // stuck in its refreshing state.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(CangkuList response, int id) {
                        if (type == 1) {dismisProgress();}
                        refreshLayout.finishRefresh();
                        // A null or empty result leaves the current adapter untouched, so a
                        // refresh that returns nothing keeps the old rows on screen.
                        if (response.getMessageHelper().getEntity().getResult() != null &&
                                response.getMessageHelper().getEntity().getResult().size() > 0) {
                            //随机乱序
                            Collections.shuffle(response.getMessageHelper().getEntity().getResult());
                            // setAdapter builds a new adapter, so rows appended by earlier
                            // load-mores are dropped and the list starts again from this page.
                            setAdapter(response);
                        }
                    }
                });
    }

    private void setAdapter(CangkuList cangkuList) {
        homeAdapter = new HomeAdapter(R.layout.fi_cangku_items, cangkuList.getMessageHelper().getEntity().getResult());
        //设置动画
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mTestRecyclerview.setAdapter(homeAdapter);
        // Fires only for child views registered with addOnClickListener in convert, which here is
        // the row's layout view.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data. ResultBean is Serializable, so
                // it goes in as a Serializable extra.
                startActivity(new Intent(mContext,CangkuInfoActivity.class).putExtra("bean", homeAdapter.getData().get(position)));
            }
        });
    }

    /**
     * When offline it closes the load-more footer and returns before page is touched, so the next
     * attempt requests the same page.
     */
    private void loadMoreDate(int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishLoadMore();
            return;
        }
        // Page advances before the request goes out, and goes back when the request fails.
        page++;
        // The endpoint and empty filters match loadDate; only "number" differs, carrying the page
        // that was just advanced to.
        OkHttpUtils.post()
                .url("http://www.logistics-host.example/html/warehouse/moble/findSearchWareHouse.action")
                .addParams("storageType", "")
                .addParams("number", ""+page)
                .addParams("province", "")
                .addParams("city", "")
                .build()
                .execute(new GenericsCallback<CangkuList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试");
                        if (type == 1) {dismisProgress();}
                        page--;
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(CangkuList response, int id) {
                        if (type == 1) {dismisProgress();}
                        // The footer closes before the emptiness check, so an empty page only
                        // closes it while page stays advanced.
                        refreshLayout.finishLoadMore();
                        if (response.getMessageHelper().getEntity().getResult() != null &&
                                response.getMessageHelper().getEntity().getResult().size() > 0) {
                            //添加数据
                            if (homeAdapter == null) {
                                // This branch runs when no refresh has yet produced an adapter,
                                // for example after an empty or failed first load; the loaded page
                                // then becomes the whole list.
                                setAdapter(response);
                            } else {
                                // addData places the new rows after the existing ones.
                                homeAdapter.addData(response.getMessageHelper().getEntity().getResult());
                            }
                        }
                    }
                });
    }

    /**
     * 仓库列表适配器
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<CangkuList.MessageHelperBean.EntityBean.ResultBean, HomeAdapter.MyHoudle> {

        /**
         * The raw List is passed to the typed superclass unchecked; the callers pass the
         * response's ResultBean list.
         */
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, CangkuList.MessageHelperBean.EntityBean.ResultBean item) {

            String imgUrl;
            // An image1 equal to this exact relative path is swapped for a fixed external image
            // URL; any other value is treated as a path under the warehouse host's root.
            if (item.getImage1().equals("wuliu/images/22.png")){
                imgUrl = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fcbu01.alicdn.com%2Fimg%2Fibank%2F2017%2F764%2F191%2F4185191467_337231437.jpg&refer=http%3A%2F%2Fcbu01.alicdn.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620218997&t=fd541cdfdb321890916b75bdeb2ba5e3";
            }else{
                imgUrl = "http://www.logistics-host.example/"+item.getImage1();
            }
            // Glide shows the cpic drawable while loading and also when loading fails; dontAnimate
            // turns off the transition into the loaded image.
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.drawable.cpic)
                    .error(R.drawable.cpic).dontAnimate()
                    .into((ImageView) helper.convertView.findViewById(R.id.fi_home_item_one_icon));
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.type, item.getService());
            helper.setText(R.id.lable1, item.getStorageType());
            // Concatenating with an empty string hands setText a String whatever type getStructs
            // returns.
            helper.setText(R.id.lable2, item.getStructs()+"");
            // Registering the layout child is what lets the item-child listener in setAdapter
            // receive taps on this row.
            helper.addOnClickListener(R.id.layout);
        }

        /**
         * Adds nothing to BaseViewHolder; it fills the adapter's holder type parameter.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
