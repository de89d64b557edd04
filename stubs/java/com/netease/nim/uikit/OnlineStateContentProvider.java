// Stand-in for the NetEase IM UIKit: the text of a user's online state.
package com.netease.nim.uikit;

public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);
}
