package cn.sydetia.main.utils;

import cn.sydetia.main.model.HttpData;

import com.b.a.c.a_2;

import java.util.List;

final class HttpDataListType extends a_2<HttpData<List>> {
    HttpDataListType() {
    }
}
