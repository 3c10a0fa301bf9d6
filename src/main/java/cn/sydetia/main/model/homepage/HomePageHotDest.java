/*
 * One hot destination shown as a picture with its title.
 */
package cn.sydetia.main.model.homepage;

/**
 * 热门目的地图片
 */
public class HomePageHotDest {
    public String title;
    public String pic;
}
