package com.briveren.weilian.listener;

/**
 * Told when an action on one or more beans (e.g. sending a gift) has succeeded.
 */
public interface OnBeanExecuteListener<T> {
    void onExecuteBeanSuccessfully(T... beans);
}
