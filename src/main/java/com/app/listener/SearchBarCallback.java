package com.app.listener;

/**
 * A SearchBarListener for search screens: back goes back, the keyboard's search and the right
 * button submit, and clearing the text changes it.
 */
public abstract class SearchBarCallback implements SearchBarListener {

    public abstract void onSearchBack();

    public abstract void onSearchSubmit();

    public abstract void onSearchTextChanged();

    @Override
    public void onRightClick() {
        onSearchSubmit();
    }

    @Override
    public void onBackClick() {
        onSearchBack();
    }

    @Override
    public void onClearText() {
        onSearchTextChanged();
    }

    @Override
    public void onSearch() {
        onSearchSubmit();
    }
}
