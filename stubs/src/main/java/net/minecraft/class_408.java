// Stand-in for Minecraft 1.16.1's ChatScreen (class_408), so the mod compiles and runs outside the game.
package net.minecraft;

/** The chat input screen. */
public class class_408 extends class_437 {
    /** The field the message is typed in (chatField). */
    protected class_342 field_2382;

    /**
     * The starting text is ignored here; the game puts it in the chat field.
     */
    public class_408(String originalChatText) {
        super(class_2585.field_24366);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
