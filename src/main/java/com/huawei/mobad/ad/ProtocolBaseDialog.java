/*
 * Builds an agreement dialog from the protocol_dialog layout. onCreate wires the policy link and
 * the two buttons first, then calls the subclass's addContentView, which fills the centre area
 * through addCenterView. Confirm and cancel each call the current listener, if there is one,
 * before dismissing, so the listener runs while the dialog is still showing.
 */
package com.huawei.mobad.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cmge.fy.klzjmj.huawei.R;

/**
 * Agreement dialog frame: a centre for the subclass's content, a link to the privacy policy, and
 * confirm and cancel buttons that report to the click listener and close the dialog.
 */
public abstract class ProtocolBaseDialog extends Dialog {
    protected Context mContext;
    private final String mPrivacyInfoUrl;
    /**
     * May be null or replaced by setOnclickListener at any time; the button handlers read it only
     * when a click happens.
     */
    private BaseDialogClickListener mClickListener;
    private ViewGroup mCenterLayout;

    public ProtocolBaseDialog(Context context, String privacyInfoUrl, BaseDialogClickListener listener) {
        super(context);
        mContext = context;
        mPrivacyInfoUrl = privacyInfoUrl;
        mClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_dialog);
        // addCenterView adds to this layout, so subclasses may call it only after this line, which
        // is why addContentView runs at the end of onCreate.
        mCenterLayout = findViewById(R.id.protocol_center);
        findViewById(R.id.protocol_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever app handles a VIEW of the policy address; the dialog itself stays
                // open.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mPrivacyInfoUrl)));
            }
        });
        findViewById(R.id.protocol_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.performConfirm(v);
                }
                // Dismissal follows the listener call on both buttons, so a listener can still
                // read the dialog's views, such as a checkbox, while it handles the click.
                dismiss();
            }
        });
        findViewById(R.id.protocol_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.performCancel(v);
                }
                dismiss();
            }
        });
        addContentView();
    }

    /**
     * Subclasses build their content here and pass it to addCenterView; it runs once per onCreate,
     * after the frame is ready.
     */
    protected abstract void addContentView();

    protected void addCenterView(View view) {
        mCenterLayout.addView(view);
    }

    public void setOnclickListener(BaseDialogClickListener listener) {
        mClickListener = listener;
    }

    public interface BaseDialogClickListener {
        void performConfirm(View v);

        void performCancel(View v);
    }
}
