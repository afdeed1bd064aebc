/*
 * Card-state error codes in the 14001 to 14009 range, each registered with a user-facing message
 * that the Exception4Ui base class looks up by code when an exception is built from a code alone.
 */
package com.valsarix.zkzntravelapp.nfc.exception;

public class CardInfoException extends Exception4Ui {

	//卡片状态异常
	public static final int CARD_STATE_ILLEGAL = 14001;
	//卡片第一次未使用
	public static final int CARD_PERIOD_NOT_USED = 14002;
	//卡片有效期已过期
	public static final int CARD_PERIOD_HAS_EXPIRED = 14003;
	//卡片有效期非法
	public static final int CARD_PERIOD_NOT_ALLOWED = 14004;
	//该卡片为黑名单卡
	public static final int CARD_IN_BLACK_LIST = 14005;
	//非法钱包
	public static final int CARD_BALANCE_ILLEGAL = 14006;
	//其他未知异常
	public static final int CARD_OTHER = 14007;
	//系统不支持其他城市一卡通
	public static final int CARD_NOT_LCT = 14008;
	//非相同卡片
	public static final int CARD_NOT_SAME = 14009;
	
	static {
		// These entries go into the map shared with Exception4Ui when this class initializes,
		// which happens before any CardInfoException is constructed, so the code-only constructor
		// always finds them.
		sMsgCollection.put(CARD_STATE_ILLEGAL, "您的卡片状态异常，请联系一卡通客服。");
		sMsgCollection.put(CARD_PERIOD_NOT_USED, "您的卡片未到启用日期，请联系一卡通客服。");
		sMsgCollection.put(CARD_PERIOD_HAS_EXPIRED, "您的卡片已过期，请联系一卡通客服激活后使用。");
		sMsgCollection.put(CARD_PERIOD_NOT_ALLOWED, "您的卡片启用日期或者有效期不合法，请联系一卡通客服。");
		sMsgCollection.put(CARD_IN_BLACK_LIST, "您的卡片为黑名单卡，请联系一卡通客服。");
		sMsgCollection.put(CARD_BALANCE_ILLEGAL, "钱包格式错误，请联系一卡通客服。");
		sMsgCollection.put(CARD_OTHER, "读卡错误，请重试！");
		sMsgCollection.put(CARD_NOT_LCT, "您的卡片非鹿城通卡，请检查后再试");
		sMsgCollection.put(CARD_NOT_SAME, "非相同卡片，请换卡重试");
	}
	
	/**
	 * The message is the registered text for errorCode, or the generic fallback text when the code
	 * has no entry.
	 */
	public CardInfoException(int errorCode) {
		super(errorCode);
		
	}

	/**
	 * Uses msg as given and skips the map lookup, so a registered code can carry a different text.
	 */
	public CardInfoException(int errorCode, String msg) {
		super(errorCode, msg);
	}
	
}
