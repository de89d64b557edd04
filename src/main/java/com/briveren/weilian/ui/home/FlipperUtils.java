/*
 * Fills a ViewFlipper with rotating entries, either avatar-and-text rows inflated from one layout
 * or single-line text views. Each entry point first empties the flipper, adds one child per item
 * and then calls startFlipping. That method hides the flipper when nothing was added and starts
 * rotation only when auto-flip is on and there are at least two children.
 */
package com.briveren.weilian.ui.home;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.briveren.weilian.R;
import com.briveren.weilian.model.NoticeBean;
import com.briveren.weilian.model.SemBean;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import java.util.List;

/**
 * 往 ViewFlipper 里填轮播内容（动画和间隔由调用方设置），多于一条时开始轮播
 */
public class FlipperUtils {

    /**
     * 消息页头部的访客动态：头像 + 文字
     */
    public static void flipVisitorsData(Context context, ViewFlipper flipper, List<NoticeBean> notices, boolean autoFlip) {
        // Emptying first makes repeated calls replace the entries instead of piling them up.
        flipper.removeAllViews();
        for (NoticeBean bean : notices) {
            flipper.addView(createAvatarItem(context, flipper, bean.getAvatarGif(), bean.getContent()));
        }
        startFlipping(flipper, autoFlip);
    }

    /**
     * 首页超级曝光条：头像 + 昵称和第一条推荐理由
     */
    public static void flipExpsureData(Context context, ViewFlipper flipper, List<SemBean.SuperRecMsgsBean> msgs) {
        flipper.removeAllViews();
        if (msgs != null) {
            for (SemBean.SuperRecMsgsBean bean : msgs) {
                List<String> reasons = bean.getReasons();
                // For example, nickname "Amy" with reasons ["likes music", …] gives "Amy  likes
                // music"; null or empty reasons leave just the nickname.
                String text = reasons == null || reasons.isEmpty() ? bean.getNickName() : bean.getNickName() + "  " + reasons.get(0);
                flipper.addView(createAvatarItem(context, flipper, bean.getHeadImg(), text));
            }
        }
        // A null list adds no children, so the flipper ends up hidden.
        startFlipping(flipper, true);
    }

    /**
     * 消息弹框里的多条消息文字
     */
    public static void flipTextSwitchData(Context context, ViewFlipper flipper, List<SpannableString> texts) {
        flipper.removeAllViews();
        for (SpannableString text : texts) {
            TextView textView = new TextView(context);
            // Single line with an end ellipsis, so a long message stays on one row of the flipper.
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(text);
            flipper.addView(textView);
        }
        startFlipping(flipper, true);
    }

    private static View createAvatarItem(Context context, ViewFlipper flipper, String avatarUrl, String text) {
        // Passing the flipper gives the row its layout params, while attachToRoot false leaves
        // attaching to the caller's addView.
        View item = LayoutInflater.from(context).inflate(R.layout.item_flipper_avatar_layout, flipper, false);
        ImageView ivHead = item.findViewById(R.id.iv_item_flipper_avatar_head);
        GlideApp.with(context).load(avatarUrl).into(ivHead);
        ((TextView) item.findViewById(R.id.tv_item_flipper_avatar_text)).setText(text);
        return item;
    }

    private static void startFlipping(ViewFlipper flipper, boolean autoFlip) {
        // GONE rather than INVISIBLE, so an empty flipper takes up no space.
        flipper.setVisibility(flipper.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // A single entry is shown still; stopFlipping also halts any rotation left from an earlier
        // call that had more entries.
        if (autoFlip && flipper.getChildCount() > 1) {
            flipper.startFlipping();
        } else {
            flipper.stopFlipping();
        }
    }
}
