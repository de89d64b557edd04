// Stand-in for the Baidu face liveness SDK (not served): the actions a liveness check can ask for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight
}
