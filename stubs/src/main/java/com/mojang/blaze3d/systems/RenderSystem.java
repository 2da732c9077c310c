// Stand-in for Mojang's RenderSystem (com.mojang.blaze3d), so the mod compiles and runs outside the game.
package com.mojang.blaze3d.systems;

/**
 * OpenGL state calls. Nothing is drawn in the stand-in, so they do nothing; a recorded render
 * call runs at once, as the caller is already on the client thread.
 */
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void recordRenderCall(Runnable renderCall) {
        renderCall.run();
    }

    public static void pushMatrix() {
    }

    public static void popMatrix() {
    }

    public static void translatef(float x, float y, float z) {
    }

    public static void translated(double x, double y, double z) {
    }

    public static void scalef(float x, float y, float z) {
    }

    public static void color4f(float red, float green, float blue, float alpha) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void enableAlphaTest() {
    }

    public static void enableScissor(int x, int y, int width, int height) {
    }

    public static void disableScissor() {
    }
}
