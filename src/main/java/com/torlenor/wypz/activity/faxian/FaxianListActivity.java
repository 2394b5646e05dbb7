/*
 * Lists news items in a pull-to-refresh RecyclerView and opens the detail screen for a tapped
 * item. initView wires the refresh gesture to loadDate and the load-more gesture to loadMoreDate;
 * both post to the same news endpoint and parse a FaxianList. A successful refresh shuffles the
 * returned list, resets the page counter and builds a new HomeAdapter through setAdapter.
 * Load-more advances the shared page counter and appends the result to the existing adapter. The
 * page field is the only state the two loaders share, and load-more counts on from whatever value
 * the last refresh left.
 */
package com.torlenor.wypz.activity.faxian;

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
import com.torlenor.wypz.bean.FaxianList;
import com.torlenor.wypz.utils.Validate;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class FaxianListActivity extends BaseActivity {
    private RecyclerView mTestRecyclerview;
    private HomeAdapter homeAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Last page number asked for by load-more. A successful refresh sets it back to 1; load-more
     * raises it before each request and lowers it again if that request fails.
     */
    private int page = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_faxian_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("资讯");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));//设置 经典 Header
        refreshLayout.setHeaderHeight(80);//dp
        refreshLayout.setPrimaryColors(Color.parseColor("#f76c1c"));
        mTestRecyclerview = findViewById(R.id.fragment_home_list1);
        // A span count of 1 makes the grid behave as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(manager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        //刷新功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from the first page with the progress dialog shown (type
                // 1).
                loadDate(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                    loadMoreDate(1);

            }
        });
        // First load runs as soon as the views are ready; both gesture callbacks also pass type 1.
        loadDate(1);
    }

    private void loadDate(int type) {
        // When offline, shows a toast and closes the refresh header so its spinner does not stay
        // open, and sends no request.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishRefresh();
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }

        // The request always sends pageNo 1, so a refresh fetches the first page whatever the page
        // field holds.
        OkHttpUtils
                .post()
                .url("http://www.wl890.com/zgwuliu/html/news/moble/loadMoreNewsM.action")
                .addParams("pageNo", "1")
                .build()
                .execute(new GenericsCallback<FaxianList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试");
                        if (type == 1) {
                            dismisProgress();
                        }
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(FaxianList response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }

                        // The header is closed on both error and success, so a refresh never
                        // leaves the spinner running.
                        refreshLayout.finishRefresh();
                        // Only a non-empty list replaces what is shown; a null or empty list
                        // leaves the current adapter, its items and the page counter as they were.
                        if (response.getMessageHelper().getList() != null && response.getMessageHelper().getList().size() > 0) {
                           // Shuffles the response list in place, so the item order differs on
                           // every refresh.
                           Collections.shuffle(response.getMessageHelper().getList());
                            // Resets paging so that the next load-more asks for page 2.
                            page = 1;
                            setAdapter(response);
                        }
                    }
                });
    }

    /**
     * Builds a fresh adapter over the given list and attaches it. Any earlier adapter is dropped
     * together with the pages that load-more had appended to it. The click listener is set again
     * on each new adapter.
     */
    private void setAdapter(FaxianList bean) {
        homeAdapter = new HomeAdapter(R.layout.fi_faxian_items, bean.getMessageHelper().getList());
        // As each item first appears, it pops by scaling to 110% and back on both axes.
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
        // Fires only for child views registered with addOnClickListener in convert, here the row's
        // layout. The tapped item goes to FaxianInfoActivity as a Serializable under "bean", the
        // key that activity reads.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mContext, FaxianInfoActivity.class).putExtra("bean", homeAdapter.getData().get(position)));
            }
        });
    }

    private void loadMoreDate(int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishLoadMore();
            return;
        }
        // Raised before the request. Example: after a refresh, page is 1, so this asks for page 2;
        // if it fails, onError brings page back to 1, and the next attempt asks for page 2 again.
        page = page + 1;
        OkHttpUtils
                .post()
                .url("http://www.wl890.com/zgwuliu/html/news/moble/loadMoreNewsM.action")
                .addParams("pageNo", page + "")
                .build()
                .execute(new GenericsCallback<FaxianList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试");
                        if (type == 1) {
                            dismisProgress();
                        }
                        page = page - 1;
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(FaxianList response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }

                        refreshLayout.finishLoadMore();
                        // An empty page adds nothing, but page stays raised, so the next load-more
                        // asks for the page after it.
                        if (response.getMessageHelper().getList() != null && response.getMessageHelper().getList().size() > 0) {

                            // If no refresh has built an adapter yet, this page becomes the whole
                            // list instead of being appended.
                            if (homeAdapter == null) {
                                setAdapter(response);
                            } else {
                                homeAdapter.addData(response.getMessageHelper().getList());
                            }
                        }
                    }
                });
    }

    /**
     * Binds each news item to a fi_faxian_items row: image, title, send time and category. The
     * row's layout is registered as the clickable child that the activity's listener reacts to.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<FaxianList.MessageHelperBean.ListBean, HomeAdapter.MyHoudle> {


        public HomeAdapter(int layoutResId, List<FaxianList.MessageHelperBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(HomeAdapter.MyHoudle helper, FaxianList.MessageHelperBean.ListBean listBean) {
            String iconUrl = "";
            // A photo equal to one fixed default path is swapped for a fixed external image; any
            // other value is treated as a path under the site root. equals is called on the photo
            // value, so it must not be null.
            if (listBean.getPhoto1().equals("wuliu/images/22.png")) {
                iconUrl = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fcbu01.alicdn.com%2Fimg%2Fibank%2F2017%2F764%2F191%2F4185191467_337231437.jpg&refer=http%3A%2F%2Fcbu01.alicdn.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620218997&t=fd541cdfdb321890916b75bdeb2ba5e3";
            } else {
                iconUrl = "http://www.wl890.com/" + listBean.getPhoto1();
            }
            Glide.with(mContext)//上下文
                    .load(iconUrl)  //String类型图片url
                    .placeholder(R.drawable.cpic)  //加载过程中显示图片
                    .error(R.drawable.cpic)        //加载失败显示图片
                    .dontAnimate()                  //不使用动画
                    .into((ImageView) helper.convertView.findViewById(R.id.fi_home_item_one_icon));  //显示的ImageView

            helper.setText(R.id.title, listBean.getTitle());
            // Fallback text goes to Validate.isNullTodefault: an empty string for the time and a
            // placeholder label for the category.
            helper.setText(R.id.time, Validate.isNullTodefault(listBean.getSendtime(), ""));
            helper.setText(R.id.type, Validate.isNullTodefault(listBean.getTypeZ(), "未知分类"));
            helper.addOnClickListener(R.id.layout);
        }

        /**
         * Holder type named in the adapter's generic signature; it adds nothing to BaseViewHolder.
         */
        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
