/*
 * Title-bar back option for MineActivity. It runs the base handler first, then the activity's own
 * back handling.
 */
package cn.sydetia.main.ui.activity;

import com.app.listener.HomeClickListener;

class MineBackListener extends HomeClickListener {
    final MineActivity activity;

    MineBackListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.onBackPressed();
    }
}
