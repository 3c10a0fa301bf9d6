/*
 * Gson TypeToken that captures HttpData<Mine> for parsing the unpaid-order-count reply.
 */
package cn.sydetia.main.ui.activity;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.Mine;

class MineOrderCountRequest extends com.google.gson.reflect.TypeToken<HttpData<Mine>> {
    final MineActivity activity;

    MineOrderCountRequest(MineActivity activity) {
        this.activity = activity;
    }
}
