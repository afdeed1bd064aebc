package com.valsarix.zkzntravelapp.nfc.model;

import java.io.Serializable;

/**
 * Base of the request bodies sent to the NFC server (serialised with Gson).
 */
public class Request implements Serializable {
}
