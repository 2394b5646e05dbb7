/*
 * Shows a pull-to-refresh list of news items, fetched by HTTP POST from a fixed category, with
 * each row's title rendered from HTML. initWidget sets up the list and refresh layout and then
 * loads page 1. A pull-down calls requestYaowenDate, which resets the page and always rebuilds the
 * adapter from the response. A pull-up calls loadMoreDate, which advances the page, then appends,
 * builds the adapter, or reports that there is no more data. The page counter, adapter and refresh
 * layout are shared by these steps, and tapping a row opens either login or an article screen,
 * depending on a stored login value.
 */
package com.torlenor.wypz.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.lcodecore.extextview.ExpandTextView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import com.torlenor.wypz.activity.home.info.ZixunInfoActivity;
import com.torlenor.wypz.activity.login.NewLoginActivity;
import com.torlenor.wypz.bean.KuaixunList;

import java.util.List;

import okhttp3.Call;

public class KuaixunFragment2 extends BaseFragment {


    /**
     * A 1-based page number sent as "pageNo". It is reset to 1 on refresh, incremented before each
     * load-more, and decremented when that load-more fails.
     */
    private int page = 1;
    private RecyclerView mList3;
    private ListHomeAdapter listHomeAdapter;
    private SmartRefreshLayout mRefreshLayout;

    public static KuaixunFragment2 newInstance(String param1) {
        KuaixunFragment2 kuaixunFragment = new KuaixunFragment2();
        Bundle args = new Bundle();
        kuaixunFragment.setArguments(args);
        return kuaixunFragment;
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        mList3 = rootView.findViewById(R.id.fragment_home_list3);
        // A single-span grid acts as a vertical list, and OVER_SCROLL_NEVER turns off the edge
        // glow so it does not compete with the refresh header.
        mList3.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList3.setItemAnimator(new DefaultItemAnimator());
        mList3.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ffffff"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setHeaderHeight(80);
        // Pull-down and pull-up both pass type 1, so each shows the progress dialog.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestYaowenDate(1);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreDate(1);
            }
        });
        // The initial load runs right after the listeners are attached.
        requestYaowenDate(1);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void requestYaowenDate(final int type) {
        // When offline, the refresh is finished anyway so the header does not stay in its loading
        // state.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefresh();
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        // With the page reset, the next load-more requests page 2.
        page = 1;


        OkHttpUtils
                .post()
                .url("http://news.example/news/newsInfo.htm")
                .addParams("type", "行业资讯")
                .addParams("word", "")
                .addParams("pageNo", page + "")
                .build()
                .execute(new GenericsCallback<KuaixunList>(new JsonGenericsSerializator()) {
                    // An error shows no toast here; it only closes the dialog opened for type 1
                    // and stops the header.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(KuaixunList response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        mRefreshLayout.finishRefresh();
                        // Any successful response replaces the adapter, even one with no items, so
                        // an empty first page clears the list.
                        setYaowenAdapter(response);
                    }
                });

    }

    private void loadMoreDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishLoadMore();
            return;
        }
        // Unlike the refresh path's header, this path also shows the progress dialog, which both
        // callbacks close for type 1.
        if (type == 1) {
            showProgress("查询中...");
        }
        page++;


        OkHttpUtils
                .post()
                .url("http://news.example/news/newsInfo.htm")
                .addParams("type", "行业资讯")
                .addParams("word", "")
                .addParams("pageNo", page + "")
                .build()
                .execute(new GenericsCallback<KuaixunList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Rolls the counter back so the same page is requested next time.
                        page--;
                        mRefreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onResponse(KuaixunList response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        mRefreshLayout.finishLoadMore();

                        // Without an adapter, the response builds one. With items, they are
                        // appended after the current rows. An empty page leaves the list unchanged
                        // and shows a toast instead.
                        if (listHomeAdapter == null) {
                            setYaowenAdapter(response);
                        } else if (response.getData().size() > 0) {
                            listHomeAdapter.addData(response.getData());
                        } else {
                            showToastC("暂无更多数据");
                        }


                    }
                });
    }

    private void setYaowenAdapter(final KuaixunList result) {
        // Each call discards the previous adapter, along with any rows appended by load-more.
        listHomeAdapter = new ListHomeAdapter(R.layout.fragment_kuaixun_items, result.getData());

        // Rows appear with a 1 → 1.1 → 1 scale pulse on both axes.
        listHomeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mList3.setAdapter(listHomeAdapter);
        listHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // An empty "already_login" value in Hawk (default "") leads to login. Otherwise
                // the tapped item's news_id is looked up in the adapter's current data and passed
                // as a string extra "id".
                if (TextUtils.isEmpty(Hawk.get("already_login", ""))) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, ZixunInfoActivity.class)
                            .putExtra("id", listHomeAdapter.getData().get(position).getNews_id() + ""));
                }
            }
        });
    }



    /**
     * A plain BaseQuickAdapter binding each DataBean into a fragment_kuaixun_items row.
     */
    private class ListHomeAdapter extends BaseQuickAdapter<KuaixunList.DataBean, ListHomeAdapter.MyHoudle> {
        public ListHomeAdapter(int layoutResId, List<KuaixunList.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, final KuaixunList.DataBean item) {
            // Only taps on R.id.layout reach the item-child click listener.
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.time, item.getAddtime());
            // Html.fromHtml renders tags in the title as styled text instead of raw markup. The
            // text goes through the holder's cached ExpandTextView field rather than a helper
            // lookup.
            helper.textView.setText(Html.fromHtml(item.getNews_title()));


        }


        /**
         * The holder finds the title view once, when the row is created, so each bind reuses it.
         */
        class MyHoudle extends BaseViewHolder {
            ExpandTextView textView;

            public MyHoudle(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.title);

            }
        }


    }

    /**
     * The same layout resource is used by the other listing fragment in this package.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_kuaixun;
    }


}
