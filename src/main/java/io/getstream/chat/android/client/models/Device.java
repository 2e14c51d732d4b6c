package io.getstream.chat.android.client.models;

/**
 * Stand-in for the chat client's device model (stream-chat-android-client 4.x, not served): a
 * device a chat user gets push messages on.
 */
public class Device {
    private String token = "";
    private String pushProvider = "";

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPushProvider() { return pushProvider; }
    public void setPushProvider(String pushProvider) { this.pushProvider = pushProvider; }
}
