/*
 * Input panel whose constructor, after the base setup, hands bindViews six views looked up by id
 * in the given view.
 */
package com.briveren.weilian.nimkit.extension;

import android.view.View;

import com.briveren.weilian.R;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.input.InputPanel;

import java.util.List;

/**
 * 单聊页面的输入栏，视图取自 nim_chat_p2p_fragment。
 */
public class CustomInputPanel extends InputPanel {

    public CustomInputPanel(Container container, View view, List<BaseAction> actions) {
        super(container, view, actions);
        // This runs only after super returns, so the base constructor cannot use these bindings.
        // findViewById gives null for an id absent from the view, and that null is passed on.
        bindViews(view.findViewById(R.id.editTextMessage), view.findViewById(R.id.buttonSendMessage),
                view.findViewById(R.id.buttonMoreFuntionInText), view.findViewById(R.id.actionsLayout),
                view.findViewById(R.id.viewPager), view.findViewById(R.id.actions_page_indicator));
    }
}
