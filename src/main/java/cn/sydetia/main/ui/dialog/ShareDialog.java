/*
 * Each tap first closes the sheet. The friends and moments buttons then build a share from
 * ShareFactory with the same model and run it, and cancel needs nothing more.
 */
package cn.sydetia.main.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.sydetia.R;
import cn.sydetia.main.model.ShareModel;
import cn.sydetia.main.share.factory.ShareFactory;

/**
 * Shares a page to WeChat friends or to WeChat moments.
 */
public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {
    private final Context context;
    private final ShareModel shareModel;

    public ShareDialog(Context context, ShareModel shareModel) {
        super(context, R.layout.dialog_share);
        this.context = context;
        this.shareModel = shareModel;
        findViewById(R.id.tv_share_session).setOnClickListener(this);
        findViewById(R.id.tv_share_timeline).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch covers cancel, which falls to the default case.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_share_session:
                // A new share object is built per tap from the stored context and model.
                ShareFactory.createSessionShare(context, shareModel).share();
                break;
            case R.id.tv_share_timeline:
                ShareFactory.createTimelineShare(context, shareModel).share();
                break;
            default:
                break;
        }
    }
}
