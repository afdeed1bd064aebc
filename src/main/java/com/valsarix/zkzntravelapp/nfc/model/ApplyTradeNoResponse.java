package com.valsarix.zkzntravelapp.nfc.model;

/**
 * YW012 answer (trade number).
 */
public class ApplyTradeNoResponse extends Response<Object> {
}
