/*
 * VerificationCodeInputView with its own listener type. setOnInputListener wraps that listener so
 * onComplete reaches onSuccess and onInput reaches onInputting, and the class adds helpers over
 * the inherited edit text.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 注销账号用的验证码输入，格子和输入方式同 VerificationCodeInputView，回调名不同。
 */
public class PhoneCode extends VerificationCodeInputView {

    public interface OnInputListener {
        void onSuccess(String code);

        void onInputting();
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInputListener(OnInputListener listener) {
        setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                listener.onSuccess(code);
            }

            @Override
            public void onInput() {
                listener.onInputting();
            }
        });
    }

    public String getPhoneCode() {
        // Returns whatever has been typed so far, complete or not.
        return mEditText.getText().toString();
    }

    /**
     * 清空已输入的验证码；这是界面复位，不当作一次输入回调
     */
    public void showNullCode() {
        // The listener field is null only for the duration of setText, then gets back whatever it
        // held before, even null.
        VerificationCodeInputView.OnInputListener listener = mOnInputListener;
        mOnInputListener = null;
        mEditText.setText("");
        mOnInputListener = listener;
    }

    public void showSoftInput() {
        getEtFocus(mEditText);
    }

    public boolean getEditHasFocus() {
        return mEditText.hasFocus();
    }
}
