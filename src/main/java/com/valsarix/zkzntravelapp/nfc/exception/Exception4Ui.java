/*
 * Base exception pairing an error code with a display message, falling back to a generic text
 * whenever either is missing.
 */
package com.valsarix.zkzntravelapp.nfc.exception;

import java.util.HashMap;

public class Exception4Ui extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all subclasses, which fill it in static blocks; if two subclasses register the
	 * same code, the last put wins.
	 */
	protected static HashMap<Integer, String> sMsgCollection = new HashMap<Integer, String>();
	
	/**
	 * 错误代码
	 */
	private int mErrorCode = -1;
	
	/**
	 * 异常信息
	 */
	private String mMsg;
	
	/**
	 * An unregistered code still gets a message, the generic fallback text.
	 */
	public Exception4Ui(int errorCode) {
		mErrorCode = errorCode;
		if (sMsgCollection.containsKey(mErrorCode)) {
			mMsg = sMsgCollection.get(mErrorCode);
		}
		else {
			mMsg = "系统异常，请稍后再试。";
		}
	}
	
	public Exception4Ui(int errorCode, String msg) {
		mErrorCode = errorCode;
		mMsg = msg;
	}
	
	public Exception4Ui(String msg) {
		mMsg = msg;
	}
	
	@Override
	public String getMessage() {
		// Code -1 means unset, so a message from the String-only constructor is never returned
		// here unless setErrorCode is called; getMsg still returns it.
		if (mErrorCode != -1 && mMsg != null) {
			return mMsg;
		}
		else {
			return "系统异常，请稍后再试。";
		}
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	public String getMsg() {
		return mMsg;
	}

	public void setMsg(String msg) {
		mMsg = msg;
	}
	
	
}
