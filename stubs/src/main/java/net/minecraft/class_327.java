// Stand-in for Minecraft 1.16.1's TextRenderer (class_327), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed-width font: every character is 6 pixels wide and a line is 9 pixels high. Drawing
 * draws nothing; each string drawn is recorded, and {@link #getDrawnText()} gives what the last
 * frame drew, so a launcher can print what a screen shows.
 */
public class class_327 {
    private static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9;
    private final List<String> drawn = new ArrayList<>();

    class_327() {
    }

    /** Called by the client as a frame begins: forgets the text of the frame before. */
    synchronized void startFrame() {
        this.drawn.clear();
    }

    /** The strings drawn since the current frame began, in drawing order. */
    public synchronized List<String> getDrawnText() {
        return new ArrayList<>(this.drawn);
    }

    private synchronized int draw(String string, float x) {
        this.drawn.add(string);
        return (int) x + this.method_1727(string);
    }

    public int method_1720(class_4587 matrices, String string, float x, float y, int color) {
        return this.draw(string, x);
    }

    public int method_27517(class_4587 matrices, class_5348 text, float x, float y, int color) {
        return this.draw(text.getString(), x);
    }

    public int method_27528(class_4587 matrices, class_5348 text, float x, float y, int color) {
        return this.draw(text.getString(), x);
    }

    public int method_1727(String string) {
        // Every character counts as 6 pixels here. The game measures each glyph's own width.
        return string.length() * CHAR_WIDTH;
    }

    public int method_27525(class_5348 text) {
        return this.method_1727(text.getString());
    }

    /** Breaks the text into lines no wider than {@code width}, between words where it can. */
    public List<class_5348> method_1728(class_5348 text, int width) {
        int maxChars = Math.max(1, width / CHAR_WIDTH);
        List<class_5348> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                if (line.length() > 0 && line.length() + 1 + word.length() > maxChars) {
                    lines.add(new class_2585(line.toString()));
                    line.setLength(0);
                } else if (line.length() > 0) {
                    line.append(' ');
                }
                while (word.length() > maxChars) {
                    lines.add(new class_2585(word.substring(0, maxChars)));
                    word = word.substring(maxChars);
                }
                line.append(word);
            }
            lines.add(new class_2585(line.toString()));
        }
        return lines;
    }
}
