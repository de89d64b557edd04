/*
 * Plain data holder for a statistics payload: counters, flags and texts sit beside four lists and
 * two nested objects. Each getter and setter reads or writes one field, with no checks and no
 * copying. The static nested classes QuickMatchBean, SpecialTopicBean, LikedListBean and
 * VisitedMsgsBean give the shapes of the nested objects and list elements. Every class here
 * implements Serializable, so the whole tree can pass through Java serialization as one object
 * graph.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

/**
 * Field names match the keys in the sample listing below, plus topActionType, which the listing
 * leaves out. A new instance, before any setter runs, holds 0 in every int, false in the boolean
 * and null in each String, nested bean and list.
 */
public class MsgStatisticsBean implements Serializable {
    /**
     * actionToastMsg :
     * actionType : 0
     * activityType : 0
     * allVisitCount : 0
     * allVisitedCount : 0
     * gotoUrl :
     * imgUrl :
     * likedList : [{"accountId":"","activeTime":"","age":0,"avatarGif":"","distance":"","likedTimeMilis":0,"nickName":"","personalSignature":""}]
     * onlineUsers : ["string"]
     * quickMatch : {"btnName":"","imgUrl":"","text":"","toastMsg":""}
     * showSuperRecBall : true
     * specialTopic : {"accountId":"","content":"","createTime":"","imgUrl":"","medalName":"","position":"","topicId":0,"topicType":""}
     * superExposures : [""]
     * superRecText :
     * systemNoticeIconUrl :
     * visitedFalseText :
     * visitedMsgs : [{"avatarGif":"","text":""}]
     * visitedTrialLeftTimes : 0
     * visitedTrueText :
     */

    private String actionToastMsg;
    /**
     * Kept apart from actionType. Neither int is checked against a set of values, so any int
     * passed to either setter is stored as given.
     */
    private int topActionType;
    private int actionType;
    private int activityType;
    private int allVisitCount;
    private int allVisitedCount;
    /**
     * gotoUrl and imgUrl are stored as raw strings with no format check, so an empty or malformed
     * value reaches callers unchanged.
     */
    private String gotoUrl;
    private String imgUrl;
    /**
     * Stays null until setQuickMatch runs, so a caller reading getQuickMatch() must check for null
     * before touching its fields. The same holds for specialTopic.
     */
    private QuickMatchBean quickMatch;
    /**
     * Because it is a boolean, its getter takes the is prefix; it reads false until set to true.
     */
    private boolean showSuperRecBall;
    private SpecialTopicBean specialTopic;
    private String superRecText;
    private String systemNoticeIconUrl;
    private String visitedFalseText;
    /**
     * No bound is kept: a negative value or 0 passed to the setter is stored as is.
     */
    private int visitedTrialLeftTimes;
    private String visitedTrueText;
    /**
     * The four list fields keep whatever List the setter received, by reference. The getter hands
     * back that same object, so changes made through either side show in both, and a list never
     * set stays null rather than empty.
     */
    private List<LikedListBean> likedList;
    private List<String> onlineUsers;
    private List<String> superExposures;
    private List<VisitedMsgsBean> visitedMsgs;

    public int getTopActionType() {
        return topActionType;
    }

    public void setTopActionType(int topActionType) {
        this.topActionType = topActionType;
    }

    public String getActionToastMsg() {
        return actionToastMsg;
    }

    public void setActionToastMsg(String actionToastMsg) {
        this.actionToastMsg = actionToastMsg;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getAllVisitCount() {
        return allVisitCount;
    }

    public void setAllVisitCount(int allVisitCount) {
        this.allVisitCount = allVisitCount;
    }

    public int getAllVisitedCount() {
        return allVisitedCount;
    }

    public void setAllVisitedCount(int allVisitedCount) {
        this.allVisitedCount = allVisitedCount;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public QuickMatchBean getQuickMatch() {
        return quickMatch;
    }

    public void setQuickMatch(QuickMatchBean quickMatch) {
        this.quickMatch = quickMatch;
    }

    public boolean isShowSuperRecBall() {
        return showSuperRecBall;
    }

    public void setShowSuperRecBall(boolean showSuperRecBall) {
        this.showSuperRecBall = showSuperRecBall;
    }

    public SpecialTopicBean getSpecialTopic() {
        return specialTopic;
    }

    public void setSpecialTopic(SpecialTopicBean specialTopic) {
        this.specialTopic = specialTopic;
    }

    public String getSuperRecText() {
        return superRecText;
    }

    public void setSuperRecText(String superRecText) {
        this.superRecText = superRecText;
    }

    public String getSystemNoticeIconUrl() {
        return systemNoticeIconUrl;
    }

    public void setSystemNoticeIconUrl(String systemNoticeIconUrl) {
        this.systemNoticeIconUrl = systemNoticeIconUrl;
    }

    public String getVisitedFalseText() {
        return visitedFalseText;
    }

    public void setVisitedFalseText(String visitedFalseText) {
        this.visitedFalseText = visitedFalseText;
    }

    public int getVisitedTrialLeftTimes() {
        return visitedTrialLeftTimes;
    }

    public void setVisitedTrialLeftTimes(int visitedTrialLeftTimes) {
        this.visitedTrialLeftTimes = visitedTrialLeftTimes;
    }

    public String getVisitedTrueText() {
        return visitedTrueText;
    }

    public void setVisitedTrueText(String visitedTrueText) {
        this.visitedTrueText = visitedTrueText;
    }

    /**
     * Returns the stored list itself, not a copy; it is null when never set.
     */
    public List<LikedListBean> getLikedList() {
        return likedList;
    }

    public void setLikedList(List<LikedListBean> likedList) {
        this.likedList = likedList;
    }

    public List<String> getOnlineUsers() {
        return onlineUsers;
    }

    public void setOnlineUsers(List<String> onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    public List<String> getSuperExposures() {
        return superExposures;
    }

    public void setSuperExposures(List<String> superExposures) {
        this.superExposures = superExposures;
    }

    public List<VisitedMsgsBean> getVisitedMsgs() {
        return visitedMsgs;
    }

    public void setVisitedMsgs(List<VisitedMsgsBean> visitedMsgs) {
        this.visitedMsgs = visitedMsgs;
    }

    /**
     * Shape of the quickMatch object: four Strings, all null until set. As a static nested class
     * it holds no reference to an outer MsgStatisticsBean and can be built on its own.
     */
    public static class QuickMatchBean implements Serializable {
        /**
         * btnName :
         * imgUrl :
         * text :
         * toastMsg :
         */

        private String btnName;
        /**
         * Separate from the outer bean's imgUrl; setting one never changes the other.
         */
        private String imgUrl;
        private String text;
        private String toastMsg;

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getToastMsg() {
            return toastMsg;
        }

        public void setToastMsg(String toastMsg) {
            this.toastMsg = toastMsg;
        }
    }

    /**
     * Shape of the specialTopic object. The listing shows topicId as a number and imgList as an
     * array, which is why those two are an int and a List while the others are Strings.
     */
    public static class SpecialTopicBean implements Serializable {
        /**
         * accountId :
         * content :
         * createTime :
         * imgUrl :
         * medalName :
         * position :
         * topicId : 0
         * topicType :
         * imgList : ["xxx"]
         */

        private String accountId;
        private String content;
        /**
         * Kept as text; no date parsing or validation happens here.
         */
        private String createTime;
        private String imgUrl;
        private String medalName;
        private String position;
        /**
         * As an int it cannot hold an id beyond 2,147,483,647. It reads 0 when never set, the same
         * as the sample's value.
         */
        private int topicId;
        private String topicType;

        /**
         * Null until set and stored by reference like the outer lists, so a caller iterating it
         * must check for null first.
         */
        private List<String> imgList;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }
    }

    /**
     * Element type of likedList: each entry holds six Strings plus the numeric age and
     * likedTimeMilis.
     */
    public static class LikedListBean implements Serializable {
        /**
         * accountId :
         * activeTime :
         * age : 0
         * avatarGif :
         * distance :
         * likedTimeMilis : 0
         * nickName :
         * personalSignature :
         */

        private String accountId;
        /**
         * activeTime and distance are kept as given text; no unit or number is parsed from them
         * here.
         */
        private String activeTime;
        /**
         * Reads 0 both when never set and when set to 0, so a caller cannot tell the two apart
         * from this value.
         */
        private int age;
        private String avatarGif;
        private String distance;
        /**
         * The only long in this class, so values above 2,147,483,647 fit: 1,700,000,000,000 would
         * overflow an int but is held exactly here.
         */
        private long likedTimeMilis;
        private String nickName;
        private String personalSignature;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAvatarGif() {
            return avatarGif;
        }

        public void setAvatarGif(String avatarGif) {
            this.avatarGif = avatarGif;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public long getLikedTimeMilis() {
            return likedTimeMilis;
        }

        public void setLikedTimeMilis(long likedTimeMilis) {
            this.likedTimeMilis = likedTimeMilis;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public void setPersonalSignature(String personalSignature) {
            this.personalSignature = personalSignature;
        }
    }

    /**
     * Element type of visitedMsgs: two Strings per entry, both null until set.
     */
    public static class VisitedMsgsBean implements Serializable {
        /**
         * avatarGif :
         * text :
         */

        private String avatarGif;
        private String text;

        public String getAvatarGif() {
            return avatarGif;
        }

        public void setAvatarGif(String avatarGif) {
            this.avatarGif = avatarGif;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
