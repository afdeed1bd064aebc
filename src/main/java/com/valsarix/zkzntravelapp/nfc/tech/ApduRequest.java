package com.valsarix.zkzntravelapp.nfc.tech;

import java.io.Serializable;

/**
 * A card operation: run() sends its APDUs through the executor (execute checks for 9000,
 * executeNotCheck does not) and returns what it read or did.
 */
public abstract class ApduRequest implements Serializable {

    public abstract ApduResponse run(ApduExecutor executor) throws Exception;

    /** READ RECORD of record index; p2 names the file (SFI << 3 | 4), e.g. 0xC4 the trade file 0018. */
    protected String toApdu(int index, byte p2) {
        return String.format("00B2%02X%02X00", index & 0xFF, p2 & 0xFF);
    }
}
