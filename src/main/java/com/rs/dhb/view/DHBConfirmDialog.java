/*
 * Confirmation dialog built from the dialog_dhb_confirm layout. The constructor only stores the
 * message, button texts and listener, and onCreate sets the content view and binds them. A button
 * tap only notifies the listener, and the dialog does not dismiss itself, so closing it is left to
 * the listener, which receives the dialog.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rs.dhb.R;

/**
 * 确认对话框：一段提示和取消/确定两个按钮
 */
public class DHBConfirmDialog extends Dialog {

    private final String message;
    private final String cancelText;
    private final String confirmText;
    private final OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    public DHBConfirmDialog(Context context, int themeResId, String message, String cancelText,
                            String confirmText, OnDialogClickListener listener) {
        // The theme resource goes straight to Dialog, so the caller decides the window style.
        super(context, themeResId);
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, which would otherwise
        // find no views.
        setContentView(R.layout.dialog_dhb_confirm);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        TextView cancel = findViewById(R.id.dialog_cancel);
        TextView confirm = findViewById(R.id.dialog_confirm);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, both buttons do nothing and the dialog stays open until it
                // is cancelled by back or an outside tap.
                if (listener != null) {
                    listener.onCancel(DHBConfirmDialog.this);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(DHBConfirmDialog.this);
                }
            }
        });
    }
}
