package com.valsarix.zkzntravelapp.nfc.tech;

/**
 * NFC APDU Response Defines the interface for NFC APDU Response bean. All APDU
 * response must implements this class.
 *
 */

public interface ApduResponse {}
