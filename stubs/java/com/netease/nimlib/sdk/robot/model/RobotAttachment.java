// Stand-in for the NetEase IM SDK: the payload of a robot message (no robot answers here).
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotAttachment implements MsgAttachment {
    private final boolean robotSend;

    public RobotAttachment(boolean robotSend) {
        this.robotSend = robotSend;
    }

    /** True for the robot's answer, false for the question sent to it. */
    public boolean isRobotSend() {
        return robotSend;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("robotSend", robotSend).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
