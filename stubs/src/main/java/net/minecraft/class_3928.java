// Stand-in for Minecraft 1.16.1's LevelLoadingScreen (class_3928), so the mod compiles and runs outside the game.
package net.minecraft;

/** Shows how far world generation has come, as a percentage. */
public class class_3928 extends class_437 {
    private final class_3953 progressProvider;

    public class_3928(class_3953 progressProvider) {
        super(class_2585.field_24366);
        this.progressProvider = progressProvider;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        int percentage = Math.max(0, Math.min(100, this.progressProvider.field_17474.method_17672()));
        this.method_27534(matrices, this.field_22793, new class_2585(percentage + "%"), this.field_22789 / 2, this.field_22790 / 2 - 34, 0xFFFFFF);
    }
}
