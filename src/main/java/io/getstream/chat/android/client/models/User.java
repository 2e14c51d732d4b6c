package io.getstream.chat.android.client.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat client's user model (stream-chat-android-client 4.x, not served): only the
 * members the app calls. The stand-in server's chat channel sends users in this shape.
 */
public class User {
    private String id;
    private String name = "";
    private String role = "user";
    private boolean banned;
    private Map<String, Object> extraData = new HashMap<>();
    private List<Device> devices = new ArrayList<>();

    public User() {
        this("");
    }

    public User(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public boolean getBanned() { return banned; }
    public void setBanned(boolean banned) { this.banned = banned; }
    public Map<String, Object> getExtraData() { return extraData; }
    public void setExtraData(Map<String, Object> extraData) { this.extraData = extraData; }
    public List<Device> getDevices() { return devices; }
    public void setDevices(List<Device> devices) { this.devices = devices; }
}
