/*
 * Shows the app's about screen: it sets the page title, fills a fixed version label, and turns two
 * rows into links. Each row's click opens the shared WebActivity on a page bundled in the app's
 * assets, passing the page address and the page title as the "url" and "title" extras.
 */
package com.torlenor.wypz.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlenor.library.base.BaseActivity;
import com.torlenor.library.base.web.WebActivity;
import com.torlenor.wypz.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initData() {
        setTitle("关于我们");
    }

    /**
     * These are the two tappable rows: the first opens the user agreement page and the second the
     * privacy policy page.
     */
    private RelativeLayout mMerchantWithR1;
    private RelativeLayout mMerchantWithR2;
    private TextView mActivityMerchantWithVersion;

    @Override
    protected void initView() {
        super.initView();
        mMerchantWithR1 = findViewById(R.id.merchant_with_R1);
        mMerchantWithR1.setOnClickListener(this);
        mMerchantWithR2 = findViewById(R.id.merchant_with_R2);
        mMerchantWithR2.setOnClickListener(this);
        mActivityMerchantWithVersion = findViewById(R.id.activity_merchant_with_version);
        // The version text is fixed here rather than read from the installed package.
        mActivityMerchantWithVersion.setText("版本号：V 1.0");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onClick(View view) {
        // Any view id other than the two rows falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.merchant_with_R1:
                startActivity(new Intent(mContext, WebActivity.class)
                        .putExtra("url", "file:///android_asset/agreement.html")
                        .putExtra("title", "用户协议"));
                break;
            case R.id.merchant_with_R2:
                startActivity(new Intent(mContext, WebActivity.class)
                        .putExtra("url", "file:///android_asset/privacy.html")
                        .putExtra("title", "隐私协议"));
                break;
            default:
                break;
        }
    }
}
