// Stand-in for the Baidu face liveness SDK (not served): how a liveness check tells the screen running it that it
// passed. Only the licensed engine runs a check, so here nothing calls it.
package com.baidu.idl.face.platform;

public interface ILivenessCallback {
    /** The check passed; image is the best captured frame as JPEG. */
    void onLivenessCompletion(byte[] image);
}
