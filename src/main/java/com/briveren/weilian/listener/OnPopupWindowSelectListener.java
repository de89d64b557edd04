package com.briveren.weilian.listener;

/**
 * The two buttons of a confirm popup.
 */
public interface OnPopupWindowSelectListener {
    void onSelectEnsure();

    void onSelectCancel();
}
