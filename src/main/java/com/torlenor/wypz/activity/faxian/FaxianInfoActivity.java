/*
 * Shows one news item handed over by the list screen. It reads the serialized bean from the "bean"
 * extra and fills in the title and send time. The HTML body is wrapped into a full mobile-friendly
 * page and rendered in the WebView.
 */
package com.torlenor.wypz.activity.faxian;

import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlenor.library.base.BaseActivity;
import com.torlenor.wypz.R;
import com.torlenor.wypz.bean.FaxianList;

public class FaxianInfoActivity extends BaseActivity {
    private TextView mTitle;
    private TextView mTime;
    private WebView mContent;
    String content;
    private FaxianList.MessageHelperBean.ListBean newsList = new FaxianList.MessageHelperBean.ListBean();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_faxian_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("资讯详情");

        // Expects the starting Intent to carry a ListBean under the "bean" key; the default
        // instance created in the field declaration is replaced here.
        newsList = (FaxianList.MessageHelperBean.ListBean) getIntent().getSerializableExtra("bean");

        mTitle = findViewById(R.id.title);
        mTime = findViewById(R.id.time);
        mContent = findViewById(R.id.content);
        Log.e("demo","initView: ===="+newsList.getContent());
        // Removes every occurrence of a fixed phrase from the body before display; replaceAll
        // reads the phrase as a regex, and this phrase contains no special characters.
        content=newsList.getContent().replaceAll("不代表九州物流网","");
        mTitle.setText(newsList.getTitle());
        mTime.setText(newsList.getSendtime());
        mContent.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "utf-8", null);

    }

    /**
     * The head's viewport meta disables user zoom, and its style caps images at 100% width, so
     * wide pictures in the body shrink to fit the screen instead of forcing horizontal scrolling.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }
}
