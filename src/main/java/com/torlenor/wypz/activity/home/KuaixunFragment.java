/*
 * Shows a pull-to-refresh list of cargo listings (route, item, weight, distance, cost) fetched by
 * HTTP POST. initWidget wires the refresh layout and list and then loads the first page. A
 * pull-down calls loadDate, which resets the page counter and replaces the adapter with the
 * shuffled results. A pull-up calls loadMoreDate, which advances the counter and either appends to
 * the existing adapter or builds one. The page counter, adapter and refresh layout are shared by
 * both loaders, and tapping a row opens either the login screen or a detail screen, depending on a
 * stored login value.
 */
package com.torlenor.wypz.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.torlenor.wypz.activity.huoyun.HuoyunInfoActivity;
import com.torlenor.wypz.activity.login.NewLoginActivity;
import com.torlenor.wypz.bean.HuoyunList;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class KuaixunFragment extends BaseFragment {

    private RecyclerView mTestRecyclerview;
    private HomeAdapter homeAdapter;
    private RefreshLayout refreshLayout;
    /**
     * A 1-based page counter shared by both loaders. loadDate resets it to 1. loadMoreDate
     * increments it before its request and decrements it on failure, so a failed load-more at page
     * 2 leaves it at 1 and the next pull retries page 2.
     */
    private int page = 1;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static KuaixunFragment newInstance(String param1) {
        KuaixunFragment kuaixunFragment = new KuaixunFragment();
        Bundle args = new Bundle();
        kuaixunFragment.setArguments(args);
        return kuaixunFragment;
    }


    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // The classic header, an 80 height and a white primary colour style the pull-down area
        // shown while refreshing.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80);
        refreshLayout.setPrimaryColors(Color.parseColor("#ffffff"));
        mTestRecyclerview = rootView.findViewById(R.id.fragment_home_list1);
        // A GridLayoutManager with a span count of 1 lays the rows out as a plain vertical list.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(layoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());

        // A pull-down restarts from the first page, and the load-more listener fetches the next
        // one; both pass type 1.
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

        // The first load runs as soon as the widgets are wired, with type 1, so the progress
        // dialog is shown.
        loadDate(1);
    }


    @Override
    protected void initData() {
        super.initData();

    }

    private void loadDate(final int type) {
        // When offline, finishRefresh is still called so the header stops spinning;
        // SmartRefreshLayout stays in its refreshing state until it is told to finish.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishRefresh();
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        // The reset makes the next load-more request page 2.
        page = 1;

        // The first-page request sends "number" as the literal "1"; loadMoreDate sends its page
        // counter in the same field.
        OkHttpUtils
                .post()
                .url("http://freight.example/zgwuliu/findSearchReceipt.action")
                .addParams("type1", "Z")
                .addParams("number", "1")
                .addParams("userid", "10000000000")
                .build()
                .execute(new GenericsCallback<HuoyunList>(new JsonGenericsSerializator()) {
                    // Both callbacks close the progress dialog only when type is 1 (the only case
                    // that opened it) and always finish the refresh.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试");
                        if (type == 1) {
                            dismisProgress();
                        }
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(HuoyunList response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        refreshLayout.finishRefresh();
                        // Only a non-null, non-empty result replaces the list; an empty or missing
                        // result leaves the rows already shown untouched. The shuffle reorders the
                        // list in place before the adapter receives it, so refreshing the same
                        // data shows a different order.
                        if (response.getMessageHelper().getEntity().getResult() != null) {
                            if (response.getMessageHelper().getEntity().getResult().size() > 0) {
                                Collections.shuffle(response.getMessageHelper().getEntity().getResult());

                                setAdapter(response);
                            }
                        }
                    }
                });
    }

    private void setAdapter(HuoyunList result) {
        // Each call creates a new adapter, so a refresh replaces the rows rather than appending to
        // them.
        homeAdapter = new HomeAdapter(R.layout.fi_huoyun_items, result.getMessageHelper().getEntity().getResult());

        // Every row animates in by scaling 1 → 1.1 → 1 on both axes, a short pulse.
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
        // This fires only for the child view registered with addOnClickListener in convert. A
        // missing or empty "already_login" value in Hawk (default "") sends the user to login.
        // Otherwise the record at that position in the adapter's current data is opened, with its
        // id passed as a string extra "id".
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(Hawk.get("already_login", ""))) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext,
                            NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext,
                            HuoyunInfoActivity.class).putExtra("id", homeAdapter.getData().get(position).getId() + ""));
                }
            }
        });

    }


    /**
     * Binds each result record into one fi_huoyun_items row.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<HuoyunList.MessageHelperBean.EntityBean.ResultBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, List<HuoyunList.MessageHelperBean.EntityBean.ResultBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(MyHoudle helper, HuoyunList.MessageHelperBean.EntityBean.ResultBean item) {

            // Start and end are each three values joined by hyphens; for example, province "A",
            // city "B" and area "C" give "A-B-C".
            helper.setText(R.id.start, item.getFprovince() + "-" + item.getFromCity() + "-" + item.getArea());
            helper.setText(R.id.end, item.getTprovince() + "-" + item.getToCity() + "-" + item.getToarea());
            helper.setText(R.id.huowu, item.getItemName());
            // Appending "" turns each non-text value into a string for setText.
            helper.setText(R.id.zhongliang, item.getItemWeight() + "");
            helper.setText(R.id.juli, item.getDistance() + "");
            helper.setText(R.id.yunjia, item.getShippingCost() + "");

            // Registers the row's layout view so taps reach the item-child click listener set in
            // setAdapter.
            helper.addOnClickListener(R.id.layout);


        }


        class MyHoudle extends BaseViewHolder {


            public MyHoudle(View itemView) {
                super(itemView);


            }
        }


    }

    /**
     * type is always 1 from the load-more listener, yet this method opens no progress dialog of
     * its own.
     */
    private void loadMoreDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishLoadMore();
            return;
        }
        page++;


        OkHttpUtils
                .post()
                .url("http://freight.example/zgwuliu/findSearchReceipt.action")
                .addParams("type1", "Z")
                .addParams("number", page + "")
                .addParams("userid", "10000000000")
                .build()
                .execute(new GenericsCallback<HuoyunList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试");
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Undoes the increment so the failed page is requested again on the next
                        // pull.
                        page--;
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(HuoyunList response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        refreshLayout.finishLoadMore();
                        if (response.getMessageHelper().getEntity().getResult() != null) {
                            if (response.getMessageHelper().getEntity().getResult().size() > 0) {
                                // If no adapter exists yet, for example because the first load
                                // came back empty, this page builds one. Otherwise its rows are
                                // appended, unshuffled, after the current ones.
                                if (homeAdapter == null) {
                                    setAdapter(response);
                                } else {
                                    homeAdapter.addData(response.getMessageHelper().getEntity().getResult());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The layout resource for this fragment.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_kuaixun;
    }


}
