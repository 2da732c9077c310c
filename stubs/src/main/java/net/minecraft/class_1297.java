// Stand-in for Minecraft 1.16.1's Entity (class_1297), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Keeps type, world, id, position, look and velocity; movement and physics are not simulated. */
public abstract class class_1297 implements class_2165 {
    protected static final Logger field_5955 = LogManager.getLogger();
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private final int entityId = CURRENT_ID.incrementAndGet();
    public class_1937 field_6002;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    public float field_6031;
    public float field_5965;
    public boolean field_5988;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.field_6002 = world;
    }

    public class_1299<?> method_5864() {
        return this.type;
    }

    public int method_5628() {
        return this.entityId;
    }

    public class_1937 method_5770() {
        return this.field_6002;
    }

    public MinecraftServer method_5682() {
        return this.field_6002.method_8503();
    }

    public boolean method_5805() {
        return !this.field_5988;
    }

    /** Falling into the void removes the entity. */
    protected void method_5825() {
        this.field_5988 = true;
    }

    /** Fall damage is not simulated. */
    protected void method_5623(double heightDifference, boolean onGround, class_2680 landedState, class_2338 landedPosition) {
    }

    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.field_6014 = x;
        this.field_6036 = y;
        this.field_5969 = z;
        this.method_5814(x, y, z);
        this.field_6031 = yaw;
        this.field_5965 = pitch;
    }

    public void method_5859(double destX, double destY, double destZ) {
        this.method_5808(destX, destY, destZ, this.field_6031, this.field_5965);
    }

    public class_243 method_19538() {
        return this.pos;
    }

    public double method_23317() {
        return this.pos.field_1352;
    }

    public double method_23318() {
        return this.pos.field_1351;
    }

    public double method_23321() {
        return this.pos.field_1350;
    }

    public class_2338 method_24515() {
        return new class_2338(this.pos.field_1352, this.pos.field_1351, this.pos.field_1350);
    }

    public class_243 method_18798() {
        return this.velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    /** Spawns the stack as an item entity at this entity's position; nothing on the client. */
    public class_1542 method_5775(class_1799 stack) {
        // Unlike the game, an empty stack is still spawned and no pickup delay is set.
        if (this.field_6002.field_9236) {
            return null;
        }
        class_1542 item = new class_1542(this.field_6002, this.method_23317(), this.method_23318(), this.method_23321(), stack);
        this.field_6002.method_8649(item);
        return item;
    }

    /** A source at this entity with no operator rights, feeding back to the entity itself. */
    public class_2168 method_5671() {
        class_3218 world = this.field_6002 instanceof class_3218 ? (class_3218) this.field_6002 : null;
        // Fixed name and level 0; the game uses the entity's own name and permission level.
        return new class_2168(this, this.pos, world, 0, "Entity", new class_2585("Entity"), this.method_5682(), this);
    }

    @Override
    public void method_9203(class_2561 message, UUID sender) {
    }
}
