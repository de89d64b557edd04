// Stand-in for the NetEase IM UIKit: the message list of a chat screen. It loads the conversation from the
// IM client (older pages when scrolled to the top), adds sent and received messages, follows their status
// and revocations, and shows them through the registered view holders.
package com.netease.nim.uikit.session.module.list;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    protected static final int LOAD_COUNT = 20;
    protected Container container;
    protected final RecyclerView messageListView;
    /** The shown messages, oldest first. */
    protected final List<IMMessage> items = new ArrayList<>();
    protected MsgAdapter adapter;
    private boolean loading;
    private boolean noMore;

    private final Observer<IMMessage> statusObserver = message -> {
        int index = indexOf(message.getUuid());
        if (index >= 0) {
            items.get(index).setStatus(message.getStatus());
            adapter.notifyItemChanged(adapter.positionOf(index));
        }
    };

    private final Observer<RevokeMsgNotification> revokeObserver = notification -> {
        int index = indexOf(notification.getMessage().getUuid());
        if (index >= 0) {
            items.remove(index);
            adapter.notifyDataSetChanged();
        }
    };

    /** listView: the RecyclerView of the chat screen's layout. */
    public MessageListPanelEx(Container container, RecyclerView listView) {
        this.container = container;
        this.messageListView = listView;
        adapter = new MsgAdapter(container, items);
        listView.setLayoutManager(new LinearLayoutManager(container.activity));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    loadOlder(null);
                }
            }
        });
        registerObservers(true);
        loadOlder(null);
    }

    /** Shows another conversation (or the same one again), from anchor back, or from its newest message. */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        adapter.setContainer(container);
        items.clear();
        adapter.notifyDataSetChanged();
        noMore = false;
        loading = false;
        loadOlder(anchor);
    }

    /** A view shown above the messages. */
    protected void setHeaderView(View header) {
        adapter.setHeader(header);
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    public boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == container.sessionType && TextUtils.equals(message.getSessionId(), container.account);
    }

    /** Adds the received messages of this conversation. */
    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMyMessage(message) && indexOf(message.getUuid()) < 0) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /** Adds a message being sent. */
    public void onMsgSend(IMMessage message) {
        if (isMyMessage(message) && indexOf(message.getUuid()) < 0) {
            items.add(message);
            adapter.notifyDataSetChanged();
        }
        scrollToBottom();
    }

    /** Tells the other side that the messages up to the last received one were read. */
    public void sendReceipt() {
        if (!NimUIKitImpl.getOptions().shouldHandleReceipt) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getDirect() == MsgDirectionEnum.In) {
                NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, items.get(i));
                return;
            }
        }
    }

    /** The other side read the conversation: sent messages show as read. */
    public void receiveReceipt() {
        for (IMMessage message : items) {
            if (message.getDirect() == MsgDirectionEnum.Out && message.getStatus() == MsgStatusEnum.success) {
                message.setStatus(MsgStatusEnum.read);
            }
        }
        refreshMessageList();
    }

    /** An image (file path or file: uri) behind the list, else a colour (0: none). */
    public void setChattingBackground(String uriString, int color) {
        Drawable image = uriString == null ? null : Drawable.createFromPath(Uri.parse(uriString).getPath());
        if (image != null) {
            messageListView.setBackground(image);
        } else if (color != 0) {
            messageListView.setBackgroundColor(color);
        }
    }

    public void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /** Names, avatars and states may have changed while the screen was away. */
    public void onResume() {
        refreshMessageList();
    }

    /** Nothing plays here (no audio messages). */
    public void onPause() {
    }

    public void onDestroy() {
        registerObservers(false);
    }

    /** Nothing in the list takes the back key. */
    public boolean onBackPressed() {
        return false;
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeMsgStatus(statusObserver, register);
        service.observeRevokeMessage(revokeObserver, register);
    }

    /** Loads a page of older messages (from anchor, else before the first shown one) to the top. */
    private void loadOlder(IMMessage anchor) {
        if (loading || noMore) {
            return;
        }
        loading = true;
        Container loadingFor = container;
        if (anchor == null) {
            anchor = items.isEmpty() ? MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0) : items.get(0);
        }
        NIMClient.getService(MsgService.class).queryMessageListExTime(anchor, 0, QueryDirectionEnum.QUERY_OLD, LOAD_COUNT)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (loadingFor != container) {
                            return;
                        }
                        loading = false;
                        if (result == null) {
                            return;
                        }
                        noMore = result.size() < LOAD_COUNT;
                        boolean first = items.isEmpty();
                        List<IMMessage> older = new ArrayList<>();
                        for (IMMessage message : result) {
                            if (indexOf(message.getUuid()) < 0) {
                                older.add(message);
                            }
                        }
                        items.addAll(0, older);
                        adapter.notifyDataSetChanged();
                        if (first) {
                            scrollToBottom();
                        }
                    }
                });
    }

    private int indexOf(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }
}
