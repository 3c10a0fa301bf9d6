/*
 * One hot destination shown as text only, by its title.
 */
package cn.sydetia.main.model.homepage;

/**
 * 热门目的地文字
 */
public class HomePageSubHotDest {
    public String title;
}
