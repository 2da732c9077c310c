// Stand-in for Minecraft 1.16.1's NativeImage (class_1011), so the mod compiles and runs outside the game.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** An image read from a stream; the stand-in keeps its size. */
public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class_1011 method_4310(class_1012 format, InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Could not load image");
        }
        return new class_1011(image.getWidth(), image.getHeight());
    }

    public int method_4307() {
        return this.width;
    }

    public int method_4323() {
        return this.height;
    }

    /**
     * Frees nothing, unlike the game's image, which releases its native memory.
     */
    @Override
    public void close() {
    }

    public enum class_1012 {
        field_4997
    }
}
