/*
 * Shared constants for the NFC card module: terminal and card identifiers, recharge type codes,
 * application IDs used to select the card applets, intent extra keys, a success return code and
 * user-facing error messages. Most values are final, but the terminal IDs, CITY_CODE and
 * VERSION_NAME are plain statics that other code can reassign at runtime.
 */
package com.valsarix.zkzntravelapp.nfc.common;

public class Const {
	/**
	 * Compile-time constant, so any branch on it is fixed at build time.
	 */
	public final static boolean isTest = true;
	public static final String MATH_FLAG = "00";
	public static final String TERM_ID = "721000000001";
	public static final String MOBILE_CODE = "0001";
	public static final String BUS_CODE = "5010";
	public static final String RECHARGE_TYPE_HB = "01";
	public static final String AID1 = "A00000063201010501018688E4F0BAD3";
	public static final String AID2 = "A00000063201010601018688E4F0BAD3";
	public static final String EXTEND_AID = "315041592E5359532E444446303105";// PPSE
	public static final String KEY_VER = "01";
	/**
	 * Not final, unlike the codes above, so the value read depends on whether other code has
	 * overwritten it.
	 */
	public static String TERMINAL_HB_ID = "413101371845";
	public static String TERMINAL_XC_ID = "462099999999";
	public static String TERMINAL_XY_ID = "413101089999";
	public static String TERMINAL_LH_ID = "462088888888";
	public static String TERMINAL_SMX_ID = "413101080466";
	/**
	 * Holds the same string as TERMINAL_XY_ID.
	 */
	public static String TERMINAL_JZ_ID = "413101089999";
	public static String CITY_CODE = "5010";
	/**
	 * Never assigned here, so it stays null until other code sets it.
	 */
	public static String VERSION_NAME;
	public static final String RECHARGE_TYPE_ALIPAY = "04";
	public static final String RECHARGE_TYPE_YHK = "02";
		public static final String APPID = "YOUR_APP_ID";

	public static final String ADDED = "1";
	public static final String USED = "2";

	/**
	 * Integer tags for how the card is reached, with -1 meaning neither of the two named channels.
	 */
	public interface ChannelType {
		int OTHER = -1, NFC = 0, SWP_SIM = 1;
	}

	public interface IntentExtraKey {
		String ORDERNO = "order_no";
		String IS_OPENCARD="is_open_card";
		String CHANEL_TYPE = "chanel_type";
	}

	public interface RetCode {
		String SUCCESS = "00000";
	}

	/**
	 * Chinese messages shown to the user: no NFC SIM, card number mismatch, system error,
	 * mismatched passwords, network unavailable and card read failure.
	 */
	public interface MarkedWords {
		String NO_NFC = "尊敬的用户，首先请确认您是否已更换NFC sim卡，如您已经是NFC卡，请重启后再试。";
		String CARD_DIFFERENT = "卡号不一致，请更换上一张卡片。";
		String SYSTEM_EXCEPTION = "系统异常，请稍后再试。";
		String TWO_PASSWORD_ERROR = "您两次输入的密码不匹配，请重新输入。";
		String NET_NOT_USE = "网络不可用，请检查网络配置后重试！";
		String READ_CARD_FAILED = "读卡失败，请贴卡重试！";
	}
}
