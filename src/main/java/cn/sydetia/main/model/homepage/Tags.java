/*
 * One tag chip of a recommended product, carrying only its name.
 */
package cn.sydetia.main.model.homepage;

/**
 * 推荐产品标签
 */
public class Tags {
    public String name;
}
