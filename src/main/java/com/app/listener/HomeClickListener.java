package com.app.listener;

/**
 * Title bar clicks. The bars call onLeftClick, onRightClick, onTitleClick and onSearchClick; the
 * left and right clicks are handed on to the named actions, so a subclass overrides only the
 * action it handles: back (onHomeClick, then onBackPressed), departure and mine.
 */
public class HomeClickListener {

    public void onLeftClick() {
        onHomeClick();
        onDepartureClick();
    }

    public void onRightClick() {
        onMineClick();
    }

    public void onTitleClick() {
    }

    public void onSearchClick() {
    }

    public void onHomeClick() {
        onBackPressed();
    }

    public void onBackPressed() {
    }

    public void onDepartureClick() {
    }

    public void onMineClick() {
    }
}
