/*
 * Connection states of SocketInstance; isError groups the failure and end states, isLoading the
 * two in-progress ones, and NONE counts as neither.
 */
package com.pelbebex.client.socket;

public enum SocketStatus {
    NONE,
    AUTHENTICATING,
    CONNECTING,
    FAILED_AUTH,
    DISCONNECTED,
    ERROR,
    CONNECTED,
    OUTDATED,
    BANNED;

    public boolean isError() {
        return this == FAILED_AUTH || this == DISCONNECTED || this == ERROR || this == OUTDATED || this == BANNED;
    }

    public boolean isLoading() {
        return this == AUTHENTICATING || this == CONNECTING;
    }
}
