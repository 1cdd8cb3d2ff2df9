/*
 * Fired by JuHeSdk on a box open.
 */
package com.sjjh.callback;

/**
 * Stand-in for the JuHe sign-in and billing SDK: told when the game was opened from the box.
 */
public interface OnBoxOpenListener {
    void openFromBox();
}
