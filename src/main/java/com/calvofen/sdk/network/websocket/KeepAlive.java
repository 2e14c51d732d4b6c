/*
 * JSON keep-alive payload carrying the "keep_alive" type and a per-ping sequence number.
 */
package com.calvofen.sdk.network.websocket;

public class KeepAlive
{
    public final String type = "keep_alive";
    public int message_id = 0;

    public KeepAlive(int message_id)
    {
        this.message_id = message_id;
    }

    private KeepAlive()
    {

    }
}
