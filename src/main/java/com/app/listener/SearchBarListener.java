package com.app.listener;

/**
 * Clicks of a search bar: the right button, back, the clear button and the keyboard's search.
 */
public interface SearchBarListener {
    void onRightClick();

    void onBackClick();

    void onClearText();

    void onSearch();
}
