// Stand-in for the Baidu location SDK: receives the fixes of a LocationClient on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** Wi-Fi hotspot state; not reported here. */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    /** Why a fix failed; not reported here (the fix's type tells it). */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
