package com.valsarix.zkzntravelapp.nfc.model;

/**
 * YW007 answer (file update result); only code/msg are looked at.
 */
public class UpdateFileResultResponse extends Response<Object> {
}
