// Stand-in for Minecraft 1.16.1's BackgroundHelper (class_5253), so the mod compiles and runs outside the game.
package net.minecraft;

public class class_5253 {
    /** ARGB colour arithmetic. */
    public static class class_5254 {
        public static int method_27764(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }

        /** Multiplies the two colours channel by channel. */
        public static int method_27763(int first, int second) {
            int result = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                result |= ((first >>> shift & 0xFF) * (second >>> shift & 0xFF) / 255) << shift;
            }
            return result;
        }
    }
}
