package com.pelbebex.client.world;

import net.minecraft.class_18;
import net.minecraft.class_2487;

/**
 * Saved with the overworld under "blind_state": whether the blind travel of this world
 * has been reported, so it is sent only once.
 */
public class BlindState extends class_18 {
    private boolean blinded = false;

    public BlindState() {
        super("blind_state");
    }

    public boolean isBlinded() {
        return blinded;
    }

    public void setBlinded(boolean blinded) {
        this.blinded = blinded;
        // method_80 marks the state dirty so the change is saved. Without it the value would be
        // lost on reload.
        this.method_80();
    }

    @Override
    public void method_77(class_2487 tag) {
        // A missing key reads as false, so a new world counts as not yet reported.
        this.blinded = tag.method_10577("Blinded");
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("Blinded", this.blinded);
        return tag;
    }
}
