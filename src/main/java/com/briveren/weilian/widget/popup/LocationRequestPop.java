/*
 * Asks for location permission and reports whether the user confirmed. The isPressEnsure flag
 * connects the click handlers to the dismiss override. The ensure button sets it before
 * dismissing, and a dismissal while it is unset reports a cancel to the listener. Every show
 * overload clears the flag, so a popup that is reused after a confirm reports cancels correctly
 * again. If no listener is set, ensure asks a BaseActivity context to open the app settings
 * instead.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.listener.OnPopupWindowSelectListener;
import com.briveren.weilian.widget.library.base.mvp.BaseActivity;

import razerdp.basepopup.BasePopupWindow;

//定位权限请求弹窗
public class LocationRequestPop extends BasePopupWindow {
    private Context mContext;
    private TextView tvEnsure;
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivCancel;
    private OnPopupWindowSelectListener onPopupWindowSelectListener;
    /**
     * This is true only between an ensure tap and the next show. dismiss(boolean) reads it to tell
     * a confirm from a cancel.
     */
    private boolean isPressEnsure;

    public LocationRequestPop(Context context) {
        super(context);

        this.mContext = context;
        isPressEnsure = false;
        setOutSideDismiss(false);
        buildView();
    }

    private void buildView() {
        tvTitle = (TextView) findViewById(R.id.tv_pop_location_request_title);
        tvContent = (TextView) findViewById(R.id.tv_pop_location_request_content);
        tvEnsure = (TextView) findViewById(R.id.tv_pop_location_request_ensure);
        ivCancel = (ImageView) findViewById(R.id.iv_pop_location_request_cancel);
        tvEnsure.setOnClickListener(view -> {
            // The flag is set before dismiss so that the override sees it and skips
            // onSelectCancel.
            isPressEnsure = true;
            if (onPopupWindowSelectListener != null) {
                onPopupWindowSelectListener.onSelectEnsure();
            } else {
                // This fallback runs only when no listener is set and the context is a
                // BaseActivity. With any other context, ensure just closes the popup.
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).startAppSettings(48);
                }
            }

            dismiss();
        });

        // The cancel icon clears the flag so that the dismiss override reports onSelectCancel.
        ivCancel.setOnClickListener(view -> {
            isPressEnsure = false;
            dismiss();
        });
    }

    public OnPopupWindowSelectListener getOnPopupWindowSelectListener() {
        return onPopupWindowSelectListener;
    }

    public void setOnPopupWindowSelectListener(OnPopupWindowSelectListener onPopupWindowSelectListener) {
        this.onPopupWindowSelectListener = onPopupWindowSelectListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_location_request_layout);
    }

    @Override
    public void dismiss(boolean tryAnimation) {
        super.dismiss(tryAnimation);

        // This runs after the base dismissal. The cancel callback fires for any dismissal through
        // this method that was not preceded by an ensure tap, not only for the cancel icon.
        if (!isPressEnsure && onPopupWindowSelectListener != null) {
            onPopupWindowSelectListener.onSelectCancel();
        }
    }

    /**
     * In all three show overloads the flag is reset after the base show call, ready for the next
     * interaction.
     */
    @Override
    public void showPopupWindow(int x, int y) {
        super.showPopupWindow(x, y);
        isPressEnsure = false;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        isPressEnsure = false;
    }

    @Override
    public void showPopupWindow(View anchor) {
        super.showPopupWindow(anchor);
        isPressEnsure = false;
    }

    public void setContentGravity(int gravity) {
        if (tvContent != null) {
            tvContent.setGravity(gravity);
        }
    }

    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTitle(int title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setContent(CharSequence content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    /**
     * Sets the content line from a string resource id. Like the other setters, it does nothing if
     * the view lookup returned null.
     */
    public void setContext(int resContext) {
        if (tvContent != null) {
            tvContent.setText(resContext);
        }
    }
}
