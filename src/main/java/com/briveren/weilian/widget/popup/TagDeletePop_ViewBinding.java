/*
 * Wires TagDeletePop's two clickable views. The constructor finds the delete button and the
 * background view in the source view, both required, and gives each a DebouncingOnClickListener
 * that calls target.doDeleteTag with the tapped view. unbind removes both listeners and drops the
 * view references. A second unbind throws IllegalStateException because target is already null.
 */
package com.briveren.weilian.widget.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

public class TagDeletePop_ViewBinding implements Unbinder {
  private TagDeletePop target;

  private View view2131298674;

  private View view2131298922;

  @UiThread
  public TagDeletePop_ViewBinding(final TagDeletePop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_pop_tag_label_delete_btn, "method 'doDeleteTag'");
    view2131298674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDeleteTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pop_tag_label_delete_back, "method 'doDeleteTag'");
    view2131298922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDeleteTag(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131298674.setOnClickListener(null);
    view2131298674 = null;
    view2131298922.setOnClickListener(null);
    view2131298922 = null;
  }
}
