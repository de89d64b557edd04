/*
 * Shows a notification dialog built from a SystemNotifyAlertBean and its custom alert: a title,
 * scrollable content, an image and up to two buttons. The constructor stores the bean. buildView
 * then looks up the views, wires both button clicks and calls setVisiAble, which reveals only the
 * parts whose data is present. The consent button uses entry 0 of the alert's button list and the
 * cancel button uses entry 1. A tap opens that entry's gotoUrl through ActivitySkipUtils when it
 * is non-empty, then dismisses the popup. An alert whose isCanClose() is false turns off
 * outside-tap dismissal.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveren.weilian.R;
import com.briveren.weilian.model.SystemNotifyAlertBean;
import com.briveren.weilian.ui.web.ActivitySkipUtils;

import razerdp.basepopup.BasePopupWindow;

public class SystemNotifyPop extends BasePopupWindow {

    private Context mActivity;
    private TextView tv_popup_notify_title;
    private TextView tv_notify_content;
    private LinearLayout ll_notify_content;
    private ImageView iv_notify_pic;
    private ScrollView sc_notify_content;
    private TextView tv_popup_notify_consent;
    private TextView tv_popup_notify_cancel;
    private SystemNotifyAlertBean systemNotifyAlertBean;
    private ConfirmLisenter confirmLisenter;
    private String url;

    public void setonConfirmLisenter(ConfirmLisenter confirmLisenter) {
        this.confirmLisenter = confirmLisenter;

    }

    public interface ConfirmLisenter {
        void jump(String url);
    }

    /**
     * The bean must be assigned before buildView runs, because both click handlers and setVisiAble
     * read systemNotifyAlertBean. A null bean or a null custom alert skips the isCanClose check
     * entirely.
     */
    public SystemNotifyPop(Context mActivity, SystemNotifyAlertBean systemNotifyAlertBean) {
        super(mActivity);
        this.mActivity = mActivity;
        this.systemNotifyAlertBean = systemNotifyAlertBean;
        buildView();
        if (systemNotifyAlertBean != null && systemNotifyAlertBean.getCustomAlert() != null &&
                !systemNotifyAlertBean.getCustomAlert().isCanClose()) {
            setOutSideDismiss(false);
            setOutSideTouchable(false);
        }
    }

    private void buildView() {
        tv_popup_notify_title = findViewById(R.id.tv_popup_notify_title);
        tv_notify_content = findViewById(R.id.tv_popup_notify_content);
        tv_popup_notify_consent = findViewById(R.id.tv_popup_notify_consent);
        tv_popup_notify_cancel = findViewById(R.id.tv_popup_notify_cancel);
        ll_notify_content = findViewById(R.id.ll_notify_content);
        iv_notify_pic = findViewById(R.id.iv_notify_pic);
        sc_notify_content = findViewById(R.id.sc_notify_content);
        // Cancel maps to the second button entry, and setVisiAble makes this view visible only
        // when the list holds more than one entry. With an empty list the click does nothing and
        // the popup stays open.
        tv_popup_notify_cancel.setOnClickListener((v -> {
            if (systemNotifyAlertBean != null && systemNotifyAlertBean.getCustomAlert() != null && systemNotifyAlertBean.getCustomAlert().getButtons().size() != 0) {
                if (!TextUtils.isEmpty(systemNotifyAlertBean.getCustomAlert().getButtons().get(1).getGotoUrl())) {
                    ActivitySkipUtils.onInterceptUrl(mActivity, systemNotifyAlertBean.getCustomAlert().getButtons().get(1).getGotoUrl(), false);
                    dismiss();
                } else {
                    dismiss();
                }
            }
        }));
        // Consent maps to the first entry. A non-empty gotoUrl is handed to
        // ActivitySkipUtils.onInterceptUrl with false before dismissing, and an empty one only
        // dismisses. A null or empty button list leaves the click without effect.
        tv_popup_notify_consent.setOnClickListener(v -> {
            if (systemNotifyAlertBean != null && systemNotifyAlertBean.getCustomAlert() != null
                    && systemNotifyAlertBean.getCustomAlert().getButtons() != null
                    && systemNotifyAlertBean.getCustomAlert().getButtons().size() != 0) {
                if (!TextUtils.isEmpty(systemNotifyAlertBean.getCustomAlert().getButtons().get(0).getGotoUrl())) {
                    ActivitySkipUtils.onInterceptUrl(mActivity, systemNotifyAlertBean.getCustomAlert().getButtons().get(0).getGotoUrl(), false);
                    dismiss();
                } else {
                    dismiss();
                }
            }

        });
        setVisiAble();
    }

    /**
     * Each section is revealed only when its data is non-empty, and nothing is ever hidden here.
     * Sections without data therefore keep whatever visibility the layout inflates them with.
     * Content makes both the text and its ScrollView visible, and the image is loaded into
     * iv_notify_pic with Glide from imageUrl.
     */
    private void setVisiAble() {
        if (systemNotifyAlertBean != null) {

            if (systemNotifyAlertBean.getCustomAlert() != null && !TextUtils.isEmpty(systemNotifyAlertBean.getCustomAlert().getContent())) {
                tv_notify_content.setVisibility(View.VISIBLE);
                sc_notify_content.setVisibility(View.VISIBLE);
                tv_notify_content.setText(systemNotifyAlertBean.getCustomAlert().getContent());
            }

            if (systemNotifyAlertBean.getCustomAlert() != null && !TextUtils.isEmpty(systemNotifyAlertBean.getCustomAlert().getImageUrl())) {
                iv_notify_pic.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(systemNotifyAlertBean.getCustomAlert().getImageUrl()).into(iv_notify_pic);

            }

            if (systemNotifyAlertBean.getCustomAlert() != null && !TextUtils.isEmpty(systemNotifyAlertBean.getCustomAlert().getTitle())) {
                tv_popup_notify_title.setVisibility(View.VISIBLE);
                tv_popup_notify_title.setText(systemNotifyAlertBean.getCustomAlert().getTitle());
            }

            if (systemNotifyAlertBean.getCustomAlert() != null && systemNotifyAlertBean.getCustomAlert().getButtons() != null
                    && systemNotifyAlertBean.getCustomAlert().getButtons().size() != 0) {
                // Two or more entries show both buttons, labelled from entries 0 and 1. Exactly
                // one entry shows only the consent button. For example, a list holding one entry
                // named OK sets consent to OK and leaves cancel at its layout visibility. Entries
                // past index 1 are never read.
                if (systemNotifyAlertBean.getCustomAlert().getButtons().size() > 1) {

                    tv_popup_notify_cancel.setVisibility(View.VISIBLE);
                    tv_popup_notify_consent.setVisibility(View.VISIBLE);
                    tv_popup_notify_consent.setText(systemNotifyAlertBean.getCustomAlert().getButtons().get(0).getName());
                    tv_popup_notify_cancel.setText(systemNotifyAlertBean.getCustomAlert().getButtons().get(1).getName());
                } else {
                    tv_popup_notify_consent.setVisibility(View.VISIBLE);
                    tv_popup_notify_consent.setText(systemNotifyAlertBean.getCustomAlert().getButtons().get(0).getName());
                }
            }
        }
    }

    @Override
    public View onCreateContentView() {
        // Supplies the layout whose view ids buildView looks up.
        return createPopupById(R.layout.pop_system_notify_layout);
    }
}
