/*
 * A greenDAO entity for one stored notification. The persisted fields are columns, and a parsed
 * form of the JSON content is cached beside them but not stored. Setting new content drops that
 * cache, so the next getPushContentBean parses the new text.
 */
package com.briveren.weilian.generator;

import com.briveren.weilian.model.PushContentBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A system notification kept in the local database: who it is for, who sent it, its JSON content,
 * when it came and whether it has been read.
 */
@Entity
public class NotificationBean {
    /**
     * A null id on insert lets the database assign the next key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userAccount;     // 接收通知的登录用户
    private String fromAccount;     // 发送方
    private String content;         // 通知内容json
    private long time;
    private boolean markRead;

    /**
     * Not a column, so an entity read from the database starts with this null and parses the
     * content on first access.
     */
    @Transient
    private PushContentBean pushContentBean;

    /**
     * Takes every stored column; the parsed content is left to be built on demand.
     */
    public NotificationBean(Long id, String userAccount, String fromAccount, String content, long time,
            boolean markRead) {
        this.id = id;
        this.userAccount = userAccount;
        this.fromAccount = fromAccount;
        this.content = content;
        this.time = time;
        this.markRead = markRead;
    }

    public NotificationBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // Without this, getPushContentBean would keep returning the parse of the old content.
        this.pushContentBean = null;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isMarkRead() {
        return markRead;
    }

    public void setMarkRead(boolean markRead) {
        this.markRead = markRead;
    }

    /**
     * The content parsed once; null when there is none or it is not valid JSON.
     */
    public PushContentBean getPushContentBean() {
        if (pushContentBean == null && content != null) {
            try {
                // Gson gives null for empty content, so a blank string also ends up as null and is
                // parsed again on the next call.
                pushContentBean = new Gson().fromJson(content, PushContentBean.class);
            } catch (JsonSyntaxException e) {
                // A failed parse is not cached, so each call tries again.
                return null;
            }
        }
        return pushContentBean;
    }
}
