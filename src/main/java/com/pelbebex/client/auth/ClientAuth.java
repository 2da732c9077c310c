package com.pelbebex.client.auth;

import com.google.common.collect.Maps;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_320;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

/**
 * The signed-in account the game server connection is made with.
 */
public class ClientAuth {

    private final UUID uuid;

    private ClientAuth(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Null when sign-in is impossible: no session, or a session without a username or a valid
     * UUID.
     */
    @Nullable
    public static ClientAuth getInstance() {
        class_320 session = class_310.method_1551().method_1548();
        // All three checks run before the constructor, so an instance always holds a UUID.
        if (session == null || StringUtils.isEmpty(session.method_1676()) || session.method_1677().getId() == null) return null;
        return new ClientAuth(session.method_1677().getId());
    }

    /**
     * The auth map the socket connects with: "name", "uuid" and "version". It is mutable, since
     * the socket adds its own id to it later.
     */
    public Map<String, String> createMessageJson(String name, String version) {
        // A new map on each call, so the socket's later additions touch only this one.
        Map<String, String> map = Maps.newHashMap();
        map.put("name", name);
        map.put("uuid", UUIDUtils.toString(this.uuid));
        map.put("version", version);
        return map;
    }
}
