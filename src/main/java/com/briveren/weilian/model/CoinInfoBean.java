/*
 * Carries a coin account summary: the available balance, the coins waiting, a text note and a list
 * of log entries. The two counts are ints that default to 0, while each log entry keeps its amount
 * and time as strings. Accessors neither copy nor check values.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class CoinInfoBean implements Serializable {
    private int leftCoin;
    /**
     * leftCoin and waitCoin are stored separately; nothing here adds them or keeps either of them
     * non-negative.
     */
    private int waitCoin;
    private String text;
    private List<CoinLogsBean> coinLogs;

    public int getLeftCoin() {
        return leftCoin;
    }

    public void setLeftCoin(int leftCoin) {
        this.leftCoin = leftCoin;
    }

    public int getWaitCoin() {
        return waitCoin;
    }

    public void setWaitCoin(int waitCoin) {
        this.waitCoin = waitCoin;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<CoinLogsBean> getCoinLogs() {
        return coinLogs;
    }

    public void setCoinLogs(List<CoinLogsBean> coinLogs) {
        this.coinLogs = coinLogs;
    }

    /**
     * One log entry. Its direction is held in inOutType, apart from amount, so amount alone does
     * not tell a gain from a spend.
     */
    public static class CoinLogsBean implements Serializable {
        private String operateDesc;
        private String createTime;
        private String inOutType;  // IN / OUT
        private String amount;

        public String getOperateDesc() {
            return operateDesc;
        }

        public void setOperateDesc(String operateDesc) {
            this.operateDesc = operateDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getInOutType() {
            return inOutType;
        }

        public void setInOutType(String inOutType) {
            this.inOutType = inOutType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
