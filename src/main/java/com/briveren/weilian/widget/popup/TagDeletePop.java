/*
 * Anchored popup that offers to delete one tag and reports the choice through OnDeleteTagListener.
 * The caller stores the tag's position and text with showAsUpView or setDeleteContent. A tap on
 * the delete button or on the background view passes those stored values to the listener and
 * dismisses the popup.
 */
package com.briveren.weilian.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.briveren.weilian.R;
import com.briveren.weilian.base.BaseCustomPopupWindow;

public class TagDeletePop extends BaseCustomPopupWindow {

    private int mDeletePos;
    private String mDeleteContent;
    private int mHeight;

    private OnDeleteTagListener onDeleteTagListener;

    public OnDeleteTagListener getOnDeleteTagListener() {
        return onDeleteTagListener;
    }

    public void setOnDeleteTagListener(OnDeleteTagListener onDeleteTagListener) {
        this.onDeleteTagListener = onDeleteTagListener;
    }

    public TagDeletePop(Activity activity) {
        super(activity);
    }

    @Override
    public int setContentViewLayoutRes() {
        return R.layout.pop_tag_labek_delete_layout;
    }

    @Override
    public void beforeSetContentView() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void afterSetContentView() {
        // Caches the pixel size of R.dimen.dp_40, which showAsUpView adds to the anchor height to
        // lift the popup above the anchor.
        mHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_40);
    }

    public void setDeleteContent(int deletePos, String deleteContent) {
        mDeletePos = deletePos;
        mDeleteContent = deleteContent;
    }

    /**
     * measure(0, 0) uses unspecified specs, so the anchor reports its natural size even before
     * layout. The X offset is half the width minus 16 and the Y offset is -(mHeight + height). For
     * example, a 100 by 30 px anchor with mHeight 120 gives offsets 34 and -150, placing the popup
     * above the anchor.
     */
    public void showAsUpView(View anchor, int deletePos, String deleteContent) {
        this.mDeletePos = deletePos;
        this.mDeleteContent = deleteContent;

        anchor.measure(0, 0);

        int height = anchor.getMeasuredHeight();

        showAsDropDown(anchor, anchor.getMeasuredWidth() / 2 - 1 * 16, -(mHeight + height),
                Gravity.CENTER);
    }

    /**
     * Both the delete button and the background view report the deletion. The listener is
     * optional, and the popup dismisses either way.
     */
    @OnClick({R.id.tv_pop_tag_label_delete_btn, R.id.view_pop_tag_label_delete_back})
    public void doDeleteTag(View view) {

        if (onDeleteTagListener != null) {
            onDeleteTagListener.onDeleteTagLabel(mDeletePos, mDeleteContent);
        }

        dismiss();
    }

    @Override
    public float getBgAlpha() {
        return 1;
    }

    public interface OnDeleteTagListener {
        void onDeleteTagLabel(int pos, String content);
    }
}
