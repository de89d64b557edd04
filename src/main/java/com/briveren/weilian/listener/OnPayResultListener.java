package com.briveren.weilian.listener;

/**
 * A purchase succeeded; type is the product type paid for ("VIP", "CLUBMEMBER", "COIN"...).
 */
public interface OnPayResultListener {
    void onPaySucceed(String type);
}
