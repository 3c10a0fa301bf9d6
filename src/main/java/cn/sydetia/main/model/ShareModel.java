/*
 * Carries the link, text and image (as a bitmap or a URL) that a share dialog sends.
 */
package cn.sydetia.main.model;

import android.graphics.Bitmap;

/**
 * 类：shareModel表示为分享时的model类，用等存储分享对应的数据
 */
public class ShareModel {

    public String webpageUrl;//分享链接的Url地址
    public String description;//分享的描述
    public String title;//分享的标题
    public Bitmap bitmap;//分享的Bitmap对象
    public String imageUrl;//图片的url地址


}
