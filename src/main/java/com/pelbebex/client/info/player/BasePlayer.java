/*
 * Player record with uuid, nickname, role type and optional elo rate and rank, plus static helpers
 * that draw elo and nickname lines and return the pixel width they used. Equality compares parsed
 * UUIDs, and isMe relies on it to match the client's local player. The width helpers reuse the
 * render methods by drawing off-screen at -100,-100 with a fresh class_4587. Role type sets the
 * achievement cap and picks the item icon drawn before a nickname.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.utils.TextureUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5253;

import org.jetbrains.annotations.Nullable;

public class BasePlayer {
    private final String uuid;
    private final String nickname;
    private final int roleType;

    @Nullable private Integer eloRate;
    @Nullable private final Integer eloRank;

    protected BasePlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate, @Nullable Integer eloRank) {
        this.uuid = uuid;
        this.nickname = nickname;
        this.roleType = roleType;
        this.eloRate = eloRate;
        this.eloRank = eloRank;
    }

    @Override
    public String toString() {
        return PelbeBexClient.GSON.toJson(this, BasePlayer.class);
    }

    public UUID getUUID() {
        return UUIDUtils.fromString(uuid);
    }

    public String getUUIDString() {
        // Only dashes are removed, so the result is the 32-character form when uuid was stored
        // dashed; getUUID parses the stored string unchanged.
        return this.uuid.replaceAll("-", "");
    }

    public String getNickname() {
        return nickname;
    }

    @Nullable
    public Integer getEloRate() {
        return eloRate;
    }

    public void setEloRate(@Nullable Integer eloRate) {
        this.eloRate = eloRate;
    }

    @Nullable
    public Integer getEloRank() {
        return eloRank;
    }

    public int getRoleType() {
        return roleType;
    }

    /**
     * Role 2 gives 4 and role 3 gives 5; every other role, including 0 and 1, gives 3.
     */
    public int getMaxAchievements() {
        int type = getRoleType();
        if (type == 2) return 4;
        if (type == 3) return 5;
        return 3;
    }

    public boolean isMe() {
        // With no local player, nobody counts as me; otherwise the test is UUID equality through
        // equals.
        if (PelbeBexClient.LOCAL_PLAYER == null) return false;
        return Objects.equals(this, PelbeBexClient.LOCAL_PLAYER);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BasePlayer) {
            // Because parsed UUIDs are compared, a BasePlayer and an OnlinePlayer with the same
            // uuid count as equal.
            return Objects.equals(this.getUUID(), ((BasePlayer) obj).getUUID());
        } else {
            return false;
        }
    }


    // render FUNCTIONS

    public static class_5250 getTextFromEloRank(Integer eloRank) {
        if (eloRank == null) return new class_2585("");

        class_5250 text = new class_2585("#" + eloRank);
        // Bands are tested top-down: ranks 1, 2 and 3 each get their own class_124 constant, then
        // the rest up to 10 (zero and negatives included), 11–25, 26–50, and anything above 50.
        // For example, rank 17 fails the first four tests and takes the <= 25 branch.
        if (eloRank == 1) text.method_27692(class_124.field_1054);
        else if (eloRank == 2) text.method_27692(class_124.field_1080);
        else if (eloRank == 3) text.method_27692(class_124.field_1065);
        else if (eloRank <= 10) text.method_27692(class_124.field_1075);
        else if (eloRank <= 25) text.method_27692(class_124.field_1060);
        else if (eloRank <= 50) text.method_27692(class_124.field_1078);
        else text.method_27692(class_124.field_1068);
        return text;
    }

    public static class_5250 getTextFromEloRate(Integer eloRate) {
        PlayerTier tier = PlayerTier.fromScore(eloRate);
        // A null rate is still passed to PlayerTier.fromScore, and its number is shown as "???".
        class_5250 text = new class_2585(eloRate == null ? "???" : String.valueOf(eloRate));
        return text.method_27692(tier.getFormatting());
    }

    /**
     * Render onto the screen elo rate and elo rank
     * @return returns width of rendered text.
     */
    public static int renderEloText(class_4587 matrixStack, int x, int y, Integer eloRate, Integer eloRank ) {
        return renderEloText(matrixStack, x, y, eloRate, eloRank, false);
    }

    /**
     * Draws the 8x8 tier badge at x,y, then the tier text with an optional " [rate]" and " #rank"
     * starting 10 pixels to the right. When colored is set, the rate part takes the same class_124
     * constant that rank 1 uses.
     */
    public static int renderEloText(class_4587 matrixStack, int x, int y, Integer eloRate, Integer eloRank, boolean colored) {
        class_310 client = class_310.method_1551();

        RenderSystem.enableBlend();

        PlayerTier tier = PlayerTier.fromScore(eloRate);
        tier.renderBadge(matrixStack, x, y, 8,8);

        // The text starts 10 pixels right of x, after the 8-pixel badge, and those 10 pixels count
        // toward the returned width.
        int totalWidth = 10;

        class_5250 text = tier.getText();

        if (eloRate != null) {
            text = text.method_27693(" [")
                    .method_10852(colored ? getTextFromEloRate(eloRate).method_27692(class_124.field_1054) : getTextFromEloRate(eloRate))
                    .method_27693("]");
        }
        if (eloRank != null) {
            text = text.method_27693(" ").method_10852(getTextFromEloRank(eloRank));
        }

        client.field_1772.method_27517(matrixStack, text, x+totalWidth, y, 0xffffff);
        totalWidth += client.field_1772.method_27525(text);

        // Blend is turned off again so the state enabled above is not left on for later drawing.
        RenderSystem.disableBlend();

        return totalWidth;
    }

    /**
     * Width of the elo text, measured by rendering it off-screen
     */
    public static int getEloTextWidth(Integer eloRate, Integer eloRank) {
        return renderEloText(new class_4587(), -100, -100, eloRate, eloRank);
    }

    /**
     * Render onto the screen nickname of this player
     * @return returns width of rendered text.
     */
    public static int renderNickname(class_4587 matrixStack, int x, int y, BasePlayer player) {
        return renderNickname(matrixStack, x, y, player, 0xffffff);
    }
    /**
     * Icons are drawn at half scale, so x and y are doubled to land on the same screen spot (x=20
     * draws at 40 in scaled space). Each icon case reserves 10 pixels before the name; with no
     * icon the name starts at x.
     */
    public static int renderNickname(class_4587 matrixStack, int x, int y, BasePlayer player, int color) {
        int width = 0;
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        RenderSystem.scalef(0.5f, 0.5f, 1f);
        // The spectator case replaces any role icon and blends the color with a fixed class_5253
        // value, whatever the role type.
        if (player instanceof OnlinePlayer && ((OnlinePlayer) player).isSpectator()) {
            class_310.method_1551().method_1480().method_4010(new class_1799(class_1802.field_8449), x*2, y*2);
            color = class_5253.class_5254.method_27763(color, class_5253.class_5254.method_27764(255, 0, 255, 255));
            width = 10;
        } else {
            if (player.getRoleType() == 1) {
                class_1799 itemStack = new class_1799(class_1802.field_8387);
                itemStack.method_7978(class_1893.field_9105, 1);
                class_310.method_1551().method_1480().method_4010(itemStack, x * 2, y * 2);
                width = 10;
            }
            if (player.getRoleType() == 2) {
                class_1799 itemStack = new class_1799(class_1802.field_8403);
                itemStack.method_7978(class_1893.field_9105, 1);
                class_310.method_1551().method_1480().method_4010(itemStack, x * 2, y * 2);
                width = 10;
            }
            if (player.getRoleType() == 3) {
                class_1799 itemStack = new class_1799(class_1802.field_8377);
                itemStack.method_7978(class_1893.field_9105, 1);
                class_310.method_1551().method_1480().method_4010(itemStack, x * 2, y * 2);
                // timeDelta is a triangle wave over a 4000 ms cycle: 1 at 0 ms, 0 at 2000 ms, 0.5
                // at 1000 ms. At 0.5 the last two values passed to method_27764 are 227 and 127,
                // so a role 3 name pulses over time.
                double timeDelta = Math.abs((System.currentTimeMillis() % 4000) - 2000) / 2000d;
                color = class_5253.class_5254.method_27763(color, class_5253.class_5254.method_27764(255, 255, (int) (timeDelta*55)+200, (int) (timeDelta*255)));
                width = 10;
            }
        }
        // The pushed matrix is popped before the nickname is drawn, so the text uses the caller's
        // unscaled matrixStack.
        RenderSystem.disableDepthTest();
        RenderSystem.popMatrix();

        class_5250 text = new class_2585(player.getNickname());
        class_310.method_1551().field_1772.method_27517(matrixStack, text, x+width, y, color);
        width += class_310.method_1551().field_1772.method_27525(text);

        // The chat-disabled icon sits after a 3-pixel gap and adds 8 more; a 40-pixel name with a
        // role icon returns 10+40+3+8=61.
        if (player instanceof OnlinePlayer && ((OnlinePlayer) player).isChatDisabled()) {
            width += 3;
            TextureUtils.renderChatDisabledIcon(matrixStack, x+width, y, 8);
            width += 8;
        }

        return width;
    }

    /**
     * Width of the nickname, measured by rendering it off-screen
     */
    public static int getNicknameWidth(BasePlayer player) {
        return renderNickname(new class_4587(), -100, -100, player);
    }
}
