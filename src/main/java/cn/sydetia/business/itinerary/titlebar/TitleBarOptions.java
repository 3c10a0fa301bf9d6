/*
 * Base for title bar callbacks whose left and right click hooks do nothing until a subclass
 * overrides them.
 */
package cn.sydetia.business.itinerary.titlebar;

public abstract class TitleBarOptions {

    public void onLeftClick() {
    }

    public void onRightClick() {
    }
}
