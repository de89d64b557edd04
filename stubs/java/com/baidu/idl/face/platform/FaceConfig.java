// Stand-in for the Baidu face liveness SDK: settings of a liveness check.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

public class FaceConfig {
    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();
    private boolean livenessRandom;

    public List<LivenessTypeEnum> getLivenessTypeList() {
        return livenessTypeList;
    }

    /** The actions asked for, in order. */
    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) {
        this.livenessTypeList = livenessTypeList;
    }

    /** Asks the actions in random order. */
    public void setLivenessRandom(boolean livenessRandom) {
        this.livenessRandom = livenessRandom;
    }
}
