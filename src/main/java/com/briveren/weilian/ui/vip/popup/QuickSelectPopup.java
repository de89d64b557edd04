/*
 * Lets the user pick friend-making lines for their quick recommendation card. PopQuickSelect
 * fetches the choices and builds the popup only when some exist. The constructor adds one check
 * box per choice. doSave sends the checked texts joined by commas; on success it dismisses and
 * opens the quick recommendation success popup with the same list.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择交友宣言（速推用语）：保存后弹出速推成功弹窗，展示选中的话。
 */
public class QuickSelectPopup extends BasePopupWindow {

    /**
     * 先取可选的交友宣言，有内容才弹出；失败时不弹。
     */
    public static void PopQuickSelect(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserAccountId());
        params.put("sessionId", MyApplication.getUserSessionId());
        ApiModel.getInstance().getRecReasons(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A non-success code reports the error and shows nothing. A success with a
                    // null or empty reason list also shows nothing, without any message.
                    if (res.code != 100) {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    } else if (res.data != null && res.data.getRecReasons() != null && !res.data.getRecReasons().isEmpty()
                            && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                        // The finishing check applies only when the context is an Activity; any
                        // other context is not checked.
                        new QuickSelectPopup(context, res.data.getRecReasons()).showPopupWindow();
                    }
                }, ExceptionUtils::handleException);
    }

    /**
     * Holds one box per reason in the given order. doSave reads each box's checked state and its
     * text.
     */
    private final List<CheckBox> mBoxes = new ArrayList<>();

    public QuickSelectPopup(Context context, List<String> reasons) {
        super(context);
        ((TextView) findViewById(R.id.tv_pop_hint_title)).setText("选择你的交友宣言");
        ((TextView) findViewById(R.id.tv_pop_hint_content)).setText("选中的话会展示在你的速推卡片上");
        LinearLayout container = findViewById(R.id.ll_pop_hint_container);
        // Duplicate reasons get separate boxes, and the box text is exactly what doSave sends
        // back.
        for (String reason : reasons) {
            CheckBox box = new CheckBox(context);
            box.setText(reason);
            container.addView(box);
            mBoxes.add(box);
        }
        TextView tvBtn = findViewById(R.id.tv_pop_hint_btn);
        tvBtn.setText("确定");
        tvBtn.setOnClickListener(this::doSave);
    }

    /**
     * Receives the tapped button as view so it can be disabled while the request runs.
     */
    private void doSave(View view) {
        List<String> words = new ArrayList<>();
        for (CheckBox box : mBoxes) {
            if (box.isChecked()) {
                words.add(box.getText().toString());
            }
        }
        // With nothing checked, the popup just closes and no request is sent.
        if (words.isEmpty()) {
            dismiss();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserAccountId());
        params.put("sessionId", MyApplication.getUserSessionId());
        // For example, checking boxes "A" and "C" sends "A,C". A reason that itself contains a
        // comma is sent as is.
        params.put("recReasons", TextUtils.join(",", words));
        // Stays disabled until the request ends so repeated taps cannot send twice. Both the
        // result path and the error path re-enable it.
        view.setEnabled(false);
        ApiModel.getInstance().saveRecReasons(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.setEnabled(true);
                    if (res.code == 100) {
                        dismiss();
                        // This popup is dismissed first, then the success popup opens with
                        // getContext() and the same words list.
                        QuickRecSuccessPopup.popQuickRecSuccess(getContext(), words);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, e -> {
                    view.setEnabled(true);
                    ExceptionUtils.handleException(e);
                });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_vip_hint_layout);
    }
}
