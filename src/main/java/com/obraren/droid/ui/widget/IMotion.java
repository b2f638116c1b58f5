/*
 * Lets a touch-handling view tell its parent to allow or stop moving.
 */
package com.obraren.droid.ui.widget;

public interface IMotion {
    void openParentMove();

    void closeParentMove();
}
