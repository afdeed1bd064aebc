package com.valsarix.zkzntravelapp.nfc.model;

/**
 * Envelope of every NFC server answer: {"code": "000" on success, "msg", "result"}.
 */
public class Response<T> implements IModel {

    public String code;
    public String msg;
    public T result;
}
