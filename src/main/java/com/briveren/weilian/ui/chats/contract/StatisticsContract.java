/*
 * Pairs a presenter that requests message statistics and quick-rec data with a view that receives
 * each as a MsgStatisticsBean or QuickRecBean; ChatsFragment below implements this view.
 */
package com.briveren.weilian.ui.chats.contract;

import com.briveren.weilian.model.MsgStatisticsBean;
import com.briveren.weilian.model.QuickRecBean;
import com.briveren.weilian.widget.library.base.mvp.BasePresenter;
import com.briveren.weilian.widget.library.base.mvp.BaseView;

public class StatisticsContract {

    public interface Presenter extends BasePresenter{
        public void getMessageStatisticsInfo();

         public void getQuickrecDate();
    }

    public interface View extends BaseView{
        public void showMessageStatisticsInfo(MsgStatisticsBean statisticsBean);
        public void showQuickrecDate(QuickRecBean quickrecBean);
    }
}
