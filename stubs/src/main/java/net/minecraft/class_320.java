// Stand-in for Minecraft 1.16.1's Session (class_320), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

/** The signed-in player's name and UUID. */
public class class_320 {
    private final String username;
    private final String uuid;

    public class_320(String username, String uuid) {
        this.username = username;
        this.uuid = uuid;
    }

    public String method_1676() {
        return this.username;
    }

    public String method_1673() {
        return this.uuid;
    }

    /** The profile of the player; its id is null when the UUID does not parse. */
    public GameProfile method_1677() {
        String dashed = this.uuid.length() == 32
                ? this.uuid.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5") : this.uuid;
        try {
            return new GameProfile(UUID.fromString(dashed), this.username);
        } catch (IllegalArgumentException e) {
            return new GameProfile(null, this.username);
        }
    }
}
