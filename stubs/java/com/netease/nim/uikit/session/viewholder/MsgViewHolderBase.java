// Stand-in for the NetEase IM UIKit: shows one message of the list. The base draws the frame (time, avatars,
// send status, read mark) and puts the subclass's content view in the bubble: a subclass names its layout
// (getContentResId), finds its views once (inflateContentView, with findViewById) and fills them for each
// message (bindContentView). The holder needs a no-argument constructor.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected Context context;
    protected MsgAdapter adapter;
    /** The whole item. */
    protected View view;
    /** The subclass's content, inside contentContainer. */
    protected View contentView;
    protected FrameLayout contentContainer;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    protected TextView timeTextView;
    protected TextView readReceiptTextView;
    protected ProgressBar progressBar;
    protected ImageView alertButton;
    protected IMMessage message;
    private LinearLayout body;

    /** Layout of the content. */
    protected abstract int getContentResId();

    /** Finds the content's views (once per holder). */
    protected abstract void inflateContentView();

    /** Fills the content from {@link #message}. */
    protected abstract void bindContentView();

    /** Shown centred without avatar or bubble (tips). */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    /** Bubble drawable of received messages (0: none). */
    protected int leftBackground() {
        return 0;
    }

    /** Bubble drawable of sent messages (0: none). */
    protected int rightBackground() {
        return 0;
    }

    protected void onItemClick() {
    }

    /** Returns true when the long click was handled. */
    protected boolean onItemLongClick() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /** Makes the content view; by default it inflates getContentResId(). */
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    /** Builds the item for the adapter. */
    public final View create(MsgAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        context = parent.getContext();
        int dp8 = dp(8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp8, dp8 / 2, dp8, dp8 / 2);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timeTextView = new TextView(context);
        timeTextView.setTextSize(12);
        timeTextView.setTextColor(Color.GRAY);
        timeTextView.setGravity(Gravity.CENTER);
        root.addView(timeTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        avatarLeft = avatar(row);
        body = new LinearLayout(context);
        body.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        avatarRight = avatar(row);
        readReceiptTextView = new TextView(context);
        readReceiptTextView.setTextSize(11);
        readReceiptTextView.setTextColor(Color.GRAY);
        readReceiptTextView.setText("已读");
        body.addView(readReceiptTextView);
        progressBar = new ProgressBar(context);
        body.addView(progressBar, new LinearLayout.LayoutParams(dp(16), dp(16)));
        alertButton = new ImageView(context);
        alertButton.setImageResource(android.R.drawable.ic_dialog_alert);
        body.addView(alertButton, new LinearLayout.LayoutParams(dp(18), dp(18)));
        contentContainer = new FrameLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dp8, 0, dp8, 0);
        body.addView(contentContainer, lp);
        view = root;
        contentView = createContentView(contentContainer);
        contentContainer.addView(contentView);
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> adapter.getContainer().proxy.isLongClickEnabled() && onItemLongClick());
        inflateContentView();
        return root;
    }

    /** Shows a message; showTime puts its time above it. */
    public final void bind(IMMessage message, boolean showTime) {
        this.message = message;
        boolean in = isReceivedMessage();
        boolean middle = isMiddleItem();
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        setAvatar(avatarLeft, !middle && in && isShowHeadImage());
        setAvatar(avatarRight, !middle && !in && isShowHeadImage());
        body.setGravity(Gravity.CENTER_VERTICAL | (middle ? Gravity.CENTER_HORIZONTAL : in ? Gravity.START : Gravity.END));
        MsgStatusEnum status = message.getStatus();
        progressBar.setVisibility(!in && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(!in && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        readReceiptTextView.setVisibility(!in && !middle && status == MsgStatusEnum.read ? View.VISIBLE : View.GONE);
        contentContainer.setBackgroundResource(middle ? 0 : in ? leftBackground() : rightBackground());
        bindContentView();
    }

    private void setAvatar(HeadImageView avatar, boolean shown) {
        avatar.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            avatar.loadBuddyAvatar(message.getFromAccount());
        }
    }

    private HeadImageView avatar(LinearLayout row) {
        HeadImageView avatar = new HeadImageView(context);
        row.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
        avatar.setOnClickListener(v -> {
            SessionEventListener listener = NimUIKitImpl.getSessionListener();
            if (listener != null) {
                listener.onAvatarClicked(context, message);
            }
        });
        avatar.setOnLongClickListener(v -> {
            SessionEventListener listener = NimUIKitImpl.getSessionListener();
            if (listener != null) {
                listener.onAvatarLongClicked(context, message);
            }
            return listener != null;
        });
        return avatar;
    }

    protected int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
