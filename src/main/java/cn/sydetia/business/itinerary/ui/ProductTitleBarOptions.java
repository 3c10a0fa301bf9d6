/*
 * Connects the product title bar's two buttons to the activity: the left one acts as back, and the
 * right one opens a share dialog built from the loaded summary.
 */
package cn.sydetia.business.itinerary.ui;

import cn.sydetia.business.itinerary.titlebar.TitleBarOptions;
import cn.sydetia.main.model.ShareModel;
import cn.sydetia.main.utils.DialogFactory;

class ProductTitleBarOptions extends TitleBarOptions {
    final ProductDetailActivity activity;

    ProductTitleBarOptions(ProductDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 后退
     */
    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    /**
     * 分享
     */
    @Override
    public void onRightClick() {
        // The base hook is empty, so this call has no effect.
        super.onRightClick();
        // Before basic is loaded the share tap does nothing; after that, share_url, productName,
        // productTitle and image fill the link, title, description and picture.
        if (activity.basic != null) {
            ShareModel shareModel = new ShareModel();
            shareModel.webpageUrl = activity.basic.share_url;
            shareModel.title = activity.basic.productName;
            shareModel.description = activity.basic.productTitle;
            shareModel.imageUrl = activity.basic.image;
            DialogFactory.createShareDialog(activity, shareModel).show();
        }
    }
}
