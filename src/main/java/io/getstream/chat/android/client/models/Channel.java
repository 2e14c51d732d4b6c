/*
 * Holds the fields ChatApi.channel fills in: type, id, watcher count and messages. The defaults
 * are empty strings, zero and an empty list, so an unset channel still returns non-null values.
 * getCid joins type and id as "type:id", as ChannelClient.cid does.
 */
package io.getstream.chat.android.client.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat client's channel model (stream-chat-android-client 4.x, not served): only
 * the members the app calls.
 */
public class Channel {
    private String type = "";
    private String id = "";
    private int watcherCount;
    private List<Message> messages = new ArrayList<>();

    public String getCid() { return type + ":" + id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getWatcherCount() { return watcherCount; }
    public void setWatcherCount(int watcherCount) { this.watcherCount = watcherCount; }
    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Message> getMessages() { return messages; }
    public void setMessages(List<Message> messages) { this.messages = messages; }
}
