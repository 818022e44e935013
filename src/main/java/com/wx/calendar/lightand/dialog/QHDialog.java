/*
 * Shows a prompt dialog that asks BaseDialog for a 0.8 width scale and no enter or exit animation.
 * init wires the close icon to dismiss and the action button to run an optional callback and then
 * dismiss, with typeTS choosing the button text.
 */
package com.wx.calendar.lightand.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wx.calendar.lightand.R;

/**
 * 提示语提示框
 */

public class QHDialog extends BaseDialog {


    public OnBZClickLisenter onBZClickLisenter;
    public int typeTS;


    public QHDialog(Context context, int typeTS) {
        super(context);
        this.typeTS = typeTS;
    }

    @Override
    public float setWidthScale() {
        return 0.8f;
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_ts_view;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public void init() {
        // Outside taps also close the dialog; typeTS 1 labels the action button as a settings
        // shortcut, and any other value gives a plain acknowledgement.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tvHaveNO)).setText(typeTS == 1 ? "去设置" : "知道了");

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tvHaveNO)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set after the dialog is shown;
                // when none is set the button only dismisses.
                if (onBZClickLisenter != null) {
                    onBZClickLisenter.onBzClick();
                }
                dismiss();

            }
        });
    }

    public interface OnBZClickLisenter {
        void onBzClick();

    }

    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }


}
