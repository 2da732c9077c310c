/*
 * A menu entry that toggles the cinematic camera by calling the key binding's onPress, so the menu
 * and the key run the same code. Its label is the translated name followed by one of two
 * class_5244 texts. The icon is the ender eye item texture. It is enabled only while the camera
 * reached through field_1773 is a CinematicCamera.
 */
package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.anticheat.replay.tracking.cinematic.CinematicCamera;
import com.pelbebex.client.config.keybinding.RankedKeyBindings;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;
import net.minecraft.class_5244;

/**
 * Turns the cinematic camera around the focused replay player on or off, like its key.
 */
public class ToggleCinematicCameraMenu implements class_537 {

    /**
     * A texture path in the default namespace, drawn full size as the icon.
     */
    private static final class_2960 ENDER_EYE = new class_2960("textures/item/ender_eye.png");

    @Override
    public void method_2783(class_531 commandSelectionGui) {
        RankedKeyBindings.SPECTATOR_CINEMATIC_CAMERA.onPress();
    }

    @Override
    public class_2561 method_16892() {
        // The enabled check runs first, so the cast happens only when the camera is a
        // CinematicCamera. Otherwise the label takes class_5244.field_24333.
        return new class_2588("projectelo.text.cinematic_camera").method_27693(": ").method_10852(this.method_16893() && ((CinematicCamera) class_310.method_1551().field_1773.method_19418()).ranked$isCinematicActivated() ? class_5244.field_24332 : class_5244.field_24333);
    }

    @Override
    public void method_2784(class_4587 matrices, float brightness, int alpha) {
        // The texture is bound before the tint and the blit, because the blit draws whatever
        // texture is currently bound.
        class_310.method_1551().method_1531().method_22813(ENDER_EYE);
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, alpha / 255.0f);
        // Draws the whole texture at (0, 0), with UV origin 0 and a texture size of 16x16, so each
        // texel covers one pixel.
        class_332.method_25290(matrices, 0, 0, 0.0f, 0.0f, 16, 16, 16, 16);
    }

    /**
     * Only while the game's camera is the cinematic one.
     */
    @Override
    public boolean method_16893() {
        return class_310.method_1551().field_1773.method_19418() instanceof CinematicCamera;
    }
}
