package cn.sydetia.main.model.homepage;

/**
 * 首页专题; params is the keyword searched on a tap.
 */
public class HomePageTopicSpan {
    public String title;
    public String intro;
    public String pic;
    public String params;
}
