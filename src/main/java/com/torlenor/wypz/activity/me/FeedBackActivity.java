/*
 * Collects free-text feedback: a text watcher keeps a character counter in step with the input
 * box, and the submit button checks that the box is not empty before running a timed progress
 * sequence. Submitting shows a progress dialog and waits 2000 ms on the main thread. It then
 * dismisses the dialog, shows a success toast and closes the activity.
 */
package com.torlenor.wypz.activity.me;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlenor.library.base.BaseActivity;
import com.torlenor.wypz.R;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText mActivityFeedbackEdit;
    private TextView mActivityFeedbackNumber;
    private LinearLayout mActivityFeedbackNumberLayout;
    private Button mActivityFeedbackSumbit;

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        mActivityFeedbackEdit = findViewById(R.id.activity_feedback_edit);
        mActivityFeedbackNumber = findViewById(R.id.activity_feedback_number);
        mActivityFeedbackNumberLayout = findViewById(R.id.activity_feedback_number_layout);
        mActivityFeedbackSumbit = findViewById(R.id.activity_feedback_sumbit);
        mActivityFeedbackSumbit.setOnClickListener(this);
        mActivityFeedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so 42 typed characters show "42/100". The limit toast
                // fires on every edit while the length is 100 or more, and nothing here shortens
                // the text.
                mActivityFeedbackNumber.setText(String.valueOf(s.length()) + "/100");
                if (s.length() >= 100) {
                    showToastC("已达到最大输入字符！");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_feedback_sumbit:
                // TextUtils.isEmpty is true only for null or zero length, so input made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(mActivityFeedbackEdit.getText().toString())){
                    showToastC("请输入您的意见或者建议！");
                    return;
                }

                showProgress("提交中...");
                // The handler is bound to the main looper so the delayed callback can touch views
                // and call finish.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        showToastC("反馈成功！");
                        finish();
                    }
                }, 2000);
                break;
        }
    }
}
