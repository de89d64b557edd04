package com.briveren.weilian.nimkit.extension;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.web.ActivitySkipUtils;

/**
 * 引导话术：<#...#> 标红，点击打开链接
 */
public class MsgViewHolderDialogGuide extends MsgViewHolderTip {

    @Override
    protected CharSequence getTipText() {
        String text = ((DialogGuideAttachment) message.getAttachment()).getText();
        return MyApplication.getReplacedSpannableText(text, new ForegroundColorSpan(Color.parseColor("#EE4C4A")));
    }

    @Override
    protected void onItemClick() {
        String gotoUrl = ((DialogGuideAttachment) message.getAttachment()).getGotoUrl();
        if (!TextUtils.isEmpty(gotoUrl)) {
            ActivitySkipUtils.onInterceptUrl(adapter.getContainer().activity, gotoUrl, false);
        }
    }
}
