/*
 * Base for the app's fragments. onCreateView inflates the subclass's layout, sets the host
 * activity as mContext and creates RxPermissions for this fragment, then calls initWidget with the
 * root view and initData. The toast and progress helpers depend on mContext, so they work only
 * once onCreateView has run.
 */
package com.torlenor.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Inflates the layout, then runs initWidget on the root view and initData.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected RxPermissions rxPermissions;
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View root = inflater.inflate(getContentLayoutId(), container, false);
        // mContext is set before the hooks, so initWidget and initData can use it and the helpers.
        mContext = getActivity();
        rxPermissions = new RxPermissions(this);
        initWidget(root);
        initData();
        return root;
    }

    protected abstract int getContentLayoutId();

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    public void showToastC(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String msg) {
        if (mProgressDialog == null) {
            // The dialog is built on the host activity and reused by later calls.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void dismisProgress() {
        // This does nothing when no dialog was created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
