package com.valsarix.zkzntravelapp.nfc.utils;

import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.nfc.model.IModel;

/**
 * Parses a JSON answer into the given model class with Gson.
 */
public class GsonParser<T extends IModel> implements Parser<T> {

    private final Class<T> mClass;

    public GsonParser(Class<T> clazz) {
        mClass = clazz;
    }

    @Override
    public T parse(String content) {
        return new Gson().fromJson(content, mClass);
    }
}
