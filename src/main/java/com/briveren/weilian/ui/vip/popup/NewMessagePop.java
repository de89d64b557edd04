/*
 * Shows a fixed new-message title in the shared hint layout. The button only dismisses, and the
 * content view keeps whatever the layout holds.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.briveren.weilian.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 新消息提示，点按钮关闭。
 */
public class NewMessagePop extends BasePopupWindow {

    public NewMessagePop(Activity context) {
        super(context);
        ((TextView) findViewById(R.id.tv_pop_hint_title)).setText("你有新消息");
        findViewById(R.id.tv_pop_hint_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_vip_hint_layout);
    }
}
