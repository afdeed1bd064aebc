package com.valsarix.zkzntravelapp.nfc.model;

import java.io.Serializable;

/**
 * A parsed server answer.
 */
public interface IModel extends Serializable {
}
