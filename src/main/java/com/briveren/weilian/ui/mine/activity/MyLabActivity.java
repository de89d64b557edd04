/*
 * Lets the user edit their personal labels. A flow layout shows the current labels plus a trailing
 * sentinel entry "FlowTagAdapter.TAG.Edit.input" that stands for the add item, and a non-scrolling
 * list shows fixed preset groups that share the same label list through LabelAdapter. The user
 * info arrives serialized in saved state or the intent, and its labels seed both the editable list
 * and the original list used for comparison. Tapping a label removes it, and the add button
 * inserts typed text before the sentinel. Save and back compare the edit against the original:
 * unchanged data just finishes, changed data is uploaded, and back first asks through a prompt.
 */
package com.briveren.weilian.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.constant.ZodiacUtil;
import com.briveren.weilian.model.LabBean;
import com.briveren.weilian.model.UserInfoBean;
import com.briveren.weilian.ui.mine.adapter.FlowlabelSignAdapter;
import com.briveren.weilian.ui.mine.adapter.LabelAdapter;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;
import com.briveren.weilian.widget.popup.EditHintPop;
import com.briveren.weilian.widget.popup.InputPop;
import com.briveren.weilian.widget.popup.TagDeletePop;
import com.zhy.view.flowlayout.FlowLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.RequestBody;

/**
 * Implements EditHintPop's listener, so the unsaved-changes prompt calls back into onPopCancel and
 * onDoEnsureStep.
 */
public class MyLabActivity extends BaseCustomActivity implements EditHintPop.OnEditHintListener {

    @BindView(R.id.fl_headerview_left_logo_container)
    FrameLayout flHeaderviewLeftLogoContainer;
    @BindView(R.id.iv_headerview_left_logo)
    ImageView ivHeaderviewLeftLogo;
    @BindView(R.id.tv_headerview_left_txt)
    TextView tvHeaderviewLeftTxt;
    @BindView(R.id.iv_headerview_center_icon)
    ImageView ivHeaderviewCenterIcon;
    @BindView(R.id.tv_headerview_center_txt)
    TextView tvHeaderviewCenterTxt;
    @BindView(R.id.tv_headerview_sub_title)
    TextView tvHeaderviewSubTitle;
    @BindView(R.id.fl_headerview_right_logo_container)
    FrameLayout flHeaderviewRightLogoContainer;
    @BindView(R.id.iv_headerview_right_logo)
    ImageView ivHeaderviewRightLogo;
    @BindView(R.id.tv_headerview_right_txt)
    TextView tvHeaderviewRightTxt;
    @BindView(R.id.view_header_comment_root)
    ConstraintLayout viewHeaderCommentRoot;
    @BindView(R.id.tv_mine_mylable_num)
    TextView tvMineMylableNum;
    @BindView(R.id.flow_mine_mylable_seleted)
    CustomTagFlowLayout flowMineMylableSeleted;
    @BindView(R.id.tv_mine_mylable_mytitle)
    TextView tvMineMylableMytitle;
    @BindView(R.id.rl_mine_mylabel)
    RecyclerView rlMineMylabel;
    @BindView(R.id.tv_mine_mylabel_add)
    TextView tvMineMylabelAdd;
    //这里 单独用userinfoBean 传递数据
    private UserInfoBean mUserInfoFrom;
    private Intent intent;

    private TagDeletePop deletePop;
    private EditHintPop editHintPop;
    /**
     * 当前编辑中的个人标签（末尾为添加输入项）
     */
    List<String> mPersonalLabels;
    private UserInfoBean mTempUploadBean;


    /**
     * 原有选择的-个人标签信息
     */
    private List<String> signsPer;

    /**
     * Built over mPersonalLabels itself, so list changes appear after notifyDataChanged.
     */
    FlowlabelSignAdapter adapterLabelPersonal;//用户个人选择的标签
    private LinearLayoutManager linearLayoutManager;
    private List<LabBean> labBeans;
    private LabelAdapter labelAdapter;


    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        initUserInfoFromIntent(savedInstanceState);
    }

    @Override
    public void initView() {
        initHeader();
        iniAdapter();
        initMylab();
    }

    private void initMylab() {
        // The count is written only when the original labels are non-empty; otherwise the layout's
        // text stays.
        if (mUserInfoFrom.getPersonalLabel() != null && mUserInfoFrom.getPersonalLabel().size() != 0) {
            tvMineMylableNum.setText(String.valueOf(mUserInfoFrom.getPersonalLabel().size()));
        }
    }


    @Override
    public void initListener() {
        tvMineMylabelAdd.setOnClickListener(v -> {

            InputPop pop = new InputPop(MyLabActivity.this);
            pop.showPopupWindow();
            pop.setOnLeftAndRighttListener(new InputPop.OnLeftAndRighttListener() {

                @Override
                public void onPopCancel() {
                }

                @Override
                public void onDoEnsureStep(String s) {
                    // Inserts before the sentinel so that it stays last, or appends when there is
                    // no sentinel. Example: [a, sentinel] plus "b" gives index 1 and [a, b,
                    // sentinel], and the count shows 2, because the sentinel is not counted.
                    int inputIndex = mPersonalLabels.indexOf("FlowTagAdapter.TAG.Edit.input");
                    mPersonalLabels.add(inputIndex == -1 ? mPersonalLabels.size() : inputIndex, s);
                    tvMineMylableNum.setText(String.valueOf(mPersonalLabels.size() - 1));

                    adapterLabelPersonal.notifyDataChanged();

                }
            });

        });

    }

    @Override
    public void initData() {
        // Three fixed preset groups are built locally (education, occupation, personal traits),
        // with no request.
        labBeans = new ArrayList<>();
        LabBean bean1 = new LabBean();
        bean1.setGroupName("学历");
        List<String> l1 = new ArrayList<>();
        l1.add("高中");
        l1.add("专科");
        l1.add("本科");
        l1.add("研究生");
        l1.add("博士");
        bean1.setLabels(l1);
        labBeans.add(bean1);


        LabBean bean2 = new LabBean();
        bean2.setGroupName("职业");
        List<String> l2 = new ArrayList<>();
        l2.add("教师");
        l2.add("医生");
        l2.add("艺术");
        l2.add("自由职业者");
        l2.add("创业");
        l2.add("IT/互联网");

        bean2.setLabels(l2);
        labBeans.add(bean2);


        LabBean bean3 = new LabBean();
        bean3.setGroupName("个人特点");
        List<String> l3 = new ArrayList<>();
        l3.add("纹身控");
        l3.add("爱摄影");
        l3.add("文艺青年");
        l3.add("健身一族");
        l3.add("铲屎官");
        l3.add("二次元");

        bean3.setLabels(l3);
        labBeans.add(bean3);

        // labelAdapter is created in iniAdapter, which has to run before this call.
        labelAdapter.setNewData(labBeans);

    }

    //====================================初始化=========================================================//

    private void initUserInfoFromIntent(Bundle savedInstanceState) {
        Serializable serializable;
        // Saved state is preferred when it holds the key; otherwise the intent extra is read.
        if (savedInstanceState == null || !savedInstanceState.containsKey("userinfo")) {
            intent = getIntent();
            serializable = intent.getSerializableExtra("userinfo");
        } else {
            serializable = savedInstanceState.getSerializable("userinfo");
        }

        // Any other value, including null, closes the activity.
        if (serializable instanceof UserInfoBean) {
            mUserInfoFrom = (UserInfoBean) serializable;
            mTempUploadBean = new UserInfoBean();
        } else {
            finish();
        }
    }



    private void initHeader() {
        setHeaderTitle("选择标签");
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, (v) -> finish());
        // Enlarges the touch area of the right header text by 40 through ZodiacUtil.
        ZodiacUtil.setTouchDelegate(tvHeaderviewRightTxt, 40);
        // Saving with no change closes the screen without a request.
        setHeaderRightTxt(R.string.save, (v) -> {
            if (isUserInfoEdited()) {
                uploadUserInfoToServer();
            }else {
                finish();
            }
        });
    }

    /**
     * 手机实体返回键----按下返回键且修改了标签没有保存时提示是否保存
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only when labels changed. The prompt is created once and reused, and
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && isUserInfoEdited()) {
            if (editHintPop == null) {
                editHintPop = new EditHintPop(this);
                editHintPop.setOnEditHintListener(this);
            }
            editHintPop.showPopupWindow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户信息是否被修改---只要有一个被修改就返回true，否则false
     */
    private boolean isUserInfoEdited() {
        // Three cases are decided. Original null and edit [x, sentinel] gives size 2 > 1, so true.
        // Original [a] and edit [sentinel] hits the final clause, so true. Original [a] and edit
        // [a, sentinel] is compared as [a] against [a], so false.
        boolean isLabelEdit = false;

        // 个人标签是否被修改--对比
        if (signsPer != null && mPersonalLabels.size() > 1 && signsPer.size() != 0) {
            //case:1>原始有标签 2>有新增标签
            mPersonalLabels.remove("FlowTagAdapter.TAG.Edit.input");
            // compare sorts its arguments in place, so copies are passed and the displayed order is kept. Example:
            // original [b,a] and edited [a,b,sentinel] are compared as [a,b] and [a,b], giving
            // false; the list then ends as [a,b,sentinel].
            isLabelEdit = compare(new ArrayList<>(signsPer), new ArrayList<>(mPersonalLabels));
            // The sentinel goes back to the end so later inserts and the size-minus-one counts
            // stay correct.
            mPersonalLabels.add("FlowTagAdapter.TAG.Edit.input");
        }
        //case:原始没有标签 1>依然没有添加标签 2>添加了标签
        isLabelEdit = (signsPer == null || signsPer.size() == 0) ? mPersonalLabels.size() > 1 : isLabelEdit;

        //case:1>原始有标签 并且 2>标签都已删除

        return (mPersonalLabels.size() == 1 && mPersonalLabels.get(0).equals("FlowTagAdapter.TAG.Edit.input") && signsPer != null && signsPer.size() != 0) ? true : isLabelEdit;
    }

    /**
     * Returns true when the lists differ as multisets. A size mismatch returns at once; otherwise
     * both lists are sorted in place and compared element by element. Example: [a, b] against [b,
     * c] differs at index 0, so true; [a, a] against [a, b] is also true.
     */
    public synchronized <T extends Comparable<T>> boolean compare(List<T> a, List<T> b) {
        if (a.size() != b.size()) {
            return true;
        } else {
            Collections.sort(a);
            Collections.sort(b);

            for (int i = 0; i < a.size(); i++) {
                if (!a.get(i).equals(b.get(i))) {
                    return true;
                }
            }

            return false;
        }
    }

    //=======================网络服务==================

    /**
     * 上传用户信息到服务器
     */
    private void uploadUserInfoToServer() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder tempSb;
        tempSb = new StringBuilder();

        //个人标签---去除+号提示文字
        for (int i = 0; i < mPersonalLabels.size(); i++) {
            // Joins every label except the sentinel with commas, so [a, b, sentinel] becomes
            // "a,b,".
            String tempStr;
            tempStr = mPersonalLabels.get(i);
            if (!TextUtils.equals(tempStr, "FlowTagAdapter.TAG.Edit.input")) {
                tempSb.append(tempStr);
                tempSb.append(",");
            }
        }
        // Drops the trailing comma. With no labels the personalLabel key is left out of the map
        // entirely.
        if (tempSb.length() > 0) {
            tempSb.deleteCharAt(tempSb.length() - 1);
            params.put("personalLabel", String.valueOf(tempSb));
        }


        // Account and session ids come from SPUtils and are added only when non-empty.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if (!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }

        RequestBody body = ApiModel.getRequestBody(params);
        // The loading dialog is closed in both onNext and onError.
        DialogLoadingUtil.showLoadingDialog(this);
        // The request runs on the io scheduler, and results are handled on the main thread.
        ApiModel.getInstance()
                .updateUserInfoFromServer(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultResponse<String> entityResultEntity) {
                        DialogLoadingUtil.closeLoadingDialog();
                        // On a code other than 100 the error is reported and the screen stays
                        // open, so the user can try again.
                        if (entityResultEntity.code != 100) {
                            ExceptionUtils.serviceException(entityResultEntity.code, entityResultEntity.msg, true);
                            return;
                        }else {
                            //设置返回值
                            setResult(RESULT_OK);
                            // The caller gets RESULT_OK only after the server accepted the labels.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogLoadingUtil.closeLoadingDialog();
                        // The dialog is closed before the exception is reported.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void iniAdapter() {
        // A new list is filled from the original, so edits leave signsPer's contents as they were
        // for the comparison.
        mPersonalLabels = new ArrayList<>();
        signsPer = mUserInfoFrom.getPersonalLabel();
        if (signsPer != null) {
            mPersonalLabels.addAll(signsPer);
        }
        // The sentinel is always placed last; the add logic and the counts rely on that.
        mPersonalLabels.add("FlowTagAdapter.TAG.Edit.input");
        //个人标签流式adapter
        adapterLabelPersonal = new FlowlabelSignAdapter(MyLabActivity.this, mPersonalLabels, 2) {
            @Override
            public boolean setSelected(int position, String labelContent) {
                return true;
            }
        };

        flowMineMylableSeleted.setAdapter(adapterLabelPersonal);
        flowMineMylableSeleted.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagLongClick(View view, int position, FlowLayout parent) {
            }

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap on the sentinel returns false and is left unhandled; any other tag is
                // removed.
                String labelContent = adapterLabelPersonal.getItem(position);
                if (!TextUtils.equals(labelContent, "FlowTagAdapter.TAG.Edit.input")) {
                    removePersonalTagLabel(position, labelContent);
                    return true;
                }
                return false;
            }
        });

        // The preset adapter gets the flow adapter, its layout and the shared list, so it can add
        // to and remove from them directly.
        labelAdapter = new LabelAdapter(null);
        labelAdapter.setPersonalLabAdapter(adapterLabelPersonal, flowMineMylableSeleted, mPersonalLabels);
        //设置recylerview 禁止垂直滑动
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlMineMylabel.setLayoutManager(linearLayoutManager);
        rlMineMylabel.setAdapter(labelAdapter);
        // LabelAdapter reports the new count after preset changes, and that count replaces the
        // shown number.
        labelAdapter.setOnNumberChangeLisenter(new LabelAdapter.NumberChangeLisenter() {
            @Override
            public void numberChanged(int labnum) {
                tvMineMylableNum.setText(String.valueOf(labnum));
            }
        });
    }

    private void removePersonalTagLabel(int position, String labelContent) {
        // In the second branch the label is removed, then the preset groups are searched for the
        // last matching group and index, and that preset is unselected. Example: removing "医生"
        // finds group 1, index 1, and calls removeSeleted(1, 1, …).
        if (mPersonalLabels.indexOf(labelContent) == -1) {
            //刷新My lab
            mPersonalLabels.remove(position);
            adapterLabelPersonal.notifyDataChanged();
        } else {
            //刷新My lab
            mPersonalLabels.remove(position);
            adapterLabelPersonal.notifyDataChanged();
            //刷新推荐的数据
            int index0 = 0;
            int index1 = 0;
            for (int i = 0; i < labelAdapter.getItemCount(); i++) {
                for (int j = 0; j < Objects.requireNonNull(labelAdapter.getItem(i)).getLabels().size(); j++) {
                    if (Objects.requireNonNull(labelAdapter.getItem(i)).getLabels().get(j).equals(labelContent)) {
                        index0 = i;
                        index1 = j;
                    }
                }
            }
            labelAdapter.removeSeleted(index0, index1, linearLayoutManager);
            // One is subtracted because the sentinel is not counted.
            tvMineMylableNum.setText(String.valueOf(mPersonalLabels.size() - 1));

        }
    }


    @Override
    public void onPopCancel() {
        finish();
    }

    @Override
    public void onDoEnsureStep() {
        uploadUserInfoToServer();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_mine_mylab;
    }
}
