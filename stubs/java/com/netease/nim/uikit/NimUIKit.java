// Stand-in for the NetEase IM UIKit (never published; the app used a customised copy of its source): the
// UIKit's entry. Its state and work are in NimUIKitImpl, whose static members it offers.
package com.netease.nim.uikit;

import com.netease.nim.uikit.impl.NimUIKitImpl;

public class NimUIKit extends NimUIKitImpl {
}
