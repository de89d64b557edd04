// Stand-in for the NetEase IM UIKit: the app's tuning of the recent list (the app defines none).
package com.netease.nim.uikit.model.recent;

public abstract class RecentCustomization {
}
