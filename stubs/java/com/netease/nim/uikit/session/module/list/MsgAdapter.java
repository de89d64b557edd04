// Stand-in for the NetEase IM UIKit: the message list's adapter. Each message is shown by the view holder
// registered for its kind (NimUIKit.registerMsgItemViewHolder); an optional header view comes first.
package com.netease.nim.uikit.session.module.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = -1;
    /** Messages further apart than this get their time shown. */
    private static final long TIME_GAP = 5 * 60 * 1000;
    private final List<IMMessage> items;
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();
    private Container container;
    private View header;

    public MsgAdapter(Container container, List<IMMessage> items) {
        this.container = container;
        this.items = items;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    /** Adapter position of a message index. */
    public int positionOf(int index) {
        return header == null ? index : index + 1;
    }

    @Override
    public int getItemCount() {
        return positionOf(items.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return HEADER;
        }
        Class<? extends MsgViewHolderBase> holder = NimUIKitImpl.getViewHolder(items.get(position - positionOf(0)));
        if (!holderTypes.contains(holder)) {
            holderTypes.add(holder);
        }
        return holderTypes.indexOf(holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return new RecyclerView.ViewHolder(header) {
            };
        }
        try {
            MsgViewHolderBase holder = holderTypes.get(viewType).getDeclaredConstructor().newInstance();
            return new Holder(holder.create(this, parent), holder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + holderTypes.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof Holder) {
            int index = position - positionOf(0);
            IMMessage message = items.get(index);
            boolean showTime = index == 0 || message.getTime() - items.get(index - 1).getTime() > TIME_GAP;
            ((Holder) viewHolder).holder.bind(message, showTime);
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        Holder(View view, MsgViewHolderBase holder) {
            super(view);
            this.holder = holder;
        }
    }
}
