package com.pelbebex.client.info.player;

import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * Elo rank tiers. Each ranked tier starts at its minimum rate; every tier's badge is the 13x13
 * cell at its ordinal in the 104x13 badge sheet, cell 0 being the blank badge of unranked players.
 */
public enum PlayerTier {

    /**
     * Keep the constants in rising minScore order. fromScore keeps the last tier reached, and the
     * badge cell is taken from the ordinal.
     */
    UNRANKED(0, class_124.field_1080),
    COAL(0, class_124.field_1080),
    IRON(600, class_124.field_1068),
    GOLD(900, class_124.field_1065),
    EMERALD(1200, class_124.field_1060),
    DIAMOND(1500, class_124.field_1075),
    NETHERITE(2000, class_124.field_1061);

    public static final class_2960 TIER_BADGE = new class_2960("pelbebex", "textures/gui/tier_badges.png");

    private final int minScore;
    private final class_124 formatting;

    PlayerTier(int minScore, class_124 formatting) {
        this.minScore = minScore;
        this.formatting = formatting;
    }

    /**
     * No rate means UNRANKED; otherwise the highest tier whose minimum the rate reaches, so 1199
     * is GOLD, 1200 is EMERALD and a rate below 0 is still COAL.
     */
    public static PlayerTier fromScore(@Nullable Integer score) {
        if (score == null) return UNRANKED;
        PlayerTier result = COAL;
        // values() is in declaration order, so each higher tier overwrites the one before. For
        // example, 1500 passes IRON, GOLD and EMERALD and ends as DIAMOND.
        for (PlayerTier tier : values()) {
            if (tier != UNRANKED && score >= tier.minScore) result = tier;
        }
        return result;
    }

    public class_124 getFormatting() {
        return this.formatting;
    }

    /**
     * A new text on each call, so callers can append to it.
     */
    public class_5250 getText() {
        return new class_2588("projectelo.tier." + this.name().toLowerCase(Locale.ROOT)).method_27692(this.formatting);
    }

    public void renderBadge(class_4587 matrixStack, int x, int y, int width, int height) {
        class_310.method_1551().method_1531().method_22813(TIER_BADGE);
        // The source x is ordinal * 13, so NETHERITE at ordinal 6 reads from x 78. The 13x13 cell
        // is stretched to the given width and height.
        class_332.method_25293(matrixStack, x, y, width, height, this.ordinal() * 13, 0, 13, 13, 104, 13);
    }

}
