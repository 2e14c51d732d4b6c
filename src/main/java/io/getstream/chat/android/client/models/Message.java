/*
 * Holds a chat message as Gson builds it in ChatApi.message: id, channel cid, text, sender,
 * creation and deletion times, and extra data. The strings, the user and extraData start as empty
 * values, so fields missing from the JSON stay non-null. The two dates stay null when absent.
 */
package io.getstream.chat.android.client.models;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the chat client's message model (stream-chat-android-client 4.x, not served): only
 * the members the app calls.
 */
public class Message {
    private String id = "";
    private String cid = "";
    private String text = "";
    private User user = new User();
    private Date createdAt;
    private Date deletedAt;
    /**
     * ChannelClient.sendMessage sends only text and extraData. The other fields come from the
     * server's reply.
     */
    private Map<String, Object> extraData = new HashMap<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
    public Date getDeletedAt() { return deletedAt; }
    public void setDeletedAt(Date deletedAt) { this.deletedAt = deletedAt; }
    public Map<String, Object> getExtraData() { return extraData; }
    public void setExtraData(Map<String, Object> extraData) { this.extraData = extraData; }
}
