/*
 * Dialog with a title, a message and positive and negative buttons, configured through Builder.
 * The builder creates the dialog at once, and each setter writes straight into its views. show()
 * applies the back-key setting and displays the same instance.
 */
package com.torlenor.library.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torlenor.library.tools.dialog.DialogUtils;
import com.torlenor.wypz.R;

/**
 * A title, a message and two buttons; either button runs its listener, if any, then closes.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Activity activity) {
        // The style comes from DialogUtils, and the layout is set in the constructor so the
        // builder's setters find their views immediately.
        super(activity, DialogUtils.getStyle());
        setContentView(R.layout.library_dialog_common);
    }

    public static class Builder {

        private final CommonDialog mDialog;

        public Builder(Activity activity) {
            // Every setter changes this one dialog, which show() returns.
            mDialog = new CommonDialog(activity);
        }

        public Builder setTitle(String title) {
            ((TextView) mDialog.findViewById(R.id.library_dialog_title)).setText(title);
            return this;
        }

        public Builder setMessage(String message) {
            ((TextView) mDialog.findViewById(R.id.library_dialog_message)).setText(message);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            return button(R.id.library_dialog_positive, text, listener);
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            return button(R.id.library_dialog_negative, text, listener);
        }

        private Builder button(int id, String text, View.OnClickListener listener) {
            TextView button = mDialog.findViewById(id);
            button.setText(text);
            // The listener runs before the dialog closes; a null listener just closes it.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            });
            return this;
        }

        /** Shows the dialog; cancelable says whether the back key may close it. */
        public CommonDialog show(boolean cancelable) {
            // Cancelable is set just before showing, so the last value given wins.
            mDialog.setCancelable(cancelable);
            mDialog.show();
            return mDialog;
        }
    }
}
