package com.briveren.weilian.widget.library.base.mvp;

/**
 * A presenter starts its work in subscribe and drops its pending requests in unSubscribe.
 */
public interface BasePresenter {
    void subscribe();

    void unSubscribe();
}
