/*
 * Binds each ChatsBean of the who-viewed-me list into a row with avatar, visit count, activity
 * time and distance, a super-exposure badge, a liked marker and a chat button. isHasSeeRight
 * decides whether a row shows a mask and a blurred avatar or a gradient and the clear avatar. It
 * also decides whether the chat button opens a NIM peer-to-peer chat or a purchase popup. The two
 * audit flags from MyApplication also unlock the clear avatar and the chat. setHasSeeRight rebinds
 * every row, while actionType only picks which popup the next denied click opens.
 */
package com.briveren.weilian.ui.chats.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.ChatsBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.NumberUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.SupportRSBlurTransformation;

/**
 * 谁看过我列表的子Item类
 */
public class SeeMeListAdapter extends MyBaseQuickAdapter<ChatsBean, BaseViewHolder> {

    /**
     * 爱心图标
     */
    private Drawable[] icons;

    /**
     * 是否有权限查看
     */
    private boolean isHasSeeRight = false;


    public SeeMeListAdapter(List<ChatsBean> data) {
        super(R.layout.item_chat_see_me_layout, data);
        initFlyIcons();
    }

    /**
     * 初始化图标
     */
    private void initFlyIcons() {
        // All three slots hold the same Drawable instance, loaded through the application context
        // rather than an Activity.
        icons = new Drawable[3];
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getContext(), R.mipmap.ic_chat_heart_bg_selected);
        icons[0] = drawable;
        icons[1] = drawable;
        icons[2] = drawable;

    }

    public boolean isHasSeeRight() {
        return isHasSeeRight;
    }

    /**
     * 设置是否有权力查看
     *
     * @param hasSeeRight
     */
    public void setHasSeeRight(boolean hasSeeRight) {
        // notifyDataSetChanged rebinds every row, so the mask, gradient and blur follow the new
        // value straight away.
        isHasSeeRight = hasSeeRight;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatsBean item) {
        //整个布局
        ConstraintLayout parentLayout = helper.getView(R.id.ctl_item_see_me_parent);
        //头像
        ImageView avatarView = helper.getView(R.id.iv_item_see_me_avatar);
        //浏览次数
        TextView countView = helper.getView(R.id.tv_item_see_me_count);
        //描述信息
        TextView descView = helper.getView(R.id.tv_item_see_me_desc);
        //点赞
        TextView priseView = helper.getView(R.id.tv_item_see_me_prise);
        //活跃时间图标
        ImageView achieveView = helper.getView(R.id.iv_item_see_me_achive);
        //聊天
        ImageView chatView = helper.getView(R.id.iv_item_see_me_chat);
        //超级曝光图片
        ImageView superExposureView = helper.getView(R.id.iv_item_see_me_surex);


        //无权限时显示遮罩
        helper.setVisible(R.id.view_item_see_me_layer, !isHasSeeRight);
        //有权限时显示渐变
        helper.setVisible(R.id.view_item_see_me_gradient, isHasSeeRight);


        String headImg = item.getHeadImg();
        String visitCount = item.getVisitCount();
        String distance = item.getDistance();
        String activeTime = item.getActiveTime();
        boolean checkLiked = item.isCheckLiked();

        // When isSuperExposure is false the badge is GONE, so it takes no space in the row.
        superExposureView.setVisibility(item.isSuperExposure() ? View.VISIBLE : View.GONE);

        //信息
        CPSpannableStrBuilder descBuilder = new CPSpannableStrBuilder();
        // Example: activeTime "online" with distance "1.2" gives the text "  online,1.2km" beside
        // a visible activity icon. When activeTime is empty, the icon is hidden and only the
        // distance part is added.
        if (TextUtils.isEmpty(activeTime)) {
            //隐藏图标和时间
            descBuilder.appendText("");
            achieveView.setVisibility(View.GONE);
        } else {
            //显示图标和时间
            descBuilder.appendText("  ").appendText(activeTime).appendText(",");
            achieveView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(distance)) {
            descBuilder.appendText("");
        } else {
            descBuilder.appendText(distance).appendText("km");
        }
        //有权限进入聊天，否则弹出购买弹窗
        chatView.setOnClickListener(v -> {
            //点击跳转聊天页面
            if (isHasSeeRight || MyApplication.getTuiguangAudit() || MyApplication.isOnLineAudit()) {
                // The lambda reads isHasSeeRight when it is clicked, not when it is bound, so a
                // later setHasSeeRight applies to this button even before the row rebinds.
                new NimP2pIntentBuilder(mContext, item.getAccountId()).startActivity();
            } else {
                // Without access, actionType 3 opens the VIP popup tagged VISITED, while 2 and
                // every other value open BuyVisitPGPopup. Both casts need mContext to be an
                // Activity, or the click throws ClassCastException.
                if (actionType == 3) {
                    new BuyVipPopupWindow((Activity) mContext, "VISITED").showPopupWindow();
                } else if (actionType == 2) {
                    new BuyVisitPGPopup((Activity) mContext).showPopupWindow();
                } else {
                    new BuyVisitPGPopup((Activity) mContext).showPopupWindow();
                }
            }
        });
        descView.setText(descBuilder.build());


        //图片模糊
        if (!isHasSeeRight && !MyApplication.getTuiguangAudit() && !MyApplication.isOnLineAudit()) {
            // The blur uses radius 25 and sampling 3, which shrinks the bitmap by a factor of 3
            // before blurring. The condition checks the same three flags as the chat click.
            GlideApp.with(mContext).load(headImg).transform(new SupportRSBlurTransformation(25, 3)).into(avatarView);
        } else {
            // A plain load into the same view replaces a blurred request left on a recycled row.
            GlideApp.with(mContext).load(headImg).into(avatarView);
        }

        //获取次数
        boolean maxCountFlag = NumberUtils.parseBoolean(item.getMaxCount(), false);
        CPSpannableStrBuilder visitBuilder = new CPSpannableStrBuilder();
        if (maxCountFlag) {
            visitBuilder.appendText("看过你", Color.WHITE);
            visitBuilder.appendText(visitCount, Color.parseColor("#ffffff"));
            visitBuilder.appendText("次", Color.WHITE);
        } else {
            visitBuilder.appendText("看过你", Color.parseColor("#ffffff"));
            visitBuilder.appendText(visitCount, Color.parseColor("#ffffff"));
            visitBuilder.appendText("次", Color.parseColor("#ffffff"));
        }
        countView.setText(visitBuilder.build());

        if (checkLiked) {
            priseView.setVisibility(View.VISIBLE);
        } else {
            priseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Defaults to 0, which the chat click handles the same way as 2.
     */
    private int actionType;

    /**
     * 设置查看方式
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

}
