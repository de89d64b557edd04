package com.briveren.weilian.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * A plain PopupWindow over a layout: beforeSetContentView sets the window options, the layout of
 * setContentViewLayoutRes is inflated and bound with ButterKnife, then afterSetContentView runs.
 * While it shows, the activity window is dimmed to getBgAlpha.
 */
public abstract class BaseCustomPopupWindow extends PopupWindow {
    protected Activity mActivity;

    public BaseCustomPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        beforeSetContentView();
        View view = LayoutInflater.from(activity).inflate(setContentViewLayoutRes(), null);
        setContentView(view);
        ButterKnife.bind(this, view);
        afterSetContentView();
    }

    public abstract int setContentViewLayoutRes();

    public abstract void beforeSetContentView();

    public abstract void afterSetContentView();

    /**
     * Alpha of the activity window while this shows; 1 leaves it undimmed.
     */
    public abstract float getBgAlpha();

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(getBgAlpha());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(getBgAlpha());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }
}
