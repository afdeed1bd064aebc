package com.valsarix.zkzntravelapp.nfc.exception;

/**
 * A failed call to the NFC server: an HTTP status (e.g. 404), 2001 for an answer that could not
 * be read, an I/O failure, or a message from the server.
 */
public class MyHttpException extends Exception4Ui {

	private static final long serialVersionUID = 1L;

	//网络异常
	public static final int NET_ERROR = 2000;
	//返回数据解析异常
	public static final int PARSE_ERROR = 2001;

	static {
		sMsgCollection.put(NET_ERROR, "网络不可用，请检查网络配置后重试！");
		sMsgCollection.put(PARSE_ERROR, "服务器数据异常，请稍后再试。");
	}

	public MyHttpException(int errorCode) {
		super(errorCode);
	}

	/** A server message; it is what getMessage shows. */
	public MyHttpException(String msg) {
		super(NET_ERROR, msg);
	}

	public MyHttpException(Throwable throwable) {
		super(NET_ERROR);
		initCause(throwable);
	}
}
