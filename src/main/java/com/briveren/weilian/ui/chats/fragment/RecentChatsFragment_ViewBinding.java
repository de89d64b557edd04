/*
 * Finds RecentChatsFragment's views by id in the inflated root and stores them in the fragment's
 * fields. Clicks on llSemContainer are routed to dealSemClick through a debouncing listener.
 * unbind nulls the fields, detaches that listener and clears the stored target, so it can run only
 * once before it throws IllegalStateException.
 */
package com.briveren.weilian.ui.chats.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.RotateAvatarView;

/**
 * Keeps the target only until unbind, which uses it to null every bound field.
 */
public class RecentChatsFragment_ViewBinding implements Unbinder {
  private RecentChatsFragment target;

  /**
   * Kept separately from target.llSemContainer so unbind can still remove the click listener after
   * the fragment's fields are nulled.
   */
  private View llSemContainerView;

  public RecentChatsFragment_ViewBinding(final RecentChatsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_chats_recent, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_fg_recent_sem_container, "field 'llSemContainer' and method 'dealSemClick'");
    target.llSemContainer = view;
    llSemContainerView = view;
    // The debouncing listener drops taps that arrive while an earlier click from the same source
    // is still pending, so rapid taps call dealSemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealSemClick(p0);
      }
    });
    target.tvSemTxt = Utils.findRequiredViewAsType(source, R.id.tv_fg_recent_sem_text, "field 'tvSemTxt'", TextView.class);
    target.ravSemImages = Utils.findRequiredViewAsType(source, R.id.fl_fg_recent_sem_images, "field 'ravSemImages'", RotateAvatarView.class);
  }

  @Override
  public void unbind() {
    RecentChatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llSemContainer = null;
    target.tvSemTxt = null;
    target.ravSemImages = null;

    // Detaching the listener stops its captured target from being reached through this view after
    // unbind.
    llSemContainerView.setOnClickListener(null);
    llSemContainerView = null;
  }
}
