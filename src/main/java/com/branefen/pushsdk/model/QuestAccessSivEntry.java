/*
 * Adds a host and port to Entry's code; BizClient treats an empty ip or port 0 as naming no
 * server.
 */
package com.branefen.pushsdk.model;

/**
 * The access server's answer to get_bussisvr_addr: the business server's host and port.
 */
public class QuestAccessSivEntry extends Entry {
    public String ip;
    public int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
