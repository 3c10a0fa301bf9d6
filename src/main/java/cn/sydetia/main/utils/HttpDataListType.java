/*
 * Captures the generic type HttpData<List> for Gson, which uses it to parse verification-code
 * responses.
 */
package cn.sydetia.main.utils;

import cn.sydetia.main.model.HttpData;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class HttpDataListType extends TypeToken<HttpData<List>> {
    HttpDataListType() {
    }
}
