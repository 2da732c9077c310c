package com.pelbebex.client.gui;

import net.minecraft.class_339;

/**
 * Diagonal step of a button bouncing around the screen, like a DVD logo: each step moves it
 * STEP pixels on both axes, and it turns back from any screen edge it would cross.
 */
public enum Direction {
    UP_LEFT(-1, -1),
    UP_RIGHT(1, -1),
    DOWN_LEFT(-1, 1),
    DOWN_RIGHT(1, 1);

    private static final int STEP = 2;

    private final int x;
    private final int y;

    Direction(int x, int y) {
        // With STEP 2, DOWN_LEFT moves by (-2, +2) on each step.
        this.x = x * STEP;
        this.y = y * STEP;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * The direction the button should take next inside a width by height screen: this one, with
     * the horizontal or vertical part reversed where the next step would leave the screen.
     */
    public Direction nextDirection(class_339 button, int width, int height) {
        // Where the button would be after one more step in this direction.
        int nextX = button.field_22760 + this.x;
        int nextY = button.field_22761 + this.y;
        // Crossing the left edge forces a move right, and crossing the right edge forces a move
        // left. Otherwise the sign is kept, which is never 0, so the loop below finds a match.
        int dirX = nextX < 0 ? 1 : nextX + button.method_25368() > width ? -1 : Integer.signum(this.x);
        int dirY = nextY < 0 ? 1 : nextY + button.method_25364() > height ? -1 : Integer.signum(this.y);
        for (Direction direction : values()) {
            if (Integer.signum(direction.x) == dirX && Integer.signum(direction.y) == dirY) return direction;
        }
        return this;
    }
}
