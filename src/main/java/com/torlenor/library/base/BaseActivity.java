/*
 * Base for the app's screens. onCreate fills the shared fields and registers the activity in
 * AppManager's stack before the subclass hooks run, and onDestroy undoes both. Subclasses supply a
 * layout id and initData, may override initView, and share the toast and progress helpers. The
 * progress dialog is one lazily built instance owned by the activity.
 */
package com.torlenor.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.torlenor.library.manager.AppManager;

/**
 * Sets the layout, registers the activity with {@link AppManager}, then runs initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected FragmentManager mFragmentManager;
    protected RxPermissions mRxPermissions;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView runs, so subclasses can look up views there.
        setContentView(getContentLayoutId());
        mContext = this;
        mFragmentManager = getSupportFragmentManager();
        mRxPermissions = new RxPermissions(this);
        // Registering before initView and initData means AppManager.currentActivity() already
        // returns this activity inside those hooks.
        AppManager.getInstance().addActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is closed before the activity goes away.
        dismisProgress();
        // After removal, currentActivity() returns whichever activity was registered before this
        // one.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getContentLayoutId();

    protected void initView() {
    }

    protected abstract void initData();

    /** Shows the title in the action bar; screens without one are left as they are. */
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void showToastC(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String msg) {
        // The dialog is created once and reused, so later calls only change the message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Touching outside does not close the dialog; the back key is left at the dialog's
            // default.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void dismisProgress() {
        // This does nothing when showProgress was never called or the dialog is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
