package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.departurecity.Value;

import com.b.a.c.a_2;

/**
 * Subclassing fixes HttpData<Value> as the superclass type argument.
 */
class DepartureCityType extends a_2<HttpData<Value>> {
    final HomeFragment fragment;

    DepartureCityType(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
