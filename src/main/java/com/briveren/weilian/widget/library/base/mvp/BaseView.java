package com.briveren.weilian.widget.library.base.mvp;

/**
 * Marker for the views a presenter reports to.
 */
public interface BaseView {
}
