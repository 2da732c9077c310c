// Stand-in for Minecraft 1.16.1's WorldGenerationProgressLogger (class_3951), so the mod compiles and runs outside the game.
package net.minecraft;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Counts the spawn chunks that are done and logs the percentage at most twice a second. */
public class class_3951 implements class_3949 {
    private static final Logger LOGGER = LogManager.getLogger();

    private final int field_17468;
    private int field_17469;
    private long startTime;
    private long nextMessageTime = Long.MAX_VALUE;

    public class_3951(int radius) {
        int side = radius * 2 + 1;
        this.field_17468 = side * side;
    }

    @Override
    public void method_17669(class_1923 spawnPos) {
        this.nextMessageTime = class_156.method_658();
        this.startTime = this.nextMessageTime;
    }

    @Override
    public void method_17670(class_1923 pos, class_2806 status) {
        if (status == class_2806.field_16423) {
            this.field_17469++;
        }
        int percentage = this.method_17672();
        if (class_156.method_658() > this.nextMessageTime) {
            this.nextMessageTime += 500L;
            LOGGER.info("Preparing spawn area: " + class_3532.method_15340(percentage, 0, 100) + "%");
        }
    }

    @Override
    public void method_17671() {
        LOGGER.info("Time elapsed: {} ms", class_156.method_658() - this.startTime);
        this.nextMessageTime = Long.MAX_VALUE;
    }

    public int method_17672() {
        return class_3532.method_15375((float) this.field_17469 * 100.0F / (float) this.field_17468);
    }
}
