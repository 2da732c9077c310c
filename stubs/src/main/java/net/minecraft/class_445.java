// Stand-in for Minecraft 1.16.1's CreditsScreen (class_445), so the mod compiles and runs outside the game.
package net.minecraft;

/** The end credits. Closing them runs the finish action and leaves no screen open. */
public class class_445 extends class_437 {
    private final Runnable finishAction;

    /**
     * endCredits is ignored here; in the game it adds the end poem before the credits.
     */
    public class_445(boolean endCredits, Runnable finishAction) {
        super(class_2585.field_24366);
        this.finishAction = finishAction;
    }

    @Override
    public void method_25419() {
        this.finishAction.run();
        this.field_22787.method_1507(null);
    }
}
