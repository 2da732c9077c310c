// Stand-in for Minecraft 1.16.1's ChunkTicketType (class_3230), so the mod compiles and runs outside the game.
package net.minecraft;

/** Why chunks are kept loaded, with the type of the argument a ticket carries. */
public class class_3230<T> {
    /** The spawn chunks a server prepares at start. */
    public static final class_3230<class_3902> field_14030 = new class_3230<>();
}
