/*
 * Fetches the current list of hot flash-news items with one GET request and shows it as a
 * single-column list. initWidget configures the RecyclerView and then calls requestYaowenDate. A
 * successful response goes to setYaowenAdapter, which builds a new ListHomeAdapter over the data
 * with a scale-in animation. Each row shows the item's time, its view count and its content in an
 * expandable text view.
 */
package com.torlenor.wypz.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.lcodecore.extextview.ExpandTextView;
import com.torlenor.library.base.BaseFragment;
import com.torlenor.library.net.JsonGenericsSerializator;
import com.torlenor.library.net.OkHttpUtils;
import com.torlenor.library.net.callback.GenericsCallback;
import com.torlenor.library.utils.ConmonUtil;
import com.torlenor.wypz.R;
import com.torlenor.wypz.bean.DaysBean;

import java.util.List;

import okhttp3.Call;

public class YaowenFragment extends BaseFragment {
    private RecyclerView mList3;
    public static YaowenFragment newInstance(String type) {
        YaowenFragment fragment = new YaowenFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        // mList3 must be set before the request starts, because the response callback assigns the
        // adapter to it.
        mList3 = rootView.findViewById(R.id.fragment_home_list3);
        mList3.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList3.setItemAnimator(new DefaultItemAnimator());
        mList3.setOverScrollMode(View.OVER_SCROLL_NEVER);
        requestYaowenDate(1);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    //获取要闻
    private void requestYaowenDate(final int type){
        // With no connection the method shows a toast and returns without sending anything.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The query parameters are part of the URL itself; the body is parsed into a DaysBean.
        OkHttpUtils.get()
                .url("https://apis.5aiqihuo.com/express/express_hot_list?genre=hour&page=1")
                .build()
                .execute(new GenericsCallback<DaysBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a toast is shown on error, so the list stays empty or keeps the
                        // previous adapter.
                        showToastC("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(final DaysBean bean, int id) {
                        setYaowenAdapter(bean);
                    }
                });
    }
    //提供适配器
    private void setYaowenAdapter( final DaysBean bean) {
        // Each response builds a new adapter, which replaces the old list entirely when set below.
        ListHomeAdapter adapter = new ListHomeAdapter(R.layout.shouye_newkx_new_items, bean.getData());
        adapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                // Each row scales to 1.1 times its size on both axes and back to 1 as it appears.
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mList3.setAdapter(adapter);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_yaowen;
    }
    private class ListHomeAdapter extends BaseQuickAdapter<DaysBean.DataBean, ListHomeAdapter.MyHoudle> {
        public ListHomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle holder, DaysBean.DataBean bean) {
            holder.addOnClickListener(R.id.layout);
            holder.setText(R.id.time,bean.getRec_time_desc());
            // Appends the "次阅读" label to the raw count, so a view_num of 120 shows "120次阅读".
            holder.setText(R.id.seenum, bean.getView_num() + "次阅读");
            // Uses the ExpandTextView cached in the holder, since it was looked up once when the
            // holder was created.
            holder.textView.setText(bean.getContent());
        }

        /**
         * This is the adapter's second type parameter, so every row holder is this type and
         * carries the ExpandTextView field.
         */
        class MyHoudle extends BaseViewHolder {
            ExpandTextView textView;

            public MyHoudle(View view) {
                super(view);
                textView = view.findViewById(R.id.title);
            }
        }
    }
}
