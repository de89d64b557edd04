package com.briveren.weilian.nimkit.message;

import android.view.View;

import com.briveren.weilian.R;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 单聊页面的消息列表：列表上方带资料头部，并记下双方会员状态与能否查看微信，供自定义消息的 ViewHolder 使用。
 */
public class CustomMessageListPanelEx extends MessageListPanelEx {
    // 各列表 adapter 对应的面板，ViewHolder 经 adapter 找到所在面板
    private static final Map<MsgAdapter, CustomMessageListPanelEx> PANELS = new HashMap<>();
    private boolean myVip;
    private boolean otherVip;
    private boolean viewVx;
    private String vxNumber;

    /**
     * recordOnly（只看记录）与 remote（漫游记录）模式这里都不用，消息取自本地
     */
    public CustomMessageListPanelEx(Container container, View rootView, boolean recordOnly, boolean remote, View header) {
        super(container, rootView.findViewById(R.id.messageListView));
        if (header != null) {
            setHeaderView(header);
        }
        PANELS.put(adapter, this);
    }

    public static CustomMessageListPanelEx of(MsgAdapter adapter) {
        return PANELS.get(adapter);
    }

    /**
     * mine 为 true 时是自己的会员状态，否则是对方的
     */
    public void setVipStatus(boolean vip, boolean mine) {
        if (mine) {
            myVip = vip;
        } else {
            otherVip = vip;
        }
        refreshMessageList();
    }

    public boolean isVip(boolean mine) {
        return mine ? myVip : otherVip;
    }

    public void setViewVxState(boolean viewVx) {
        this.viewVx = viewVx;
        refreshMessageList();
    }

    public boolean isViewVx() {
        return viewVx;
    }

    /**
     * 查看到的对方微信号，显示在与 account 的聊天里的微信消息上
     */
    public static void setVxNumber(String account, String number) {
        for (CustomMessageListPanelEx panel : PANELS.values()) {
            if (account.equals(panel.container.account)) {
                panel.vxNumber = number;
                panel.refreshMessageList();
            }
        }
    }

    public String getVxNumber() {
        return vxNumber;
    }

    /**
     * 一批已读只刷新一次：只有第一次（first 为 true）刷新
     */
    public void receiveReceipt(boolean first) {
        if (first) {
            receiveReceipt();
        }
    }

    /**
     * 从列表里去掉一条消息（阅后即焚看过后）
     */
    public void removeMessage(IMMessage message) {
        if (items.remove(message)) {
            refreshMessageList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PANELS.remove(adapter);
    }
}
