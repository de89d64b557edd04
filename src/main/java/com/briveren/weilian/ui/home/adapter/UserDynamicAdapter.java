/*
 * Binds each DynamicBean into a post row showing the nickname, an MM.DD date, a coloured #topic#
 * prefix followed by the content, the like count and liked state, and images as either one sized
 * image or a nine-photo grid. One ReportTopicPop is created in the constructor and reused; each
 * report tap loads it with the post's account and topic ids before showing it. Its report and
 * delete callbacks forward the topic id to the OnDynamicListener, which also receives like taps
 * and is read at click time, so it can be set after construction. Image taps, from the grid or the
 * single image, open a full-screen preview through photoPreviewWrapper.
 */
package com.briveren.weilian.ui.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.listener.OnDynamicListener;
import com.briveren.weilian.model.DynamicBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.CalenderUtil;
import com.briveren.weilian.widget.library.utils.DrawableUtils;
import com.briveren.weilian.widget.popup.ReportTopicPop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserDynamicAdapter extends MyBaseQuickAdapter<DynamicBean, BaseViewHolder> implements BGANinePhotoLayout.Delegate {
    private OnDynamicListener onDynamicListener;
    private ReportTopicPop topicPop;
    /**
     * Kept as an Activity because the report tap calls findViewById on its content view and the
     * popup is built with it.
     */
    private Activity mContext;

    public UserDynamicAdapter(Activity activity, List<DynamicBean> data) {
        super(R.layout.item_user_dynamic_layout, data);
        mContext = activity;
        // The popup is created once here, so the Activity passed in is the one that will host it.
        initPop();
    }

    public OnDynamicListener getOnDynamicListener() {
        return onDynamicListener;
    }

    public void setOnDynamicListener(OnDynamicListener onDynamicListener) {
        this.onDynamicListener = onDynamicListener;
    }

    /**
     * nextStep from the popup is ignored and only topicId is forwarded; nothing happens if no
     * listener is set when a callback fires.
     */
    private void initPop() {
        topicPop = new ReportTopicPop(mContext);
        topicPop.setOnLoatheTopicListener(new ReportTopicPop.OnLoatheTopicListener() {
            @Override
            public void OnSucceedLoatheTopic(String nextStep, String topicId) {
                if (onDynamicListener != null) {
                    onDynamicListener.onSucceedReportDynamic(topicId);
                }
            }

            @Override
            public void OnDeleteTopic(String nextStep, String topicId) {
                if (onDynamicListener != null) {
                    onDynamicListener.onDeleteDynamic(topicId);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
        final TextView tvNormal = helper.getView(R.id.tv_user_dynamic_content);
        final ImageView ivUserDynamicReport = helper.getView(R.id.iv_user_dynamic_report);
        final TextView tvUserDynamicDate = helper.getView(R.id.tv_user_dynamic_date);
        final ImageView ivUserDynamicHeart = helper.getView(R.id.iv_user_dynamic_heart);
        final TextView tvUserDynamicLikeNum = helper.getView(R.id.tv_user_dynamic_like_num);
        BGANinePhotoLayout nineGrid = helper.getView(R.id.npl_user_dynamic_grid);//发现, 图片
        final ImageView ivImgOne = helper.getView(R.id.iv_user_dynamic_img_one);//发现, 显示一张图片

        helper.setText(R.id.tv_user_dynamic_nick, item.getNickName());

        // API 23 and above gets the layer drawable, and older versions get the plain mipmap icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ivUserDynamicReport.setImageResource(R.drawable.ic_topic_report_layer);
        } else {
            ivUserDynamicReport.setImageResource(R.mipmap.ic_topic_report_tip);
        }


        long createTimeMillis = item.getCreateTimeMillis();
        int month = CalenderUtil.getMonthByCustomTime(createTimeMillis);
        int day = CalenderUtil.getDayOfMonthByCustomTime(createTimeMillis);
        StringBuilder sb = new StringBuilder();
        // Month and day are zero-padded to two digits, so month 3 and day 7 give "03.07", and
        // month 11 and day 25 give "11.25".
        if (month < 10) {
            sb.append(0).append(month);
        } else {
            sb.append(month);
        }
        sb.append(".");
        if (day < 10) {
            sb.append(0).append(day);
        } else {
            sb.append(day);
        }
        tvUserDynamicDate.setText(sb);

        /* 主题名字 */
        String topicName = item.getMedalName();
        /* 主题内容 */
        String topicContent = item.getContent();
        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
        // The topic name is always wrapped as "#name#" in the medal colour; non-empty content
        // follows after a full-width comma, both in black, giving text such as "#Run#，hello".
        builder.appendText("#" + topicName + "#", ContextCompat.getColor(mContext, R.color.dynamic_detail_medal));
        /* 内容 */
        if (TextUtils.isEmpty(topicContent)) {
            builder.appendText("");
        } else {
            builder.appendText("，", ContextCompat.getColor(mContext, R.color.blackText)).appendText(topicContent, ContextCompat.getColor(mContext, R.color.blackText));
        }
        tvNormal.setText(builder.build());
        tvUserDynamicLikeNum.setText(String.valueOf(item.getLikeNum()));
        // The count text is set even when hidden, and it is shown only when there is more than
        // zero likes.
        if (item.getLikeNum() > 0) {
            tvUserDynamicLikeNum.setVisibility(View.VISIBLE);
        } else {
            tvUserDynamicLikeNum.setVisibility(View.GONE);
        }
        /**
         *   设置是否点过赞
         */
        if (item.isUserLiked()) {
            ivUserDynamicHeart.setEnabled(false);
            ivUserDynamicHeart.clearColorFilter();
            ivUserDynamicHeart.setImageResource(R.mipmap.icon_like_selected);
        } else {
            ivUserDynamicHeart.setEnabled(true);
            ivUserDynamicHeart.setColorFilter(Color.parseColor("#ff444444"));
            ivUserDynamicHeart.setImageResource(R.mipmap.icon_list_like_unselected);
        }


        /* 设置图片 */
        List<String> imgList = item.getImgURLList();
        // The cast requires getImgURLList to return an ArrayList or null. The grid receives the
        // list even when hidden, because the single-image tap previews from the grid's data.
        ArrayList<String> data = (ArrayList<String>) imgList;
        nineGrid.setData(data);
        nineGrid.setDelegate(this);
        // The single image has no preview data of its own; it hands over the grid, whose one-item
        // branch in photoPreviewWrapper falls back to the grid's first entry.
        ivImgOne.setOnClickListener(view -> photoPreviewWrapper(nineGrid));
        if (imgList != null && !imgList.isEmpty()) {
            if (imgList.size() == 1) {
                nineGrid.setVisibility(View.GONE);
                ivImgOne.setVisibility(View.VISIBLE);
                final String firstImgUrl = imgList.get(0);
                // Posted so the image view has been laid out and reports a real width, from which
                // DrawableUtils derives the override width and height passed to Glide.
                ivImgOne.post(() -> {
                    int[] sizeByImgUrl = DrawableUtils.getOverrideSizeByImgUrl(firstImgUrl, ivImgOne.getWidth(), true);
                    GlideApp.with(mContext).
                            load(imgList.get(0)).
                            override(sizeByImgUrl[0], sizeByImgUrl[1]).
                            into(ivImgOne);
                });

            } else {
                nineGrid.setVisibility(View.VISIBLE);
                ivImgOne.setVisibility(View.GONE);
            }
        } else {
            nineGrid.setVisibility(View.GONE);
            ivImgOne.setVisibility(View.GONE);
        }

        // The listener is read at click time, and the numeric topicId is turned into a string by
        // appending "".
        ivUserDynamicHeart.setOnClickListener(view -> {
            if (onDynamicListener != null) {
                onDynamicListener.onDianZanDynamic(item.getTopicId() + "");
            }
        });

        ivUserDynamicReport.setOnClickListener(view -> {
            if (mContext != null) {
                // The popup is anchored at the bottom of the first child of the Activity's content
                // view.
                ViewGroup mContextView = mContext.findViewById(android.R.id.content);
                View mDecorView = mContextView.getChildAt(0);
                topicPop.setmAccountId(item.getAccountId());
                topicPop.setmTopicId(item.getTopicId() + "");
                topicPop.showAtLocation(mDecorView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * 全屏浏览图片
     */
    private void photoPreviewWrapper(BGANinePhotoLayout ninePhotoLayout) {
        if (ninePhotoLayout == null) {
            return;
        }

        // Every preview is given a save directory under external storage.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                .saveImgDir(downloadDir); // 保存图片的目录，如果传 null，则没有保存图片功能

        // With one photo it previews the clicked URL, or the grid's first entry when the grid
        // reports no clicked item.
        if (ninePhotoLayout.getItemCount() == 1) {
            // 预览单张图片
            String item = ninePhotoLayout.getCurrentClickItem();
            photoPreviewIntentBuilder.previewPhoto(TextUtils.isEmpty(item) ? ninePhotoLayout.getData().get(0) : item);
        } else if (ninePhotoLayout.getItemCount() > 1) {
            // 预览多张图片
            int curIndex = 0;
            // A negative click position falls back to index 0, and one past the end is clamped to
            // the last index, so with 3 photos position 5 becomes 2.
            int clickPosition = ninePhotoLayout.getCurrentClickItemPosition();
            if (clickPosition >= 0) {
                if (clickPosition >= ninePhotoLayout.getItemCount()) {
                    clickPosition = ninePhotoLayout.getItemCount() - 1;
                }
                curIndex = clickPosition;
            }
            photoPreviewIntentBuilder.previewPhotos(ninePhotoLayout.getData())
                    .currentPosition(curIndex); // 当前预览图片的索引
        }

        mContext.startActivity(photoPreviewIntentBuilder.build());
    }

    /**
     * Grid cell taps ignore the passed position and model and let photoPreviewWrapper read the
     * click state from the grid itself.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        photoPreviewWrapper(ninePhotoLayout);
    }
}
