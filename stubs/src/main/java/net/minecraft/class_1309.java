// Stand-in for Minecraft 1.16.1's LivingEntity (class_1309), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Adds health, attributes and hands; combat, loot and movement are not simulated. */
public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private float health;
    private class_1268 preferredHand = class_1268.field_5808;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.health = this.getMaxHealth();
    }

    /** Every attribute is present, starting at its default value. */
    public class_1324 method_5996(class_1320 attribute) {
        // Creates missing attributes; the game returns null for one the type lacks.
        return this.attributes.computeIfAbsent(attribute, class_1324::new);
    }

    private float getMaxHealth() {
        return (float) this.method_5996(class_5134.field_23716).baseValue;
    }

    public float method_6032() {
        return this.health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
    }

    @Override
    public boolean method_5805() {
        return !this.field_5988 && this.health > 0.0F;
    }

    /** Using items is not simulated, so the active hand is always the main hand. */
    public class_1268 method_6058() {
        return class_1268.field_5808;
    }

    public void method_6104(class_1268 hand) {
        this.preferredHand = hand;
    }

    /** Loot tables are not part of the stand-in, so nothing drops. */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
    }
}
