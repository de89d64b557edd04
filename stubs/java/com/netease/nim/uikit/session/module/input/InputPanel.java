// Stand-in for the NetEase IM UIKit: the input bar of a chat screen. Its text goes out as a text message
// through the ModuleProxy; the "more" button opens the grid of actions (ActionsPanel), whose activity results
// it routes back to the action that asked. The subclass hands over the views of its layout (bindViews).
package com.netease.nim.uikit.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.ActionsPanel;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.util.List;

public class InputPanel {
    protected Container container;
    protected final View view;
    /** The actions of the grid; the list may change, ActionsPanel.init shows it again. */
    protected final List<BaseAction> actions;
    protected SessionCustomization customization;
    protected EditText messageEditText;
    protected View sendMessageButton;
    protected View moreFunctionButton;
    /** Holds the action grid; shown by the "more" button. */
    protected View actionPanelLayout;
    private ViewPager actionsPager;
    private LinearLayout actionsIndicator;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        setActionContainer();
    }

    /**
     * Takes the views of the layout: the text field, the send button (shown while there is text), the "more"
     * button (shown otherwise), the layout holding the actions and, inside it, the pager and the page dots.
     */
    protected void bindViews(EditText editText, View sendButton, View moreButton, View actionLayout,
                             ViewPager pager, LinearLayout indicator) {
        messageEditText = editText;
        sendMessageButton = sendButton;
        moreFunctionButton = moreButton;
        actionPanelLayout = actionLayout;
        actionsPager = pager;
        actionsIndicator = indicator;
        actionPanelLayout.setVisibility(View.GONE);
        showSendButton(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showSendButton(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                actionPanelLayout.setVisibility(View.GONE);
                container.proxy.onInputPanelExpand();
            }
            return false;
        });
        sendButton.setOnClickListener(v -> onTextMessageSendButtonPressed());
        moreButton.setOnClickListener(v -> toggleActionPanelLayout());
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    /** Serves another conversation. */
    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        setCustomization(customization);
        setActionContainer();
    }

    /** Hides the action grid and the keyboard; true when the grid was open. */
    public boolean collapse(boolean immediately) {
        boolean open = actionPanelLayout != null && actionPanelLayout.getVisibility() == View.VISIBLE;
        if (open) {
            actionPanelLayout.setVisibility(View.GONE);
        }
        hideInputMethod();
        return open;
    }

    /** No voice recording in this panel. */
    public boolean isRecording() {
        return false;
    }

    /** Hands a result to the action whose request code it carries. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = BaseAction.actionIndexOf(requestCode);
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /** Nothing to stop (no recording). */
    public void onPause() {
    }

    public void toggleActionPanelLayout() {
        if (actionPanelLayout.getVisibility() == View.VISIBLE) {
            actionPanelLayout.setVisibility(View.GONE);
            return;
        }
        if (actionsPager.getAdapter() == null) {
            ActionsPanel.init(actionsPager, actionsIndicator, actions);
        }
        hideInputMethod();
        actionPanelLayout.setVisibility(View.VISIBLE);
        container.proxy.onInputPanelExpand();
    }

    protected void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (container.proxy.sendMessage(MessageBuilder.createTextMessage(container.account, container.sessionType, text))) {
            messageEditText.setText("");
        }
    }

    private void showSendButton(boolean show) {
        sendMessageButton.setVisibility(show ? View.VISIBLE : View.GONE);
        moreFunctionButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void hideInputMethod() {
        if (messageEditText != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
            messageEditText.clearFocus();
        }
    }

    private void setActionContainer() {
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
    }
}
