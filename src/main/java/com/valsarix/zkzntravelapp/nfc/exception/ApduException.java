/*
 * Checked exception that keeps its cause only in the cause-only constructor, so getApduMsg can
 * return that cause's message.
 */
package com.valsarix.zkzntravelapp.nfc.exception;

public class ApduException extends Exception {

	private static final long serialVersionUID = 1L;

	private Throwable mThrowable;
	
	public ApduException() {
		super();
	}

	public ApduException(String detailMessage) {
		super(detailMessage);
	}

	public ApduException(Throwable throwable) {
		super(throwable);
		mThrowable = throwable;
	}

	public ApduException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	/**
	 * Returns null for every other constructor, including the message-and-cause one, because only
	 * the cause-only constructor sets mThrowable.
	 */
	public String getApduMsg() {
		if (mThrowable == null) return null;
		return mThrowable.getMessage();
	}
}
