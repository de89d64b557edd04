package com.briveren.weilian.widget.library.base.mvp;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

/**
 * Base of the popups that work with a presenter of type P.
 */
public abstract class MyPopupWindow<P> extends BasePopupWindow {

    public MyPopupWindow(Context context) {
        super(context);
    }

    /**
     * With delayInit the content view is built on first use, so a subclass can set the fields
     * onCreateContentView reads after calling super.
     */
    public MyPopupWindow(Context context, boolean delayInit) {
        super(context, delayInit);
    }
}
