/*
 * Shows the detail screen for one dynamic post, carried as a serializable DynamicBean either in
 * the launching intent or in saved state, and fills the author header, date, like state,
 * medal-prefixed text and images from it. initBundleData sets mDynamicBean, and initView and
 * initData then read it. A like click goes to the presenter, which calls back
 * showAddDynamicLikeStatus; that updates this screen and pushes the new count to the other
 * OnMarkTopicListener targets held by OnPayObserver. Registration with OnPayObserver happens in
 * initListener and is undone in onDestroy. The report popup can end the screen with a result that
 * carries the topic id.
 */
package com.briveren.weilian.ui.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnMarkTopicListener;
import com.briveren.weilian.listener.OnMaskUserListener;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.model.DynamicBean;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.briveren.weilian.ui.chats.activity.ReportActivity;
import com.briveren.weilian.ui.dynamic.contact.DynamicDetailContract;
import com.briveren.weilian.ui.dynamic.presenter.DynamicDetailPresenter;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.widget.ExpandableTextView;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.CalenderUtil;
import com.briveren.weilian.widget.library.utils.DrawableUtils;
import com.briveren.weilian.widget.popup.ReportTopicPop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicDetailActivity extends BaseCustomActivity implements
        BGANinePhotoLayout.Delegate, View.OnClickListener, DynamicDetailContract.View,
        OnMaskUserListener, OnMarkTopicListener {

    /**
     * Key of the result extra holding the id of a topic the user chose to hide, so the opening
     * screen can drop it from its list.
     */
    public static final String TAG_TOPIC_ID = "tag_dynamic_detail_delete_topic_id";

    private DynamicDetailContract.Presenter presenter;
    /**
     * One key serves both the incoming intent extra and the saved-state bundle, so a recreated
     * screen reads the bean the same way.
     */
    public static final String TAG_DYNAMIC_DETAIL_BEAN = "tag_dynamic_detail_bean";

    @BindView(R.id.iv_act_dynamic_detail_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_act_dynamic_detail_vip)
    ImageView ivVip;
    @BindView(R.id.tv_act_dynamic_detail_name)
    TextView tvName;
    @BindView(R.id.tv_act_dynamic_detail_date)
    TextView tvDate;
    @BindView(R.id.iv_act_dynamic_detail_like)
    ImageView ivLike;
    @BindView(R.id.tv_act_dynamic_detail_like_num)
    TextView tvLikeNum;
    @BindView(R.id.expand_act_dynamic_detail_content)
    ExpandableTextView expandableTextView;
    @BindView(R.id.npl_act_dynamic_detail_grid)
    BGANinePhotoLayout nplGrid;
    @BindView(R.id.iv_act_dynamic_img_one)
    ImageView ivOneImg;
    @BindView(R.id.iv_act_dynamic_detail_report)
    ImageView ivReportBtn;

    private DynamicBean mDynamicBean;
    private ReportTopicPop topicPop;

    /**
     * The presenter is built in the constructor and given this view, so it exists before any
     * lifecycle callback or click can use it.
     */
    public DynamicDetailActivity() {
        this.presenter = new DynamicDetailPresenter(this);
    }

    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        Serializable dynamicSerializable = null;
        // On recreation the saved bundle wins over the intent, so changes made to the bean (such
        // as the liked flag) survive.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                dynamicSerializable = extras.getSerializable(TAG_DYNAMIC_DETAIL_BEAN);
            }
        } else {
            dynamicSerializable = savedInstanceState.getSerializable(TAG_DYNAMIC_DETAIL_BEAN);
        }

        if (dynamicSerializable instanceof DynamicBean) {
            mDynamicBean = (DynamicBean) dynamicSerializable;
        } else {
            // finish() only schedules closing, so setup still runs afterwards with mDynamicBean
            // null; that is why most methods below check it for null.
            finish();
        }
    }

    @Override
    public void initView() {
        setHeader();
        stepUIData();
        initTopicPop();
    }

    private void setHeader() {
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, view -> finish());
        setHeaderTitle(R.string.str_ta_dynamic);

        // The white report icon is tinted black with SRC_ATOP so it shows on the header.
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_report_white);
        drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        setHeaderRightLogo(drawable, view -> {
            if (mDynamicBean != null){
                ReportActivity.launcherReport(this, mDynamicBean.getAccountId());
            }
        });

        // A missing bean is treated like the user's own post, so the in-page report button stays
        // hidden.
        boolean isMyself = mDynamicBean == null || TextUtils.equals(mDynamicBean.getAccountId(), MyApplication.getUserAccountId());

        if (isMyself) {
            ivReportBtn.setVisibility(View.GONE);
        } else {
            ivReportBtn.setVisibility(View.VISIBLE);
        }

        // API 23 and up get the layered drawable; older versions use the plain mipmap icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ivReportBtn.setImageResource(R.drawable.ic_topic_report_layer);
        } else {
            ivReportBtn.setImageResource(R.mipmap.ic_topic_report_tip);
        }
    }

    private void stepUIData() {
        if (mDynamicBean != null) {
            GlideApp.with(this).load(mDynamicBean.getAvatarGif()).into(ivHead);
            tvName.setText(mDynamicBean.getNickName());
            long createTime = mDynamicBean.getCreateTimeMillis();
            // -1 means no millisecond time is available, so the raw createTime string is shown
            // instead.
            if (createTime == -1) {
                tvDate.setText(mDynamicBean.getCreateTime());
            } else {
                // Month and day are zero-padded and joined with a dot: month 3, day 7 gives
                // "03.07", and month 11, day 25 gives "11.25".
                int month = CalenderUtil.getMonthByCustomTime(createTime);
                int day = CalenderUtil.getDayOfMonthByCustomTime(createTime);
                StringBuilder timeBuilder = new StringBuilder();
                if (month < 10) {
                    timeBuilder.append(0).append(month);
                } else {
                    timeBuilder.append(month);
                }
                timeBuilder.append(".");
                if (day < 10) {
                    timeBuilder.append(0).append(day);
                } else {
                    timeBuilder.append(day);
                }
                tvDate.setText(timeBuilder);
            }

            // The count text is always set but only shown when above zero, so a post with 0 likes
            // shows just the icon.
            tvLikeNum.setText(String.valueOf(mDynamicBean.getLikeNum()));
            if (mDynamicBean.getLikeNum() > 0) {
                tvLikeNum.setVisibility(View.VISIBLE);
            } else {
                tvLikeNum.setVisibility(View.GONE);
            }

            // A liked post disables the icon, so no second like request can be sent from it; an
            // unliked one gets a grey tint.
            if (mDynamicBean.isUserLiked()) {
                ivLike.setImageResource(R.mipmap.icon_like_selected);
                ivLike.clearColorFilter();
                ivLike.setEnabled(false);
            } else {
                ivLike.setColorFilter(Color.parseColor("#ff444444"));
                ivLike.setImageResource(R.mipmap.icon_list_like_unselected);
                ivLike.setEnabled(true);
            }

            setDynamicContent(mDynamicBean);
            ivVip.setVisibility(mDynamicBean.isVipStatus() ? View.VISIBLE : View.GONE);
        }
    }

    private void setDynamicContent(DynamicBean mDynamicBean) {
        String medalName = mDynamicBean.getMedalName();
        String dynamicContent = mDynamicBean.getContent();

        int medalColor = ContextCompat.getColor(this, R.color.dynamic_detail_medal);
        int contentColor = ContextCompat.getColor(this, R.color.blackText);

        // The medal name is wrapped in '#' in the medal colour; non-empty content follows a
        // full-width comma, so medal "A" with content "hi" shows "#A#，hi", and empty content shows
        // only "#A#".
        CPSpannableStrBuilder spannableStrBuilder = new CPSpannableStrBuilder()
                .appendText("#" + medalName + "#", medalColor);
        if (!TextUtils.isEmpty(dynamicContent)) {
            spannableStrBuilder.appendText("，", contentColor).appendText(dynamicContent, contentColor);
        }

        expandableTextView.setText(spannableStrBuilder.build());
    }

    private void initTopicPop() {
        // The popup is built once here and reused by each doReportTopic click; it gets the author
        // and topic id only when a bean exists.
        topicPop = new ReportTopicPop(this);
        DynamicBean dynamicBean = mDynamicBean;
        if (dynamicBean != null) {
            topicPop.setmAccountId(dynamicBean.getAccountId());
            topicPop.setmTopicId(dynamicBean.getTopicId() + "");
        }
        topicPop.setOnLoatheTopicListener(new ReportTopicPop.OnLoatheTopicListener() {
            @Override
            public void OnSucceedLoatheTopic(String accountId, String topicId) {
                // After a successful hide, RESULT_OK with the topic id tells the opener which item
                // to remove, and the screen closes.
                Intent intent = new Intent();
                intent.putExtra(TAG_TOPIC_ID, topicId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void OnDeleteTopic(String accountId, String topicId) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current bean, including a userLiked flag set on this screen, is stored under the
        // same key that initBundleData reads.
        outState.putSerializable(TAG_DYNAMIC_DETAIL_BEAN, mDynamicBean);
    }

    @Override
    public void initListener() {
        nplGrid.setDelegate(this);
        // Registering makes this screen receive mask and like events from other screens; onDestroy
        // removes both so the observer stops calling it.
        OnPayObserver.registerMaskUserTarget(this);
        OnPayObserver.registerMarkTopicTarget(this);
    }

    @Override
    public void initData() {
        setImageData();
    }

    private void setImageData() {
        DynamicBean dynamicBean = mDynamicBean;
        if (dynamicBean != null) {
            List<String> imgURLList = dynamicBean.getImgURLList();
            // The grid is given the list even when it stays hidden, because previewImages reads
            // the grid's data for the single-image case too.
            nplGrid.setData((ArrayList<String>) imgURLList);
            // None hides both views, one shows ivOneImg alone, and two or more show the grid
            // alone.
            if (imgURLList == null || imgURLList.isEmpty()) {
                ivOneImg.setVisibility(View.GONE);
                nplGrid.setVisibility(View.GONE);
            } else if (imgURLList.size() == 1) {
                nplGrid.setVisibility(View.GONE);
                ivOneImg.setVisibility(View.VISIBLE);
                String imgUrl = imgURLList.get(0);
                // Loading is posted so it runs after layout, when ivOneImg has a real width to
                // size the override from.
                ivOneImg.post(() -> {
                    int[] size = DrawableUtils.getOverrideSizeByImgUrl(imgUrl, ivOneImg.getWidth(), true);
                    GlideApp.with(this).load(imgUrl)
                            .placeholder(R.mipmap.bga_pp_ic_holder_light)
                            .error(R.mipmap.bga_pp_ic_holder_light)
                            .override(size[0], size[1])
                            .into(ivOneImg);
                });
            } else {
                nplGrid.setVisibility(View.VISIBLE);
                ivOneImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_dynamic_detail;
    }

    @OnClick(R.id.iv_act_dynamic_img_one)
    public void doViewOneImage(View view) {
        photoPreviewWrapper();
    }

    @OnClick(R.id.iv_act_dynamic_detail_like)
    public void doDianZanDynamic(View view) {
        // Logged-out users are sent to the OnePassUtil login flow; logged-in users send the like
        // through the presenter, whose success calls showAddDynamicLikeStatus.
        if (MyApplication.isUserLoggedin()) {
            if (mDynamicBean != null) {
                String topicId = mDynamicBean.getTopicId()+"";
                presenter.addDynamicLike(topicId);
            }
        } else {
            new OnePassUtil(this).onePass();
        }
    }

    @OnClick(R.id.iv_act_dynamic_detail_report)
    public void doReportTopic(View view) {
        // The report popup opens anchored to the bottom of the content root.
        topicPop.showAtLocation(getContentRootView(), Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.iv_act_dynamic_detail_head, R.id.tv_act_dynamic_detail_name})
    public void doViewOtherHomePage(View view) {
        // Logged-out users open LoginActivity with TAG_JUMP_MAIN false instead of the author's
        // home page.
        if (MyApplication.isUserLoggedin()) {
            if (mDynamicBean != null) {
                UserHomePinActivity2.startOtherHomeAct(this, mDynamicBean.getAccountId(), 2);
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(LoginActivity.TAG_JUMP_MAIN, false);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregisters mirror initListener, so OnPayObserver no longer calls this destroyed
        // screen.
        OnPayObserver.unRegisterMaskUserTarget(this);
        OnPayObserver.unRegisterMarkTopicTarget(this);
    }

    /**
     * ---------------------------------------图片浏览
     **/

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The field is replaced by the layout that raised the click before the preview reads from
        // it.
        nplGrid = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * 图片预览
     */
    private void photoPreviewWrapper() {
        if (nplGrid == null) {
            return;
        }
        previewImages();
    }

    private void previewImages() {
        // 保存的文件夹
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
        // Previewed images can be saved to a BGAPhotoPickerDownload folder in external storage.
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                .saveImgDir(downloadDir); // 保存图片的目录
        int itemCount = nplGrid.getItemCount();
        // For one item the clicked URL is used, falling back to the first entry when none was
        // recorded, which is the case when the separate ivOneImg was tapped.
        if (itemCount == 1) {
            // 预览单张图片
            String currentClickItem = nplGrid.getCurrentClickItem();
            photoPreviewIntentBuilder.previewPhoto(TextUtils.isEmpty(currentClickItem) ? nplGrid.getData().get(0) : currentClickItem); // 当前预览的图片路径
        } else if (nplGrid.getItemCount() > 1) {
            // 预览多张图片
            int currentItemPosition = nplGrid.getCurrentClickItemPosition();
            int position = 0;
            // The start index is clamped into range: with 9 images, a recorded position of 12
            // becomes 8 and a negative one stays 0.
            if (currentItemPosition >= 0) {
                position = currentItemPosition >= nplGrid.getItemCount() ? nplGrid.getItemCount() - 1 : currentItemPosition;
            }
            photoPreviewIntentBuilder.previewPhotos(nplGrid.getData()) // 所有图片
                    .currentPosition(position); // 当前预览图片的索引
        }
        startActivity(photoPreviewIntentBuilder.build());
    }

    @Override
    public void onClick(View view) {
        // Sends a like only when the post is not already marked liked.
        if (!mDynamicBean.isUserLiked()) {
            presenter.addDynamicLike(mDynamicBean.getTopicId()+"");
        }
    }

    @Override
    public void showAddDynamicLikeStatus() {
        // The shown count is the bean's count plus one, so 4 likes becomes 5.
        int likeNum = mDynamicBean.getLikeNum();
        tvLikeNum.setVisibility(View.VISIBLE);
        likeNum = likeNum + 1;
        resetLikedNum(likeNum);
        // 通知其他界面同步
        for (OnMarkTopicListener markTopicListener : OnPayObserver.getMarkTopicListeners()) {
            if (markTopicListener instanceof DynamicDetailActivity) {
                continue;
            }
            markTopicListener.onDianZanTopic(mDynamicBean.getTopicId()+"", likeNum);
        }
    }

    /**
     * Switches the icon to liked, disables it and sets the bean's userLiked flag; the given number
     * is only written to the label.
     */
    private void resetLikedNum(int likeNum) {
        tvLikeNum.setText(String.valueOf(likeNum));
        tvLikeNum.setVisibility(View.VISIBLE);
        ivLike.clearColorFilter();
        ivLike.setImageResource(R.mipmap.icon_like_selected);
        ivLike.setEnabled(false);
        mDynamicBean.setUserLiked(true);
    }

    /**
     * ---------------------------------------UPDATE VIEW DATA
     **/
    @Override
    public void onMaskedUser(String mTaUserAccountId) {
        // Closes the screen when the masked user is this post's author.
        if (mDynamicBean != null && TextUtils.equals(mTaUserAccountId, mDynamicBean.getAccountId())) {
            // TA人已经被屏蔽，关闭页面
            finish();
        }
    }

    @Override
    public void onDianZanTopic(String topicId, int zanNum) {
        // Topic ids are compared as strings, so the numeric id is turned into text the same way as
        // when it was sent.
        if (mDynamicBean != null && TextUtils.equals(topicId, mDynamicBean.getTopicId()+"")) {
            resetLikedNum(zanNum);
        }
    }
}
