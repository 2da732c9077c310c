/*
 * Draws a clickable banner card with a framed border, a downloaded background image, a title near
 * the bottom and a start-to-end date tooltip on hover. Pressing the card opens the click URL when
 * one is set. The background is fetched on a background executor and registered under one shared
 * id. That task stores the image in a static field and fills this card's texture size before
 * registering the texture. Rendering draws the background only once a texture exists under that
 * id.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.BannerInfo;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_344;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class BannerCardWidget extends class_4185 {

    private static final class_2960 BANNER_BACKGROUND_ID = new class_2960("pelbebex", "image/banner_background");
    /**
     * Static, so the image size is only known to the card that started the download and to cards
     * built after it has finished.
     */
    private static class_1011 BANNER_NATIVE_IMAGE = null;

    private final BannerInfo bannerInfo;
    private final class_437 screen;
    private int textureWidth = 0;
    private int textureHeight = 0;

    public BannerCardWidget(int x, int y, int width, int height, BannerInfo bannerInfo, class_437 screen) {
        // A null title becomes empty text. The press action does nothing when there is no click
        // URL.
        super(x, y, width, height, class_2561.method_30163(bannerInfo.getTitle() == null ? "" : bannerInfo.getTitle()), button -> {
            if (bannerInfo.getClickUrl() != null) {
                class_156.method_668().method_670(bannerInfo.getClickUrl());
            }
        });
        if (bannerInfo.getBackgroundUrl() != null) {
            // The texture is fetched only when nothing is registered under the id yet. A card
            // built while another card's download is still running keeps a texture size of zero.
            if (class_310.method_1551().method_1531().method_4619(BANNER_BACKGROUND_ID) == null) {
                PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                    // The image is kept in the static field so that cards built later can read its
                    // size in the else branch below.
                    BANNER_NATIVE_IMAGE = TextureUtils.getNativeImageFromUrlImage(bannerInfo.getBackgroundUrl());
                    this.textureWidth = BANNER_NATIVE_IMAGE.method_4307();
                    this.textureHeight = BANNER_NATIVE_IMAGE.method_4323();
                    class_1043 texture = new class_1043(BANNER_NATIVE_IMAGE);
                    TextureUtils.registerTextureSafe(BANNER_BACKGROUND_ID, texture);
                });
            } else if (BANNER_NATIVE_IMAGE != null) {
                this.textureWidth = BANNER_NATIVE_IMAGE.method_4307();
                this.textureHeight = BANNER_NATIVE_IMAGE.method_4323();
            }
        }
        this.screen = screen;
        this.bannerInfo = bannerInfo;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310 minecraftClient = class_310.method_1551();
        // The matrix push is paired with the pop at the end of the method. Depth testing is
        // enabled for the drawing and disabled again before returning.
        RenderSystem.pushMatrix();
        RenderSystem.enableDepthTest();
        minecraftClient.method_1531().method_22813(field_22757);
        // row picks a 20-pixel band of the sheet starting at V 46. Corners are 3-by-3 pieces taken
        // from U 0 and U 197.
        int row = this.method_25356(this.method_25367());
        this.method_25302(matrices, this.field_22760, this.field_22761, 0, 46 + row * 20, 3, 3);
        // The top edge stretches a 1-by-3 strip at U 3 across the width minus the two corners. For
        // example, a width of 200 gives 194.
        class_332.method_25293(matrices, this.field_22760 + 3, this.field_22761, this.field_22758 - 6, 3, 3.0F, 46 + row * 20, 1, 3, 256, 256);
        this.method_25302(matrices, this.field_22760 + this.field_22758 - 3, this.field_22761, 197, 46 + row * 20, 3, 3);
        // The side edges stretch a 3-by-1 strip at V 49 down the height minus 6. The bottom pieces
        // come from V 63, which is 17 below the top band.
        class_332.method_25293(matrices, this.field_22760, this.field_22761 + 3, 3, this.field_22759 - 6, 0.0F, 49 + row * 20, 3, 1, 256, 256);
        this.method_25302(matrices, this.field_22760, this.field_22761 + this.field_22759 - 3, 0, 63 + row * 20, 3, 3);
        class_332.method_25293(matrices, this.field_22760 + 3, this.field_22761 + this.field_22759 - 3, this.field_22758 - 6, 3, 3.0F, 63 + row * 20, 1, 3, 256, 256);
        this.method_25302(matrices, this.field_22760 + this.field_22758 - 3, this.field_22761 + this.field_22759 - 3, 197, 63 + row * 20, 3, 3);
        class_332.method_25293(matrices, this.field_22760 + this.field_22758 - 3, this.field_22761 + 3, 3, this.field_22759 - 6, 197.0F, 49 + row * 20, 3, 1, 256, 256);

        if (class_310.method_1551().method_1531().method_4619(BANNER_BACKGROUND_ID) != null) {
            minecraftClient.method_1531().method_22813(BANNER_BACKGROUND_ID);
            // The background fills the area inside the 3-pixel frame. The sampled region equals
            // the whole texture, so the full image is scaled to fit. With a size of zero the
            // sampled region is empty.
            class_344.method_25293(matrices, this.field_22760 + 3, this.field_22761 + 3, this.field_22758 - 6, this.field_22759 - 6, 0.0F, 0.0F, this.textureWidth, this.textureHeight, this.textureWidth, this.textureHeight);
        }

        // The title is centred horizontally, 16 pixels above the card's bottom.
        this.method_27534(matrices, minecraftClient.field_1772, this.method_25369(), this.field_22760 + this.field_22758 / 2, this.field_22761 + (this.field_22759 - 16), 16777215);

        if (this.method_25367()) {
            // The newline puts the start and end dates on separate lines. The width passed for
            // splitting is ten times the card width.
            this.screen.method_25417(matrices, minecraftClient.field_1772.method_1728(class_2561.method_30163(ClientUtils.getDateFormat(this.bannerInfo.getDate().getStartsAt(), true) + " ~\n " + ClientUtils.getDateFormat(this.bannerInfo.getDate().getEndsAt(), true)), this.field_22758 * 10), mouseX, mouseY);
        }
        RenderSystem.disableDepthTest();
        RenderSystem.popMatrix();
    }
}
