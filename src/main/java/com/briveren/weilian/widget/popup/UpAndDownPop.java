/*
 * Two-button confirmation popup with an optional title and body text that outside touches cannot
 * close. The constructor runs buildView, which finds the views, hides an empty title and routes
 * the left (cancel) and right (consent) taps to LeftOrRightLisenter. The handlers never dismiss
 * the popup themselves, so the listener decides what happens next. setContent and the button
 * setters change text after construction.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briveren.weilian.R;

import razerdp.basepopup.BasePopupWindow;

public class UpAndDownPop extends BasePopupWindow {
    private TextView tv_popup_left_right_title;
    private TextView tv_popup_left_right_content;
    private TextView tv_popup_left_right_consent;
    private TextView tv_popup_left_right_cancel;
    private LeftOrRightLisenter leftOrRightLisenter;


    public interface LeftOrRightLisenter {
        void right();

        void left();
    }
    public void setLeftButton(String leftButValue){
        tv_popup_left_right_cancel.setText(leftButValue);
    }
    public void setRightButton(String rightButValue){
        tv_popup_left_right_consent.setText(rightButValue);
    }

    public void setOnLeftOrRightLisenter(LeftOrRightLisenter lisenter) {
        this.leftOrRightLisenter = lisenter;
    }

    private void buildView(String title) {
        tv_popup_left_right_title = findViewById(R.id.tv_popup_left_right_title);
        tv_popup_left_right_content = findViewById(R.id.tv_popup_left_right_content);
        tv_popup_left_right_consent = findViewById(R.id.tv_popup_left_right_consent);
        tv_popup_left_right_cancel = findViewById(R.id.tv_popup_left_right_cancel);
        // A null or empty title hides the title view entirely instead of showing a blank line.
        if (TextUtils.isEmpty(title)) {
            tv_popup_left_right_title.setVisibility(View.GONE);
        } else {
            tv_popup_left_right_title.setVisibility(View.VISIBLE);
            tv_popup_left_right_title.setText(title);
        }


        // Neither handler checks for a listener, so setOnLeftOrRightLisenter must be called before
        // the user can tap either button.
        tv_popup_left_right_cancel.setOnClickListener((v -> {
            leftOrRightLisenter.left();

        }));
        tv_popup_left_right_consent.setOnClickListener((v -> {
            leftOrRightLisenter.right();

        }));

    }

    public void setContent(String content) {
        tv_popup_left_right_content.setText(content);
    }

    public UpAndDownPop(Context context, String title) {
        super(context);
        buildView(title);
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_left_right_layout);
    }
}
