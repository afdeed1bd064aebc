package com.valsarix.zkzntravelapp.nfc.tech;

/**
 * Outcome of a top-up written onto the card.
 */
public class RechargeApduResponse implements ApduResponse {

    private final boolean ok;

    public RechargeApduResponse(boolean ok) {
        this.ok = ok;
    }

    public boolean isOk() {
        return ok;
    }
}
