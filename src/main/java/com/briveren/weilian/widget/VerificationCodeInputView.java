/*
 * Builds a row of CODE_LENGTH boxed cells and stacks a full-size number EditText with invisible
 * text on top of them. Taps and typing land in the EditText, and the cells show its text one digit
 * each. After each edit, the text watcher refreshes every cell and then reports either a full code
 * or a partial change to the listener. getEtFocus focuses the EditText it is given and asks for
 * the soft keyboard.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 短信验证码输入：一排 CODE_LENGTH 个格子，上面盖一个透明的输入框承接键盘输入，逐格显示数字，填满即回调 onComplete。
 */
public class VerificationCodeInputView extends FrameLayout {

    /**
     * Sizes the cells array and sets the EditText's LengthFilter, so the two stay in step when it
     * changes.
     */
    public static final int CODE_LENGTH = 4;

    public EditText mEditText;
    private final TextView[] mCells = new TextView[CODE_LENGTH];
    /**
     * Null until setOnInputListener is called; while it is null, edits only update the cells.
     */
    OnInputListener mOnInputListener;

    public interface OnInputListener {
        void onComplete(String code);

        /**
         * Called after each edit that leaves fewer than CODE_LENGTH digits, including deleting
         * down to empty.
         */
        void onInput();
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout cells = new LinearLayout(context);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(6 * dp);
            bg.setStroke((int) dp, Color.LTGRAY);
            cell.setBackground(bg);
            // Zero width with weight 1 shares the row equally between cells; at density 2 each
            // cell is 96px tall with 12px margins on each side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * dp), 1);
            lp.leftMargin = lp.rightMargin = (int) (6 * dp);
            cells.addView(cell, lp);
            mCells[i] = cell;
        }
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        // Transparent text and a hidden cursor leave the digits visible only in the cells; the
        // EditText still takes touches and input because it is added last, on top.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Cells past the text length are cleared, so deleting a digit blanks its cell;
                    // with text "12", cells 0 and 1 show 1 and 2, and cells 2 and 3 are empty.
                    mCells[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mOnInputListener == null) return;
                // The LengthFilter keeps the length at or below CODE_LENGTH, so equality means the
                // code is complete.
                if (s.length() == CODE_LENGTH) {
                    mOnInputListener.onComplete(s.toString());
                } else {
                    mOnInputListener.onInput();
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        mOnInputListener = onInputListener;
    }

    /**
     * 让输入框获得焦点并弹出键盘
     */
    public void getEtFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
