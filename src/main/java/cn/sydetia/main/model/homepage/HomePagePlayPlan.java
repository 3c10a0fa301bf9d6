package cn.sydetia.main.model.homepage;

/**
 * 首页玩法; params is the keyword searched on a tap.
 */
public class HomePagePlayPlan {
    public String title;
    public String intro;
    public String pic;
    public String params;
}
