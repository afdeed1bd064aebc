package com.valsarix.zkzntravelapp.nfc.model;

/**
 * YW006 answer (file update command).
 */
public class UpdateFileResponseNew extends Response<UpdateFileResponse> {
}
