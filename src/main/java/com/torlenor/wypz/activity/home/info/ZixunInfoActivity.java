/*
 * Shows one news item's detail as HTML in a WebView. initView reads the "id" extra into newsId and
 * then calls requestDate(1), so the id is set before it is posted as news_id. On success, the
 * returned content is wrapped by getHtmlData into a full page and loaded into the WebView, and the
 * progress dialog is dismissed in either callback.
 */
package com.torlenor.wypz.activity.home.info;

import android.util.Log;
import android.webkit.WebView;

import com.torlenor.library.base.BaseActivity;
import com.torlenor.library.net.JsonGenericsSerializator;
import com.torlenor.library.net.OkHttpUtils;
import com.torlenor.library.net.callback.GenericsCallback;
import com.torlenor.library.utils.ConmonUtil;
import com.torlenor.wypz.R;
import com.torlenor.wypz.bean.ZixunInfoBean;

import okhttp3.Call;

public class ZixunInfoActivity extends BaseActivity {
    /**
     * Replaced in initView by the "id" extra, which getStringExtra returns as null if the intent
     * has none.
     */
    private String newsId = "";
    private WebView mContent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zixun_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("详情");
        newsId = getIntent().getStringExtra("id");
        mContent = findViewById(R.id.content);
        requestDate(1);
    }

    @Override
    protected void initData() {

    }
    private void requestDate(final int type){
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // Only type 1 shows a dialog, and both callbacks check the same value before dismissing
        // it.
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post()
                .url("http://buy.fert.cn/jinnong/getnewsInfo.htm")
                .addParams("u_id", "")
                .addParams("news_id",newsId)
                .build()
                .execute(new GenericsCallback<ZixunInfoBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("暂无数据，请稍后重试");
                        if (type == 1) {
                            dismisProgress();
                        }
                        Log.e("zju", "onError: ====" + e);
                    }

                    @Override
                    public void onResponse(final ZixunInfoBean bean, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Loads the wrapped page as UTF-8 text/html with no base URL and no
                        // history URL.
                        mContent.loadDataWithBaseURL(null, getHtmlData(bean.getContent()), "text/html", "utf-8", null);
                    }
                });
    }
    /**
     * Wraps the body in a page with a viewport fixed to the device width and zoom disabled. The
     * style caps images at 100% width, so wide images shrink to fit while keeping their aspect
     * ratio.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head+bodyHTML+end;
    }
}
