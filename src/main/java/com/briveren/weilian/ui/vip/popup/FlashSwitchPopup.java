/*
 * Shows a one-button hint that flash chat is on, using the shared hint layout. Building the popup
 * clears the stored first-time flag, and the button only dismisses it.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 光速聊已开启的提示，只弹一次（MyApplication.isShouldShowFlashHintPop 读同一个键）。
 */
public class FlashSwitchPopup extends BasePopupWindow {

    public FlashSwitchPopup(Activity context) {
        super(context);
        // The flag is cleared when the popup is constructed, not when it is shown, so creating it
        // is enough to mark the hint as seen.
        SPUtils.getInstance().put("key_first_pop_flash_switch", false);
        ((TextView) findViewById(R.id.tv_pop_hint_title)).setText("光速聊已开启");
        ((TextView) findViewById(R.id.tv_pop_hint_content)).setText("光速聊时段内，首页会为你匹配在线的异性直接视频聊天");
        findViewById(R.id.tv_pop_hint_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_vip_hint_layout);
    }
}
