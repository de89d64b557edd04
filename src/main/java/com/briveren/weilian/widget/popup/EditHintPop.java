/*
 * Thin alias of LeftAndRightPop: its listener interface only renames OnLeftAndRighttListener, so
 * any such listener is passed straight through.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;

/**
 * 编辑未保存提示：即 LeftAndRightPop 的"是否保存修改？"，取消走 onPopCancel，保存走 onDoEnsureStep
 */
public class EditHintPop extends LeftAndRightPop {

    public EditHintPop(Context context) {
        super(context);
    }

    public void setOnEditHintListener(OnEditHintListener listener) {
        setOnLeftAndRighttListener(listener);
    }

    public interface OnEditHintListener extends OnLeftAndRighttListener {
    }
}
