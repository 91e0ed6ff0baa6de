/*
 * The chained setters only store values, and onCreate, which Dialog runs on the first show, copies
 * them into the dialog_prompt layout. Setters other than setCancelEnable must therefore be called
 * before show, because later values do not reach the views already created. The button calls the
 * listener if one is set and otherwise dismisses the dialog.
 */
package com.garnorex.topsa.shuttle.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;

/**
 * A message dialog with a title, a text and one button. The type colours the title:
 * 0 information, 2 failure, 3 success.
 */
public class PromptDialog extends Dialog {

    /**
     * No type 1 exists, and any value other than 2 or 3 gets the information colour.
     */
    public static final int DIALOG_TYPE_INFO = 0;
    public static final int DIALOG_TYPE_WRONG = 2;
    public static final int DIALOG_TYPE_SUCCESS = 3;

    private int mDialogType = DIALOG_TYPE_INFO;
    private boolean mAnimationEnable;
    private CharSequence mTitle;
    private CharSequence mContent;
    private CharSequence mPositiveText;
    private OnPositiveListener mPositiveListener;

    public interface OnPositiveListener {

        void onClick(PromptDialog dialog);
    }

    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prompt);
        if (mAnimationEnable && getWindow() != null) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        TextView title = (TextView) findViewById(R.id.prompt_title);
        // mTitle stays null if setTitleText was never called, which leaves the title blank.
        title.setText(mTitle);
        title.setBackgroundResource(mDialogType == DIALOG_TYPE_SUCCESS ? R.color.prompt_success
                : mDialogType == DIALOG_TYPE_WRONG ? R.color.prompt_wrong : R.color.prompt_info);
        ((TextView) findViewById(R.id.prompt_content)).setText(mContent);
        Button positive = (Button) findViewById(R.id.prompt_positive);
        positive.setText(mPositiveText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener receives the dialog, but the dialog stays open unless the listener
                // dismisses it.
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(PromptDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public PromptDialog setDialogType(int type) {
        mDialogType = type;
        return this;
    }

    public PromptDialog setAnimationEnable(boolean enable) {
        mAnimationEnable = enable;
        return this;
    }

    public PromptDialog setTitleText(CharSequence title) {
        mTitle = title;
        return this;
    }

    public PromptDialog setContentText(CharSequence content) {
        mContent = content;
        return this;
    }

    public PromptDialog setCancelEnable(boolean enable) {
        // Applied at once through Dialog.setCancelable, so unlike the stored setters it also works
        // after show.
        setCancelable(enable);
        return this;
    }

    public PromptDialog setPositiveListener(CharSequence text, OnPositiveListener listener) {
        // A null listener brings back the default of dismissing on click.
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }
}
