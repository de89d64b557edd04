/*
 * Binds each NotificationBean into a system-notice row with an optional picture, a title line that
 * starts with the sender's nickname in the title colour, a body line chosen by type, and the
 * formatted time. All content is read from the item's PushContentBean. When that bean is null
 * every field stays null, so the row shows no picture, the text null as the nickname and no body.
 * The picture is blurred unless a saved login flag or the item's checkVisited value grants access.
 */
package com.briveren.weilian.ui.chats.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.generator.NotificationBean;
import com.briveren.weilian.model.PushContentBean;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.base.glide.GlideRequest;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.SupportRSBlurTransformation;

/**
 * 系统提示消息 - 适配器
 */
public class SystemNotifyAdapter extends MyBaseQuickAdapter<NotificationBean, BaseViewHolder> {
    /**
     * 规定颜色值
     */
    private int colorTitle;
    private int colorNormal;

    public SystemNotifyAdapter(Context context, List<NotificationBean> data) {
        super(R.layout.item_system_notify_layout, data);
        // Both colours are resolved once from the constructor's context and reused on every bind.
        this.colorTitle = ContextCompat.getColor(context, R.color.black_02);
        this.colorNormal = ContextCompat.getColor(context, R.color.black33);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationBean item) {
        ImageView imageView = helper.getView(R.id.iv_item_system_notify_image);
        TextView titleView = helper.getView(R.id.tv_item_system_notify_title);
        TextView bodyView = helper.getView(R.id.tv_item_system_notify_msg_body);
        TextView timeView = helper.getView(R.id.tv_item_system_notify_time);

        String timeShowString = TimeUtil.getTimeShowString(item.getTime(), true);
        PushContentBean bean = item.getPushContentBean();
        //静态图片
        String imgUrl = null;
        //通知类型
        String type = null;
        //用户的昵称
        String nickName = null;
        //消息内容
        String messageBody = null;
        //谁看过我
        String checkVisited = null;
        String title = null;

        if (bean != null) {
            bean.getAvatarGif();
            imgUrl = bean.getImgUrl();
            type = bean.getType();
            nickName = bean.getNickName();
            messageBody = bean.getMessageBody();
            checkVisited = bean.getCheckVisited();
            title = bean.getTitle();
        }

        //是否可以查看原图，无权限时要模糊化处理
        boolean isVisible = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false)
                || NumberUtils.parseBoolean(checkVisited, false);

        // isVisible is true when the key_login_visit_other_right preference is true or
        // checkVisited parses as true, with false as the default for both. INVISIBLE keeps the
        // picture's space, so rows with and without a picture share one layout.
        if (TextUtils.isEmpty(imgUrl)) {
            //不显示
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Both branches use this centre-cropped request, and the blurred branch adds a blur of
            // radius 20 on top of it.
            GlideRequest<Drawable> originalRequest = GlideApp.with(mContext).load(imgUrl).centerCrop();
            if (isVisible) {
                //无需做模糊化处理
                originalRequest.into(imageView);
            } else {
                //需做模糊化处理
                originalRequest.transform(new SupportRSBlurTransformation(20)).into(imageView);
            }
        }

        // The builder collects the nickname and any text the type branch adds, and only its built
        // result reaches titleView. String.valueOf turns a null nickname into the text null.
        CPSpannableStrBuilder spBuilder = new CPSpannableStrBuilder();
        // SystemNotifyTypeEnum needs at least three entries. Type 0 sets the body text and makes
        // it visible, types 1 and 2 show the body with the title as text, and any other type shows
        // the message body or hides the view when it is empty.
        String[] types = mContext.getResources().getStringArray(R.array.SystemNotifyTypeEnum);
        //昵称
        spBuilder.appendText(String.valueOf(nickName), colorTitle);
        // Example: when type equals types[1], the title line shows only the nickname and the body
        // shows the push title, even if messageBody is set.
        if (TextUtils.equals(types[0], type)) {
            spBuilder.appendText("");
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(messageBody);
        } else if (TextUtils.equals(types[1], type)) {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(title);
        } else if (TextUtils.equals(types[2], type)) {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(title);
        } else {
            spBuilder.appendText("");
            if (TextUtils.isEmpty(messageBody)) {
                //不显示
                bodyView.setVisibility(View.GONE);
            } else {
                //显示
                bodyView.setVisibility(View.VISIBLE);
                bodyView.setText(messageBody);
            }
        }

        titleView.setText(spBuilder.build());
        timeView.setText(timeShowString);
    }
}
