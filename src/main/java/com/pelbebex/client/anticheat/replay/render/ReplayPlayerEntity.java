package com.pelbebex.client.anticheat.replay.render;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_638;
import net.minecraft.class_745;

/**
 * The replayed player as drawn in the client world. It exists only on the client and is placed by
 * its ReplayEntityTracker, never by the server.
 */
public class ReplayPlayerEntity extends class_745 {
    /**
     * The tracker's factory creates it with the player's UUID and nickname as the profile.
     */
    public ReplayPlayerEntity(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
