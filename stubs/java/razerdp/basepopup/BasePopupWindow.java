// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow), which no registry serves: the
// constructor builds the content view through onCreateContentView(), so subclasses look up views
// right after super(context). It shows the content in a full-screen dialog over the activity with
// a dim mask, animates it in and out, and dismisses it on outside touch and back press.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public abstract class BasePopupWindow {
    private final Activity mActivity;
    private View mContentView;
    private FrameLayout mRoot;
    private Dialog mDialog;
    private OnDismissListener mOnDismissListener;
    private int mBackgroundColor = 0x8f000000;
    private boolean mOutSideDismiss = true;
    private boolean mOutSideTouchable;
    private boolean mBackPressEnable = true;
    private boolean mAlignBackground;
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        this(context, false);
    }

    /** With delayInit the content view is built on first use instead of in the constructor. */
    public BasePopupWindow(Context context, boolean delayInit) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // An application context shows the popup over the top activity.
        mActivity = context instanceof Activity ? (Activity) context : com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (!delayInit) {
            initView();
        }
    }

    private void initView() {
        if (mContentView != null) return;
        mRoot = new FrameLayout(mActivity);
        mContentView = onCreateContentView();
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        FrameLayout.LayoutParams flp = lp instanceof ViewGroup.MarginLayoutParams
                ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        mRoot.addView(mContentView, flp);
        mRoot.setOnTouchListener((v, e) -> {
            Rect r = new Rect();
            mContentView.getHitRect(r);
            boolean outside = e.getAction() == MotionEvent.ACTION_DOWN && !r.contains((int) e.getX(), (int) e.getY());
            if (outside && mOutSideDismiss) {
                dismiss();
            }
            return outside;
        });
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mActivity).inflate(layoutId, new FrameLayout(mActivity), false);
    }

    public <T extends View> T findViewById(int id) {
        initView();
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        initView();
        return mContentView;
    }

    public Activity getContext() {
        return mActivity;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** The stock fade-in the popups can return from onCreateShowAnimation. */
    public Animation getShowAnimation() {
        Animation a = new AlphaAnimation(0f, 1f);
        a.setDuration(300);
        return a;
    }

    public Animation getDismissAnimation() {
        Animation a = new AlphaAnimation(1f, 0f);
        a.setDuration(300);
        return a;
    }

    public void showPopupWindow() {
        showPopupWindow(-1, -1);
    }

    /** Shows the content just below the anchor view. */
    public void showPopupWindow(View anchor) {
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        showPopupWindow(loc[0], loc[1] + anchor.getHeight());
    }

    /** Shows the content with its top-left corner at the screen point (x, y). */
    public void showPopupWindow(int x, int y) {
        initView();
        if (isShowing()) return;
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        flp.gravity = x < 0 ? Gravity.CENTER : Gravity.TOP | Gravity.START;
        if (x >= 0) {
            flp.leftMargin = x;
            flp.topMargin = y;
        }
        mContentView.setLayoutParams(flp);
        if (mDialog == null) {
            // The library shows its content through a PopupWindow. This stub uses a translucent
            // Dialog instead, so the content sits in a separate dialog window, and back press and
            // outside touches come through the Dialog's callbacks.
            mDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    BasePopupWindow.this.onBackPressed();
                }

                @Override
                public boolean onTouchEvent(MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_OUTSIDE && mOutSideDismiss) {
                        dismiss();
                    }
                    return false;
                }
            };
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(mRoot);
            mDialog.setOnDismissListener(d -> {
                mDismissing = false;
                onDismiss();
            });
        }
        mRoot.setBackgroundColor(mAlignBackground ? 0 : mBackgroundColor);
        Window w = mDialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(0));
        w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (mOutSideTouchable) {
            // Touches outside the content reach the activity below; the popup only watches them.
            w.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(flp.gravity);
        } else {
            w.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mDismissing = false;
        mDialog.show();
        Animation a = onCreateShowAnimation();
        if (a != null) {
            mContentView.startAnimation(a);
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        dismiss(true);
    }

    /** Plays the dismiss animation first when animateDismiss is true and there is one. */
    public void dismiss(boolean animateDismiss) {
        if (!isShowing() || mDismissing) return;
        mDismissing = true;
        Animation a = animateDismiss ? onCreateDismissAnimation() : null;
        if (a == null) {
            mDialog.dismiss();
            return;
        }
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContentView.post(() -> mDialog.dismiss());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(a);
    }

    /** Called once the popup has gone; tells the dismiss listener. */
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /** Returns true when the back press was handled. */
    public boolean onBackPressed() {
        if (mBackPressEnable) {
            dismiss();
            return true;
        }
        return false;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setOutSideTouchable(boolean outSideTouchable) {
        mOutSideTouchable = outSideTouchable;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public BasePopupWindow setClipChildren(boolean clipChildren) {
        initView();
        mRoot.setClipChildren(clipChildren);
        return this;
    }

    /** When true the mask is left off, so only the content itself is drawn. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        // In the library this flag keeps the mask but lines it up with the anchor, so the area
        // above the anchor stays uncovered. This stub instead drops the mask entirely, whatever
        // anchor was used.
        mAlignBackground = alignBackground;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }
}
