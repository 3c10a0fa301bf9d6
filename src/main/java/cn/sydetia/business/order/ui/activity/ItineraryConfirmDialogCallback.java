package cn.sydetia.business.order.ui.activity;

import cn.sydetia.main.ui.dialog.ActionSheetDialog;

class ItineraryConfirmDialogCallback implements ActionSheetDialog.ActionSheetListener {
    final ItineraryProductOrderConfirmActivity activity;


    ItineraryConfirmDialogCallback(ItineraryProductOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean confirm) {
        // Only a confirmed choice submits the order; declining leaves the screen as it is.
        if (confirm) {
            activity.submitOrder();
        }
    }
}
