/*
 * Asks the user for text and offers cancel and ensure buttons, and hands the trimmed text to
 * OnLeftAndRighttListener. Taps outside the popup do not close it. Cancel dismisses first and then
 * notifies, while ensure checks the input, notifies, and then dismisses, so the listener sees a
 * different order on each path.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;

import razerdp.basepopup.BasePopupWindow;

public class InputPop extends BasePopupWindow {
    private Context mContext;
    private TextView tvCancel;
    private TextView tvEnsure;
    private TextView tvContent;
    private EditText etContent;
    private OnLeftAndRighttListener onLeftAndRighttListener;

    public InputPop(Context context) {
        super(context);
        setOutSideDismiss(false);
        buildView();
    }

    private void buildView() {
        tvCancel = (TextView) findViewById(R.id.tv_input_cancel);
        tvEnsure = (TextView) findViewById(R.id.tv_input_ensure);
        etContent = (EditText) findViewById(R.id.et_input);

        tvCancel.setSelected(false);
        tvCancel.setOnClickListener(view -> {
            dismiss();
            if (onLeftAndRighttListener != null) {
                onLeftAndRighttListener.onPopCancel();
            }
        });
        tvEnsure.setOnClickListener(view -> {
            // Input made only of whitespace counts as empty. In that case a toast is shown, and
            // the popup stays open without notifying the listener.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                ToastUtils.showShort("请输入内容");
                return;
            }

            if (onLeftAndRighttListener != null) {
                // The text is trimmed again here, so an input of "  hi " arrives as "hi".
                onLeftAndRighttListener.onDoEnsureStep(etContent.getText().toString().trim());
            }

            dismiss();
        });
    }

    public OnLeftAndRighttListener getOnLeftAndRighttListener() {
        return onLeftAndRighttListener;
    }

    public void setOnLeftAndRighttListener(OnLeftAndRighttListener onLeftAndRighttListener) {
        this.onLeftAndRighttListener = onLeftAndRighttListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_input_layout);
    }


    /**
     * This is separate from the interface with the same name in LeftAndRightPop. Here the ensure
     * callback receives the entered text.
     */
    public interface OnLeftAndRighttListener {
        void onPopCancel();

        void onDoEnsureStep(String content);
    }
}
