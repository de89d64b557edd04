/*
 * Fills SplashActivity's ad image field from a view tree, by default the window's decor view, and
 * nulls the field again in unbind, which may run only once per binding.
 */
package com.briveren.weilian.ui.splash.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveren.weilian.R;

/**
 * Binds the splash ad image. A missing id throws while binding.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ivSplashAd = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad, "field 'ivSplashAd'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplashAd = null;
  }
}
