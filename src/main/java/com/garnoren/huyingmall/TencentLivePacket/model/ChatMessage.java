/*
 * Represents one chat line, with a sender nickname, a message type and the content, and defines
 * value equality over those three fields.
 */
package com.garnoren.huyingmall.TencentLivePacket.model;

/**
 *
 * 该类描述了消息列表中每一条消息的基本信息
 *
 */
public class ChatMessage {
    //发送者名称
    private String nickname;
    //消息类型
    private int    messageType;
    //具体内容
    private String content;

    /**
     * Null is turned into an empty string, so callers can take its length and build display text
     * without a null check.
     */
    public String getNickname() {
        if (this.nickname != null) {
            return this.nickname;
        }
        return "";
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int type) {
        this.messageType = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatMessage)) {
            return false;
        }
        ChatMessage o = (ChatMessage)obj;
        if (this.getMessageType() != o.getMessageType()) {
            return false;
        }
        // Nickname and content are compared null-safely: two null nicknames, or two null contents,
        // count as equal, but null never equals a non-null value.
        if (this.nickname != null) {
            if (this.nickname.equals(o.nickname)) {
                return this.getContent() != null ? this.getContent().equals(o.getContent()) : o.getContent() == null;
            }
        } else if (o.nickname == null) {
            return this.getContent() != null ? this.getContent().equals(o.getContent()) : o.getContent() == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines nickname, content and type with factor 31, using 0 for null fields, so objects
        // that are equal under equals also hash alike.
        return ((this.nickname != null ? this.nickname.hashCode() : 0) * 31 + (this.getContent() != null ?
                this.getContent().hashCode() : 0)) * 31 + this.getMessageType();
    }
}
