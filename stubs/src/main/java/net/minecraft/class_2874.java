// Stand-in for Minecraft 1.16.1's DimensionType (class_2874), so the mod compiles and runs outside the game.
package net.minecraft;

/** What a dimension allows: the overworld's beds, the nether's respawn anchors, the end's dragon fight. */
public class class_2874 {
    static final class_2874 OVERWORLD = new class_2874("overworld", true, false, false);
    static final class_2874 THE_NETHER = new class_2874("the_nether", false, true, false);
    static final class_2874 THE_END = new class_2874("the_end", false, false, true);

    private final String name;
    private final boolean bedWorks;
    private final boolean respawnAnchorWorks;
    private final boolean hasEnderDragonFight;

    private class_2874(String name, boolean bedWorks, boolean respawnAnchorWorks, boolean hasEnderDragonFight) {
        this.name = name;
        this.bedWorks = bedWorks;
        this.respawnAnchorWorks = respawnAnchorWorks;
        this.hasEnderDragonFight = hasEnderDragonFight;
    }

    public boolean method_29956() {
        return this.bedWorks;
    }

    public boolean method_29957() {
        return this.respawnAnchorWorks;
    }

    public boolean method_28540() {
        return this.hasEnderDragonFight;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
