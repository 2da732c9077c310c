/*
 * Loads player skins in the background and caches each skin's identifier and slim-model flag per
 * UUID. It also reads images from URLs, registers textures on the render thread, and draws two
 * icons from one shared GUI texture. getPlayerSkin is the entry point: it returns a cached skin,
 * or queues loadPlayerSkin on a five-thread pool and returns a fallback skin until the load
 * callback fills PLAYER_SKIN_MAP. LOADING_PLAYER_UUID records UUIDs whose load is queued or
 * running so that getPlayerSkin does not submit them again.
 */
package com.pelbebex.client.utils;

import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_1068;
import net.minecraft.class_1071;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3545;
import net.minecraft.class_4587;

public class TextureUtils {
    private static final ExecutorService SKIN_LOADER = Executors.newFixedThreadPool(5);
    /**
     * Each value pairs the skin identifier with whether the texture's "model" metadata equals
     * "slim".
     */
    private static final ConcurrentHashMap<UUID, class_3545<class_2960, Boolean>> PLAYER_SKIN_MAP = new ConcurrentHashMap<>();
    /**
     * A concurrent set, as worker threads remove entries while callers add them.
     */
    private static final Set<UUID> LOADING_PLAYER_UUID = Sets.newConcurrentHashSet();
    private static final class_2960 DEFAULT_GUI_TEXTURE = new class_2960("pelbebex", "textures/gui/default_gui.png");

    public static void loadPlayerSkin(UUID uuid) {
        // A UUID already cached is never reloaded.
        if (PLAYER_SKIN_MAP.containsKey(uuid)) return;
        try {
            class_1071 skinProvider = class_310.method_1551().method_1582();
            skinProvider.method_4652(new GameProfile(uuid, null), (type, identifier, texture) -> {
                // Only the SKIN texture type fills the map. A profile that never reports a skin
                // leaves its UUID absent, so later getPlayerSkin calls queue it again.
                if (type == MinecraftProfileTexture.Type.SKIN) {
                    String model = texture.getMetadata("model");
                    PLAYER_SKIN_MAP.put(uuid, new class_3545<>(identifier, Objects.equals(model, "slim")));
                }
            }, false);
        } catch (Exception e) {
            PelbeBexClient.LOGGER.error("Failed to load player skin - \"{}\"%n", uuid);
        }
    }

    public static class_2960 getPlayerSkin(String rawUuid) {
        UUID uuid = UUIDUtils.fromString(rawUuid);
        if (PLAYER_SKIN_MAP.containsKey(uuid)) {
            // method_15442 is the identifier half of the cached pair.
            return PLAYER_SKIN_MAP.get(uuid).method_15442();
        } else {
            if (!LOADING_PLAYER_UUID.contains(uuid)) {
                LOADING_PLAYER_UUID.add(uuid);
                SKIN_LOADER.submit(() -> {
                    loadPlayerSkin(uuid);
                    // The UUID leaves the loading set once loadPlayerSkin returns, whether or not
                    // a skin was stored.
                    LOADING_PLAYER_UUID.remove(uuid);
                });
            }
        }
        // Reached on every cache miss, including while a load is still pending.
        return class_1068.method_4649();
    }

    public static boolean isPlayerSlim(String uuid) {
        // UUIDs not yet in the map report false.
        return PLAYER_SKIN_MAP.getOrDefault(UUIDUtils.fromString(uuid), new class_3545<>(null, false)).method_15441();
    }

    /**
     * Returns null when the URL is malformed, the connection fails or the image cannot be decoded;
     * the stream is closed in all cases.
     */
    public static class_1011 getNativeImageFromUrlImage(String targetUrl) {
        try {
            URL url = new URL(targetUrl);
            URLConnection conn = url.openConnection();
            try (InputStream inputStream = conn.getInputStream()) {
                return class_1011.method_4310(class_1011.class_1012.field_4997, inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Threadsafe texture registration. */
    public static void registerTextureSafe(class_2960 identifier, class_1044 texture) {
        registerTextureSafe(identifier, texture, () -> {});
    }

    /**
     * Goes through the client's execute and then recordRenderCall, so registration happens on the
     * render thread whatever thread calls it. If method_4619 finds a texture already under the
     * identifier, method_4615 is called on it before method_4616 registers the new one. The
     * callback runs only after a successful registration, and an exception skips it.
     */
    public static void registerTextureSafe(class_2960 identifier, class_1044 texture, Runnable callback) {
        class_310.method_1551().execute(() -> RenderSystem.recordRenderCall(() -> {
            try {
                if (class_310.method_1551().method_1531().method_4619(identifier) != null) {
                    class_310.method_1551().method_1531().method_4615(identifier);
                }

                class_310.method_1551().method_1531().method_4616(identifier, texture);
                callback.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    public static void renderPhasePointIcon(class_4587 matrices, int x, int y, int width) {
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        class_310.method_1551().method_1531().method_22813(DEFAULT_GUI_TEXTURE);
        // Draws the 16x16 region at u=0, v=16 of the 64x64 texture, scaled to a width-by-width
        // square.
        class_332.method_25293(matrices, x, y, width, width, 0f, 16f, 16, 16, 64, 64);
        RenderSystem.popMatrix();
    }

    public static void renderChatDisabledIcon(class_4587 matrices, int x, int y, int width) {
        class_310.method_1551().method_1531().method_22813(DEFAULT_GUI_TEXTURE);
        // Uses the region at u=48, v=0. Unlike renderPhasePointIcon, this method does not push the
        // matrix or enable blending itself.
        class_332.method_25293(matrices, x, y, width, width, 48f, 0f, 16, 16, 64, 64);
    }
}
