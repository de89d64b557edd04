/*
 * Wallet log holder: a list of entries, each with an operation code, an income-or-expense type, an
 * amount and a creation time. Accessors only store and return references, with no checks or
 * parsing, and the list is null until it is set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class UserPocketBean implements Serializable {
    /**
     * Holds the caller's list itself rather than a copy, so later edits to that list show through
     * the getter.
     */
    private List<PocketLogListBean> pocketLogList;

    public List<PocketLogListBean> getPocketLogList() {
        return pocketLogList;
    }

    public void setPocketLogList(List<PocketLogListBean> pocketLogList) {
        this.pocketLogList = pocketLogList;
    }

    public static class PocketLogListBean implements Serializable {
        /**
         * When never set, both int codes read as 0, which is none of the values listed beside
         * them.
         */
        private int operation;  // 4 新用户礼金，5 购买vip
        private int operationType;  // 1 收入，2 支出
        private String amount;
        private String createTime;

        public int getOperation() {
            return operation;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        public int getOperationType() {
            return operationType;
        }

        public void setOperationType(int operationType) {
            this.operationType = operationType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
