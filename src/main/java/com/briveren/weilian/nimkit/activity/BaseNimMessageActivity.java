/*
 * Base activity for chat screens. It reads the session account and an optional
 * SessionCustomization from the launch intent, asks the subclass for its NimMessageFragment, and
 * adds any custom buttons to the action bar. Back presses and activity results are offered to the
 * fragment and the customization first. Helper methods show or hide the soft keyboard and swap
 * fragments in a container.
 */
package com.briveren.weilian.nimkit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.nimkit.fragment.NimMessageFragment;
import com.briveren.weilian.widget.library.base.mvp.BaseFragment;
import com.netease.nim.uikit.common.util.sys.ReflectionUtil;
import com.netease.nim.uikit.session.SessionCustomization;

import java.util.List;

public abstract class BaseNimMessageActivity extends BaseCustomActivity {

    /**
     * Stays null if setFragment returns null; both back handling and result handling tolerate
     * that.
     */
    private NimMessageFragment messageFragment;

    private SessionCustomization customization;

    /**
     * Peer account taken from the intent's "account" extra; it is also passed to each custom
     * button's click handler.
     */
    protected String sessionId;

    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        super.initBundleData(savedInstanceState);
        // Parsing first means sessionId is already set when the subclass builds its fragment in
        // setFragment.
        parseIntent();
        messageFragment = setFragment();
    }



    private void parseIntent() {
        sessionId = getIntent().getStringExtra("account");

        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");

        // Without a customization extra, no buttons are added and activity results are not
        // forwarded to it.
        if (customization != null) {
            addRightCustomViewOnActionBar(this, customization.buttons);
        }
    }

    protected abstract NimMessageFragment setFragment();

    /**
     * 添加右侧的定制按钮
     */
    private void addRightCustomViewOnActionBar(BaseNimMessageActivity activity, List<SessionCustomization.OptionsButton> optionsButtons) {
        // Returns early when there are no buttons or no support action bar, leaving the bar
        // untouched.
        if (optionsButtons == null || optionsButtons.size() == 0) {
            return;
        }

        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setDisplayShowTitleEnabled(true);

        LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.nim_action_bar_custom_view, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (final SessionCustomization.OptionsButton optionsButton : optionsButtons) {
            ImageButton button = new ImageButton(activity);

            button.setImageResource(optionsButton.iconId);

            button.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);

            // Each button reads sessionId at click time, not at the time the button is created.
            button.setOnClickListener(v -> optionsButton.onClick(BaseNimMessageActivity.this, v, sessionId));

            view.addView(button, layoutParams);
        }

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        actionBar.setCustomView(view, params);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; the activity closes only if the fragment is absent
        // or reports the press as unhandled.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            invokeFragmentManagerNoteStateNotSaved();
            super.onBackPressed();
        }
    }

    private void invokeFragmentManagerNoteStateNotSaved() {
        // Clears the fragment manager's saved-state flag by reflection before the default back
        // handling runs.
        ReflectionUtil.invokeMethod(getSupportFragmentManager(), "noteStateNotSaved", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            // Results reach the fragment first and then the customization, and both receive every
            // request code.
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // With no focused view there is nothing to target, so the keyboard is toggled in
            // forced mode; hiding also needs a focused view and otherwise does nothing.
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    public BaseFragment switchContent(int containerViewId, BaseFragment baseFragment) {
        return switchContent(containerViewId, baseFragment, false);
    }
    /**
     * 替换容器中的碎片
     * @param containerViewId 被替换的容器
     * @param baseFragment    新的碎片
     * @param isBackStack     是否加入回退栈
     */
    protected BaseFragment switchContent(int containerViewId, BaseFragment baseFragment, boolean isBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is the fragment's simple class name, so two fragments of the same class share
        // one tag.
        transaction.replace(containerViewId, baseFragment, baseFragment.getClass().getSimpleName());
        if (isBackStack) {
            transaction.addToBackStack(null);
        }
        try {
            // The commit allows state loss and any exception from it is swallowed, so the passed
            // fragment is returned even when the swap did not happen.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            //do nothing.
        }
        return baseFragment;
    }



}
