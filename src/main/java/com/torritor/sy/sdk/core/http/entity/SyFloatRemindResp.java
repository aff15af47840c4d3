/*
 * Holds a response read from JSON under the keys given by @SerializedName, and is Serializable so
 * it can be passed whole through Java serialization. The numeric fields are boxed Integers and the
 * article ids arrive as a List, so any of them may be null when its key is missing. The setters
 * assign and return this for chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 浮窗强提醒
 */
public class SyFloatRemindResp implements Serializable {
    /**
     * 消息中心文章id列表
     **/
    @SerializedName("message_article_list")
    private List<Integer> messageArticleList;
    /**
     * 是否挂载浮窗强提醒
     **/
    @SerializedName("remind")
    private Integer remind;
    /**
     * 强提醒文章id
     **/
    @SerializedName("remind_article_id")
    private Integer remindArticleId;
    /**
     * 浮窗icon样式
     **/
    @SerializedName("remind_icon")
    private String remindIcon;

    /**
     * remind_menu_id is kept apart from remind_article_id and remind_type, and the class does not
     * check that they agree.
     */
    @SerializedName("remind_menu_id")
    private Integer remindMenuId;
    /**
     * 强提醒文章id的文章类别
     **/
    @SerializedName("remind_type")
    private Integer remindType;

    public List<Integer> getMessageArticleList() {
        return messageArticleList;
    }

    public Integer getRemind() {
        return remind;
    }

    public Integer getRemindArticleId() {
        return remindArticleId;
    }

    public String getRemindIcon() {
        return remindIcon;
    }

    public Integer getRemindMenuId() {
        return remindMenuId;
    }

    public Integer getRemindType() {
        return remindType;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through the
     * getter, which hands out the same reference.
     */
    public SyFloatRemindResp setMessageArticleList(List<Integer> messageArticleList) {
        this.messageArticleList = messageArticleList;
        return this;
    }

    public SyFloatRemindResp setRemind(Integer remind) {
        this.remind = remind;
        return this;
    }

    public SyFloatRemindResp setRemindArticleId(Integer remindArticleId) {
        this.remindArticleId = remindArticleId;
        return this;
    }

    public SyFloatRemindResp setRemindIcon(String remindIcon) {
        this.remindIcon = remindIcon;
        return this;
    }

    public SyFloatRemindResp setRemindMenuId(Integer remindMenuId) {
        this.remindMenuId = remindMenuId;
        return this;
    }

    public SyFloatRemindResp setRemindType(Integer remindType) {
        this.remindType = remindType;
        return this;
    }
}
