package com.pelbebex.client.world;

import net.minecraft.class_18;
import net.minecraft.class_2487;

/**
 * Saved with the overworld under "custom_generated": whether the creatures near spawn have
 * been placed, so that runs at most once per world.
 */
public class GenerationState extends class_18 {
    private boolean generated = false;

    public GenerationState() {
        super("custom_generated");
    }

    public boolean isGenerated() {
        return generated;
    }

    public void setGenerated(boolean generated) {
        this.generated = generated;
        // Marks the state dirty so the flag is saved. Otherwise the creatures could be placed
        // again after reload.
        this.method_80();
    }

    @Override
    public void method_77(class_2487 tag) {
        // A missing key reads as false, so a world without this state gets its creatures placed
        // once.
        this.generated = tag.method_10577("Generated");
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("Generated", this.generated);
        return tag;
    }
}
