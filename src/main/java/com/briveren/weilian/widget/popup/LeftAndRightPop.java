/*
 * A two-button confirmation popup. By default its message asks whether to save changes and the
 * ensure button reads save, and the setters can replace both. Each button dismisses first and then
 * calls the optional listener, so the listener runs after the popup has started closing. Taps
 * outside do not close it, so the two buttons are the only ways out.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briveren.weilian.R;

import razerdp.basepopup.BasePopupWindow;

public class LeftAndRightPop extends BasePopupWindow {
    private Context mContext;
    private TextView tvCancel;
    private TextView tvEnsure;
    private TextView tvContent;
    private OnLeftAndRighttListener onLeftAndRighttListener;

    public LeftAndRightPop(Context context) {
        super(context);
        setOutSideDismiss(false);
        buildView();
    }

    private void buildView() {
        // The ids and the layout name mention permission, but the default text set below is about
        // saving changes.
        tvContent = (TextView) findViewById(R.id.tv_pop_permission_content);
        tvCancel = (TextView) findViewById(R.id.tv_pop_permission_cancel);
        tvEnsure = (TextView) findViewById(R.id.tv_pop_permission_ensure);

        tvCancel.setSelected(false);
        tvContent.setText("是否保存修改？");
        tvEnsure.setText("保存");

        tvCancel.setOnClickListener(view -> {
            dismiss();
            if (onLeftAndRighttListener != null) {
                onLeftAndRighttListener.onPopCancel();
            }
        });
        tvEnsure.setOnClickListener(view -> {
            dismiss();
            if (onLeftAndRighttListener != null) {
                onLeftAndRighttListener.onDoEnsureStep();
            }
        });
    }

    /**
     * A null content is ignored and the previous text stays in place. The two label setters below
     * pass any value, including null, straight to setText.
     */
    public void setContent(CharSequence content) {
        if (content != null) {
            tvContent.setText(content);
        }
    }

    public void setCancelText(CharSequence content) {
        if (tvCancel != null) {
            tvCancel.setText(content);
        }
    }

    public void setEnsureText(CharSequence content) {
        if (tvEnsure != null) {
            tvEnsure.setText(content);
        }
    }


    public OnLeftAndRighttListener getOnLeftAndRighttListener() {
        return onLeftAndRighttListener;
    }

    public void setOnLeftAndRighttListener(OnLeftAndRighttListener onLeftAndRighttListener) {
        this.onLeftAndRighttListener = onLeftAndRighttListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_permissin_set_layout);
    }


    /**
     * Unlike InputPop's interface of the same name, the ensure callback here takes no argument.
     */
    public interface OnLeftAndRighttListener {
        void onPopCancel();

        void onDoEnsureStep();
    }
}
