/*
 * Feedback screen. The user picks at most one category from a tag flow layout, types feedback
 * capped at 300 characters, and gives a contact that is prefilled from the stored login phone. The
 * submit button stays enabled only while both text fields are non-blank after trimming. Submitting
 * sends type, content and mobile to a presenter that is created on first use and shows a loading
 * dialog. The presenter's result callback shows a toast and closes the screen 1.5 seconds after a
 * success.
 */
package com.briveren.weilian.ui.mine.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.ui.mine.adapter.FlowTagAdapter;
import com.briveren.weilian.ui.mine.contract.FeedBackContract;
import com.briveren.weilian.ui.mine.presenter.FeedBackPresenter;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.briveren.weilian.widget.library.utils.NumberUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view side of FeedBackContract; the presenter reports back through
 * showFeedBackResult.
 */
public class FeedBackActivity extends BaseCustomActivity implements FeedBackContract.View {

    @BindView(R.id.flow_act_feedback)
    CustomTagFlowLayout flowLayout;
    @BindView(R.id.et_act_feedback_input)
    EditText          etFeedBack;
    @BindView(R.id.et_act_feedback_phone)
    EditText          etContact;
    @BindView(R.id.tv_act_feedback_btn)
    TextView          tvBtn;

    /**
     * Holds the selected category text; it is null until a tag is selected and is replaced by a
     * fixed default label when the form is submitted.
     */
    private String                  type;
    /**
     * Stays null until the first submit, so onDestroy must check it before unsubscribing.
     */
    private FeedBackContract.Presenter presenter;
    private int                     mInputMaxLength = 300;//最大输入长度

    @Override public int getContentView() {
        return R.layout.activity_feed_back;
    }

    @Override public void initData() {
        // The length filter truncates input: pasting 350 characters keeps only the first 300.
        etFeedBack.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInputMaxLength)});
        //预设置手机号码
        String phone = SPUtils.getInstance().getString("key_login_telephone");
        if (!TextUtils.isEmpty(phone)) {
            // setText triggers the watcher bound to onContactChanged, which recalculates the
            // button state.
            etContact.setText(phone);
        }
    }

    @Override public void initView() {
        initHeader();
        setBtnEnableStatus();
        setTagFlowInfo();
    }

    private void initHeader() {
        setHeaderTitle(R.string.feedback);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, view -> finish());
    }

    @Override public void initListener() {

    }

    /**
     * Whitespace-only text counts as empty: a contact of "   " trims to "" and keeps the button
     * disabled.
     */
    private void setBtnEnableStatus() {
        String detail = etFeedBack.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(contact)) {
            tvBtn.setEnabled(true);
        } else {
            tvBtn.setEnabled(false);
        }
    }

    //填的意见反馈内容改变
    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.et_act_feedback_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onFeedbackChanged(Editable editable) {
        // Runs after every edit, so the button's enabled state always reflects the current text of
        // both fields.
        setBtnEnableStatus();
    }

    //填的联系方式改变
    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.et_act_feedback_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onContactChanged(Editable editable) {
        setBtnEnableStatus();
    }


    private void setTagFlowInfo() {
        // Resets the selection each time the tags are rebuilt, so an earlier choice is not carried
        // over.
        type = null;
        FlowTagAdapter tagAdapter;
        // The position order of the string array decides which text getItem returns for a selected
        // tag.
        List<String> feedBackType = Arrays.asList(getResources().getStringArray(R.array.FeedBackType));
        tagAdapter = new FlowTagAdapter(FeedBackActivity.this, feedBackType, 1) {
            @Override public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Stores the label of the selected tag, which becomes the type value sent on
                // submit.
                FeedBackActivity.this.type = getItem(position);
            }
        };
        // Limits the layout to a single selection, matching the single type value this class
        // keeps.
        flowLayout.setMaxSelectCount(1);
        flowLayout.setAdapter(tagAdapter);
    }

    @OnClick(R.id.tv_act_feedback_btn)
    public void doFeedback(View view) {
        // Checks the contact before the content, so with both fields blank only the contact prompt
        // appears; these checks repeat the button-state rule.
        if (TextUtils.isEmpty(type)) {
            type = "其他";
        }
        String contact = etContact.getText().toString().trim();
        String feedBackDetail = etFeedBack.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showShort(getString(R.string.please_set_your_contact));
            return;
        }
        if (TextUtils.isEmpty(feedBackDetail)) {
            ToastUtils.showShort(getString(R.string.feed_back_hint));
            return;
        }
        HashMap<String, String> feedBackMap = new HashMap<>();
        feedBackMap.put("type", type);
        feedBackMap.put("content", feedBackDetail);
        feedBackMap.put("mobile", contact);
        // Creates the presenter lazily, so repeated submits reuse one instance, and onDestroy only
        // unsubscribes one that was created.
        if (presenter == null) {
            presenter = new FeedBackPresenter(this);
        }
        presenter.commitFeedBackInfo(feedBackMap);
        DialogLoadingUtil.showLoadingDialog(this);
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unSubscribe();
        }
    }

    /**
     * 返回提交意见反馈的结果
     *
     * @param result true：成功；false：失败
     */
    @Override public void showFeedBackResult(String result) {
        // The result arrives as a string and is read as a boolean, with false as the fallback
        // argument to parseBoolean.
        if (NumberUtils.parseBoolean(result,false)) {
                ToastUtils.showShort("提交成功");
            // Posting through tvBtn delays finish by 1500 ms, which leaves the success toast
            // visible before the screen closes.
            tvBtn.postDelayed(this::finish, 1500);
        } else {
                ToastUtils.showShort("提交失败");
            }
        }
    }
