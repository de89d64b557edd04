/*
 * Permission explanation dialog with cancel and confirm buttons that ignores outside taps. Confirm
 * opens the app settings screen when the context is a BaseActivity, then notifies the optional
 * listener and closes. Cancel closes first and then notifies. setContent and setContentGravity
 * adjust the message text.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.listener.OnPopupWindowSelectListener;
import com.briveren.weilian.widget.library.base.mvp.BaseActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * 权限自定义提示窗口
 */
public class PermissionSetPopup extends BasePopupWindow {
    private Context mContext;
    private TextView tvContent;
    private TextView tvCancel, tvEnsure;
    /**
     * Request code 0x30 (48), passed to startAppSettings.
     */
    public static final int Pop_Permission_Request_Code = 0x30;
    private OnPopupWindowSelectListener onPopupWindowSelectListener;

    public PermissionSetPopup(Context context) {
        super(context);
        // Kept for the confirm click, which needs an activity to open the settings screen.
        mContext = context;
        setOutSideDismiss(false);
        buildView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_permissin_set_layout);
    }

    private void buildView() {
        tvContent = findViewById(R.id.tv_pop_permission_content);
        tvCancel = findViewById(R.id.tv_pop_permission_cancel);
        tvEnsure = findViewById(R.id.tv_pop_permission_ensure);
        // The listener is optional; when it is null, clicks only dismiss.
        tvCancel.setOnClickListener(view -> {
            dismiss();
            if(onPopupWindowSelectListener != null){
                onPopupWindowSelectListener.onSelectCancel();
            }
        });
        tvEnsure.setOnClickListener(view -> {
            // Any other context skips the settings screen but still notifies the listener and
            // dismisses.
            if (mContext instanceof BaseActivity) {
                BaseActivity mBaseActivity = (BaseActivity) mContext;
                mBaseActivity.startAppSettings(Pop_Permission_Request_Code);
            }
            if(onPopupWindowSelectListener != null){
                onPopupWindowSelectListener.onSelectEnsure();
            }
            dismiss();
        });
    }

    public void setContent(CharSequence content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public OnPopupWindowSelectListener getOnPopupWindowSelectListener() {
        return onPopupWindowSelectListener;
    }

    public void setOnPopupWindowSelectListener(OnPopupWindowSelectListener onPopupWindowSelectListener) {
        this.onPopupWindowSelectListener = onPopupWindowSelectListener;
    }

    /**
     * Takes android.view.Gravity flags, for example Gravity.CENTER.
     */
    public void setContentGravity(int gravity) {
        if(tvContent != null){
            tvContent.setGravity(gravity);
        }
    }
}
