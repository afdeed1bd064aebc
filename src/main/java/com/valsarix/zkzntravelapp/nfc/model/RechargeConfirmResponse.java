package com.valsarix.zkzntravelapp.nfc.model;

/**
 * YW011 answer (recharge confirmation); only code/msg are looked at.
 */
public class RechargeConfirmResponse extends Response<Object> {
}
