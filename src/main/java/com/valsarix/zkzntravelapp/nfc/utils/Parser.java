package com.valsarix.zkzntravelapp.nfc.utils;

import com.valsarix.zkzntravelapp.nfc.model.IModel;

/**
 * Turns a server answer into its model.
 */
public interface Parser<T extends IModel> {

    T parse(String content) throws Exception;
}
