package com.pelbebex.client.utils;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.io.File;
import java.util.Locale;

/**
 * Discord rich presence. Discord's desktop client is reached through its local IPC endpoint
 * ("discord-ipc-0" to "discord-ipc-9"); when none exists Discord cannot be reached on this device
 * and hasDiscordError reports it. No presence library ships with the mod, so the presence is only
 * kept and logged here.
 */
public class DiscordRPCUtils {
    private static boolean enabled = false;

    public static boolean hasDiscordError() {
        // A missing os.name property counts as not Windows.
        boolean windows = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("win");
        // The literal reads \\.\pipe, the Windows named-pipe namespace. Elsewhere the endpoint is
        // a socket file in one of these folders.
        String[] folders = windows ? new String[]{ "\\\\.\\pipe" }
                : new String[]{ System.getenv("XDG_RUNTIME_DIR"), System.getenv("TMPDIR"), System.getenv("TMP"), System.getenv("TEMP"), "/tmp" };
        for (String folder : folders) {
            // Environment variables that are not set are skipped, and /tmp is the last place
            // tried.
            if (folder == null) continue;
            for (int i = 0; i < 10; i++) {
                if (new File(folder, "discord-ipc-" + i).exists()) return false;
            }
        }
        return true;
    }

    /**
     * Called once the game server has accepted the player; shows presence when the option allows.
     */
    public static void start() {
        if (SpeedRunOption.getOption(RankedOptions.ENABLE_DISCORD_RPC)) enableRichPresence();
    }

    public static void enableRichPresence() {
        // Discord is looked for again on every enable, so one started later is found.
        enabled = !hasDiscordError();
    }

    public static void disableRichPresence() {
        enabled = false;
    }

    public static void close() {
        disableRichPresence();
    }

    /**
     * Presence for a match: its name, and the players in it out of its maximum.
     */
    public static void updateRichPresenceByOnlineMatch(OnlineMatch onlineMatch) {
        // Nothing is logged while presence is off.
        if (!enabled) return;
        PelbeBexClient.LOGGER.debug("Rich presence: {} ({}/{})", onlineMatch.getDisplayName().getString(), onlineMatch.getPlayersExcludeSpectator().size(), onlineMatch.getMaxPlayers());
    }
}
