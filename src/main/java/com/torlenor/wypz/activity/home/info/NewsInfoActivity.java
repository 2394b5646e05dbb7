/*
 * Shows the title, time and HTML body of a news item in a WebView. initView picks the source. A
 * NewsList passed in the intent is shown at once. Otherwise requestDate posts the id to the news
 * server and shows the first element of the answer's data list. Both paths end in show, which
 * fills the two text views and wraps the body with getHtmlData before loading it.
 */
package com.torlenor.wypz.activity.home.info;

import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlenor.library.base.BaseActivity;
import com.torlenor.library.net.JsonGenericsSerializator;
import com.torlenor.library.net.OkHttpUtils;
import com.torlenor.library.net.callback.GenericsCallback;
import com.torlenor.library.utils.ConmonUtil;
import com.torlenor.wypz.R;
import com.torlenor.wypz.bean.NewsList;
import com.torlenor.wypz.bean.XinwenBean;

import okhttp3.Call;

/**
 * One news item: the NewsList under "bean", or else the item whose id is the "id" extra, loaded
 * from the news server.
 */
public class NewsInfoActivity extends BaseActivity {
    /**
     * These views are looked up once in initView, and show writes into all three, so show must not
     * run before initView.
     */
    private TextView mTitle;
    private TextView mTime;
    private WebView mContent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_news_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("资讯详情");
        mTitle = findViewById(R.id.title);
        mTime = findViewById(R.id.time);
        mContent = findViewById(R.id.content);
        // getSerializableExtra returns null when no "bean" extra was put, and that null selects
        // the network path.
        NewsList bean = (NewsList) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            show(bean.getTitle(), bean.getTime(), bean.getContent());
        } else {
            requestDate(getIntent().getStringExtra("id"));
        }
    }

    private void requestDate(String id) {
        // Without a connection no request is sent and no progress is shown, so there is nothing to
        // dismiss.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        showProgress("查询中...");
        OkHttpUtils.post()
                .url("https://api.news-feed.example/Index/NnewsInfoA")
                .addParams("id", id)
                .build()
                .execute(new GenericsCallback<XinwenBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks dismiss the progress shown before the post, whether the
                        // request failed or succeeded.
                        dismisProgress();
                        showToastC("暂无数据，请稍后重试");
                        Log.e("zju", "onError: ====" + e);
                    }

                    @Override
                    public void onResponse(XinwenBean bean, int id) {
                        dismisProgress();
                        // A null or empty data list counts as no result; when the list holds
                        // several items only element 0 is shown.
                        if (bean.getData() == null || bean.getData().isEmpty()) {
                            showToastC("暂无数据，请稍后重试");
                            return;
                        }
                        XinwenBean.DataBean item = bean.getData().get(0);
                        show(item.getTitle(), item.getPost_date(), item.getContent());
                    }
                });
    }

    private void show(String title, String time, String content) {
        mTitle.setText(title);
        mTime.setText(time);
        // A null base URL with text/html and utf-8 renders the wrapped body as a standalone page.
        mContent.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "utf-8", null);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the screen width, and the img rule scales images down
        // to at most the view's width while keeping their aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }
}
