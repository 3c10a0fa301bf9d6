/*
 * One hot search keyword, held as its display name only.
 */
package cn.sydetia.main.model.search;

/**
 * 热门搜索关键词
 */
public class HotSearchItem {
    public String name;
}
