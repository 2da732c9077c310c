package com.pelbebex.client.info.match.online;

/**
 * Why a join request left the host's list. The server sends the ordinal, so the order is fixed.
 */
public enum JoinRequestRemoval {
    /**
     * Ordinals 0, 1 and 2 as the server sends them; new reasons may only be added at the end.
     */
    ACCEPTED,
    REJECTED,
    /**
     * The requesting player withdrew the request.
     */
    CANCELED
}
