/*
 * Exposes a method to a WebView page's JavaScript that starts MainActivity at a tab the page
 * names, using the context given at construction.
 */
package com.briveren.weilian.ui.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.widget.library.utils.NumberUtils;

/**
 * 页面展示交互页 基类
 *
 */
public class BaseJSInterface {
    Context mContext;


    public BaseJSInterface(Context c) {
        mContext = c;
    }


    /**
     * 跳转首页
     * @param tabIndex
     */
    @JavascriptInterface
    public void doClientHomePage(String tabIndex) {
        // 0 is the fallback given to parseInt, so "2" opens tab 2 and an empty value opens tab 0.
        int position = NumberUtils.parseInt(tabIndex, 0);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("MainActivity.Tag.Default.Position", position);
        mContext.startActivity(intent);
    }


}
