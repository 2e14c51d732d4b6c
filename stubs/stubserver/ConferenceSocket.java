/*
 * STAND-IN for the conferencing service's session socket (the vendored SDK's CalvofenWebSocket
 * connects to it): a WebSocket server (org.java-websocket) on a free loopback port. A connection
 * names its session by the query parameter Token (the identify answer's jwt_user_token, table
 * "conference_sessions"); ConferenceEndpoints sends each conference event, as JSON text, to the
 * connected participants of that conference who have not left, and to its subscribers. What the
 * SDK sends (acknowledgements) is not needed here.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class ConferenceSocket extends WebSocketServer {

    private final State state;
    private final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);

    private ConferenceSocket(State state) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.state = state;
        setDaemon(true);
        setReuseAddr(true);
    }

    static ConferenceSocket start(State state) {
        ConferenceSocket socket = new ConferenceSocket(state);
        socket.start();
        try {
            socket.started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return socket;
    }

    String url() {
        return "ws://" + getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        String token = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("Token=")) token = pair.substring("Token=".length());
        }
        JsonObject session = token == null ? null : state.find("conference_sessions", "jwt_user_token", token);
        if (session == null) {
            conn.close(4001, "Unknown session");
            return;
        }
        conn.setAttachment(State.str(session, "participant_id"));
        System.err.println("conference socket: " + conn.getAttachment() + " connected");
    }

    /** The event to the connections of the conference's present participants and its subscribers. */
    void send(JsonObject conference, String event) {
        Set<String> to = new HashSet<>();
        for (JsonElement e : conference.getAsJsonArray("participants")) {
            JsonObject p = e.getAsJsonObject();
            if (!"LEFT".equals(State.str(p, "status"))) to.add(State.str(p, "participant_id"));
        }
        if (conference.has("subscribers")) conference.getAsJsonArray("subscribers").forEach(s -> to.add(s.getAsString()));
        for (WebSocket conn : getConnections()) {
            if (conn.isOpen() && to.contains(conn.getAttachment())) conn.send(event);
        }
    }

    /** Ends the connections of a participant's session (its log out). */
    void close(String participantId) {
        for (WebSocket conn : getConnections()) {
            if (participantId.equals(conn.getAttachment())) conn.close(CloseFrame.NORMAL, "Logged out");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("conference socket: " + ex);
    }
}
