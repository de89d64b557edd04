/*
 * Gives the main screen a view type adding nothing beyond BaseView.
 */
package com.briveren.weilian.ui.main.contract;

import com.briveren.weilian.widget.library.base.mvp.BaseView;

/**
 * 主界面:MainActivity自己发请求,没有presenter
 */
public class MainContract {

    public interface View extends BaseView {
    }
}
