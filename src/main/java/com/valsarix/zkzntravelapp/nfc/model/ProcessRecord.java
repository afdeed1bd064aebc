package com.valsarix.zkzntravelapp.nfc.model;

import java.io.Serializable;

/**
 * A top-up in progress, cached in memory and in the file cache until it is finished. No caller reads a field of it.
 */
public class ProcessRecord implements Serializable {
}
