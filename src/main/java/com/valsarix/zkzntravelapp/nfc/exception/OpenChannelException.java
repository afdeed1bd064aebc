package com.valsarix.zkzntravelapp.nfc.exception;

/**
 * The channel to the card could not be opened: no card in the field, or it was taken away.
 */
public class OpenChannelException extends Exception {

	private static final long serialVersionUID = 1L;

	public OpenChannelException(String detailMessage) {
		super(detailMessage);
	}

	public OpenChannelException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
