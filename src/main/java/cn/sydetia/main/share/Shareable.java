/*
 * Single-method contract the WeChat session and timeline sharers implement.
 */
package cn.sydetia.main.share;

public interface Shareable {
    void share();
}
