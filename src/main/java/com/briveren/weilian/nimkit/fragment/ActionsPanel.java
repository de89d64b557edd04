package com.briveren.weilian.nimkit.fragment;

import android.view.View;

import com.briveren.weilian.R;
import com.netease.nim.uikit.session.actions.BaseAction;

import java.util.List;

/**
 * 按单聊页面布局里的 viewPager / actions_page_indicator 重新排列“更多”面板的 actions。
 */
class ActionsPanel {

    static void init(View rootView, List<BaseAction> actions) {
        com.netease.nim.uikit.session.actions.ActionsPanel.init(rootView.findViewById(R.id.viewPager),
                rootView.findViewById(R.id.actions_page_indicator), actions);
    }
}
