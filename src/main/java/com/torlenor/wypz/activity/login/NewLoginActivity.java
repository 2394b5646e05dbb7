/*
 * Collects a phone number and a code. On the login button it stores the trimmed phone under the
 * Hawk key "already_login", which FragmentMe reads to decide whether the user is signed in.
 */
package com.torlenor.wypz.activity.login;

import android.text.TextUtils;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;
import com.torlenor.library.base.BaseActivity;
import com.torlenor.wypz.R;

// Sign-in stand-in: no sign-in server is known, so any filled-in phone and code log in locally.
public class NewLoginActivity extends BaseActivity {
    private EditText mPhone;
    private EditText mCode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("登录");
        mPhone = findViewById(R.id.phone);
        mCode = findViewById(R.id.code);
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    @Override
    protected void initData() {

    }

    private void login() {
        String phone = mPhone.getText().toString().trim();
        // Checks run in order, phone first, so an empty form reports only the missing phone; trim
        // makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(phone)) {
            showToastC("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mCode.getText().toString().trim())) {
            showToastC("请输入验证码");
            return;
        }
        // The stored value is the phone itself, so any non-empty string under this key counts as
        // signed in.
        Hawk.put("already_login", phone);
        showToastC("登录成功");
        finish();
    }
}
