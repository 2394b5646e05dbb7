/*
 * Fetches a news list from a remote endpoint and shows it as a single-column list whose rows open
 * a detail screen. initWidget configures the RecyclerView and immediately calls
 * requestShequDate(1). On success, setShequAdapter builds a new HomeAdapter over the returned
 * data, adds a scale-in animation and a child-click listener that starts NewsInfoActivity with the
 * tapped item's tid. The type argument only decides whether a progress dialog is shown and then
 * dismissed in either callback.
 */
package com.torlenor.wypz.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.torlenor.library.base.BaseFragment;
import com.torlenor.library.net.JsonGenericsSerializator;
import com.torlenor.library.net.OkHttpUtils;
import com.torlenor.library.net.callback.GenericsCallback;
import com.torlenor.library.utils.ConmonUtil;
import com.torlenor.library.utils.GlideRoundTransform;
import com.torlenor.wypz.R;
import com.torlenor.wypz.activity.home.info.NewsInfoActivity;
import com.torlenor.wypz.bean.XinwenBean;

import java.util.List;

import okhttp3.Call;

public class ShishiZixunFragment extends BaseFragment {
    /**
     * Assigned in initWidget before the request starts, so the response handler can always set an
     * adapter on it.
     */
    private RecyclerView mList1;


    public static ShishiZixunFragment newInstance(String type) {
        ShishiZixunFragment fragment = new ShishiZixunFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        mList1 = rootView.findViewById(R.id.fragment_home_list1);
        // A span count of 1 lays the items out as one vertical column, like a plain linear list.
        mList1.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList1.setItemAnimator(new DefaultItemAnimator());
        mList1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Called only after mList1 is configured, because the response callback attaches the
        // adapter to it; 1 makes the request show a progress dialog.
        requestShequDate(1);
    }
    //获取时事咨询
    private void requestShequDate(final int type){
        // Returns before any progress dialog is shown, so the offline path needs no dismiss.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The callbacks test the same type value, so a dialog shown here is dismissed on both
        // success and error.
        if (type == 1) {
            showProgress("查询中...");
        }
        // Always requests page "1"; the callback parses the response body into a XinwenBean
        // through JsonGenericsSerializator.
        OkHttpUtils.post()
                .url("https://api.news-feed.example/Index/NnewsListA")
                .addParams("p", "1")
                .build()
                .execute(new GenericsCallback<XinwenBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("暂无数据，请稍后重试");
                        if (type == 1) {
                            dismisProgress();
                        }
                        Log.e("zju", "onError: ====" + e);
                    }

                    @Override
                    public void onResponse(final XinwenBean bean, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Each successful response replaces the whole adapter instead of appending
                        // to the current one.
                        setShequAdapter(bean);
                    }
                });
    }
    //提交适配器
    private void setShequAdapter(final XinwenBean bean) {
        // Kept final so the click listener below can read the adapter's own data list at click
        // time.
        final HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_shouye_xinwen_items, bean.getData());
        // As each row appears it grows to 1.1 times its size on both axes and returns to 1.
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mList1.setAdapter(homeAdapter);
        // Fires only for child views registered with addOnClickListener in convert, which here is
        // items_layout.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
                // Concatenating with "" turns the tid into a String extra named "id", so tid 42 is
                // sent as "42".
                startActivity(new Intent(mContext,NewsInfoActivity.class).putExtra("id",""+homeAdapter.getData().get(position).getTid()));
            }
        });
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_shishizixun;
    }
    private class HomeAdapter extends BaseItemDraggableAdapter<XinwenBean.DataBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId,data);
        }

        @Override
        protected void convert(MyHoudle helper, XinwenBean.DataBean item) {
            // Registering the row's container makes a tap anywhere on it reach onItemChildClick.
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.content, item.getDesc());
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.time, item.getPost_date());
            // Loads the thumbnail center-cropped through GlideRoundTransform with disk caching of
            // all variants and high priority. cpic is shown while loading and if the load fails.
            Glide.with(mContext)
                    .load(item.getThumb())
                    .skipMemoryCache(false)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext,5))
                    .placeholder(R.drawable.cpic)
                    .error(R.drawable.cpic)
                    .into((ImageView) helper.convertView.findViewById(R.id.img));
        }
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
