/*
 * Binds the ten view fields of DynamicDetailActivity by id and attaches click handlers to five of
 * them, forwarding each click to the activity's matching method. Each clicked view is also kept in
 * a field, so unbind can clear that view's listener after it has set the activity's fields back to
 * null. After the first unbind, a second call throws instead of clearing again.
 */
package com.briveren.weilian.ui.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.briveren.weilian.R;
import com.briveren.weilian.widget.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  private View view2131297023;

  private View view2131298099;

  private View view2131297024;

  private View view2131297027;

  private View view2131297025;

  /**
   * Using the window's decor view as the root means the ids are looked up across the whole window.
   */
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_act_dynamic_detail_head, "field 'ivHead' and method 'doViewOtherHomePage'");
    target.ivHead = Utils.castView(view, R.id.iv_act_dynamic_detail_head, "field 'ivHead'", CircleImageView.class);
    view2131297023 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doViewOtherHomePage(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_act_dynamic_detail_vip, "field 'ivVip'", ImageView.class);
    // The name text shares the head image's handler, so tapping either one opens the author's home
    // page.
    view = Utils.findRequiredView(source, R.id.tv_act_dynamic_detail_name, "field 'tvName' and method 'doViewOtherHomePage'");
    target.tvName = Utils.castView(view, R.id.tv_act_dynamic_detail_name, "field 'tvName'", TextView.class);
    view2131298099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doViewOtherHomePage(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_act_dynamic_detail_date, "field 'tvDate'", TextView.class);
    // The like icon forwards to doDianZanDynamic, which the activity also disables once the post
    // is liked.
    view = Utils.findRequiredView(source, R.id.iv_act_dynamic_detail_like, "field 'ivLike' and method 'doDianZanDynamic'");
    target.ivLike = Utils.castView(view, R.id.iv_act_dynamic_detail_like, "field 'ivLike'", ImageView.class);
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDianZanDynamic(p0);
      }
    });
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_act_dynamic_detail_like_num, "field 'tvLikeNum'", TextView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expand_act_dynamic_detail_content, "field 'expandableTextView'", ExpandableTextView.class);
    target.nplGrid = Utils.findRequiredViewAsType(source, R.id.npl_act_dynamic_detail_grid, "field 'nplGrid'", BGANinePhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_act_dynamic_img_one, "field 'ivOneImg' and method 'doViewOneImage'");
    target.ivOneImg = Utils.castView(view, R.id.iv_act_dynamic_img_one, "field 'ivOneImg'", ImageView.class);
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doViewOneImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_act_dynamic_detail_report, "field 'ivReportBtn' and method 'doReportTopic'");
    target.ivReportBtn = Utils.castView(view, R.id.iv_act_dynamic_detail_report, "field 'ivReportBtn'", ImageView.class);
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReportTopic(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // target doubles as the bound flag: it is null only after unbind, so a repeated call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivVip = null;
    target.tvName = null;
    target.tvDate = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.expandableTextView = null;
    target.nplGrid = null;
    target.ivOneImg = null;
    target.ivReportBtn = null;

    // Listeners are removed so the kept views no longer hold the activity through their click
    // handlers.
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131298099.setOnClickListener(null);
    view2131298099 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
  }
}
