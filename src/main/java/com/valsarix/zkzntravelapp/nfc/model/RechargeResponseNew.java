package com.valsarix.zkzntravelapp.nfc.model;

/**
 * YW010 answer (recharge).
 */
public class RechargeResponseNew extends Response<RechargeResponse> {
}
