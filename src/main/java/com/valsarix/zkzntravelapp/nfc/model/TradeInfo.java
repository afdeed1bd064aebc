package com.valsarix.zkzntravelapp.nfc.model;

import java.io.Serializable;

/**
 * A cached trade record of the card. No caller reads a field of it.
 */
public class TradeInfo implements Serializable {
}
