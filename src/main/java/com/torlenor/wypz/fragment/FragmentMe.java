/*
 * Shows who is signed in and routes the four entries of the 我的 tab. Sign-in state is the phone
 * string that NewLoginActivity stores under the Hawk key "already_login", and an empty string
 * means signed out. onResume refreshes the label each time the tab returns, so it reflects a
 * sign-in just made, and onClick reads the key again on every tap.
 */
package com.torlenor.wypz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.torlenor.library.base.BaseFragment;
import com.torlenor.wypz.R;
import com.torlenor.wypz.activity.home.MyCarActivity;
import com.torlenor.wypz.activity.login.NewLoginActivity;
import com.torlenor.wypz.activity.me.AboutUsActivity;
import com.torlenor.wypz.activity.me.FeedBackActivity;

/**
 * The 我的 tab: the signed-in phone (or a sign-in link) and the car, feedback and about entries.
 */
public class FragmentMe extends BaseFragment implements View.OnClickListener {
    private TextView mLogin;

    public static FragmentMe newInstance(String contentStr) {
        Bundle args = new Bundle();
        FragmentMe fragment = new FragmentMe();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mLogin = root.findViewById(R.id.login);
        mLogin.setOnClickListener(this);
        root.findViewById(R.id.mycar).setOnClickListener(this);
        root.findViewById(R.id.feedback).setOnClickListener(this);
        root.findViewById(R.id.about).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default "" makes a missing key count as signed out, the same as an empty stored
        // value.
        String phone = Hawk.get("already_login", "");
        mLogin.setText(TextUtils.isEmpty(phone) ? "点击登录" : phone);
    }

    @Override
    public void onClick(View v) {
        boolean loggedOut = TextUtils.isEmpty(Hawk.get("already_login", ""));
        switch (v.getId()) {
            case R.id.login:
                // Once signed in, a tap on the label does nothing, since it then shows the phone.
                if (loggedOut) {
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                }
                break;
            case R.id.mycar:
                // My car needs a sign-in. Signed-out users get a toast and the login screen, and
                // after signing in they must tap again.
                if (loggedOut) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyCarActivity.class));
                }
                break;
            // Feedback and about open whatever the sign-in state.
            case R.id.feedback:
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
        }
    }
}
