/*
 * Persists card and recharge state in the app's default SharedPreferences, through one instance
 * that init(Context) must create before getInstance() returns anything but null. Each value is
 * Java-serialized, Base64-encoded and stored as a string, and getters reverse this and cast back
 * to the expected type. Any failure comes back as null, or as true for the first-load flag. The
 * recharge confirmation request is also encrypted with the card asn as key, so the same asn must
 * be passed to read it back. Setters use commit(), so they block until the write ends and return
 * whether it succeeded.
 */
package com.valsarix.zkzntravelapp.nfc.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.valsarix.zkzntravelapp.nfc.model.ProcessRecord;
import com.valsarix.zkzntravelapp.nfc.model.RechargeConfirmRequest;
import com.valsarix.zkzntravelapp.nfc.model.TradeInfo;
import com.valsarix.zkzntravelapp.nfc.utils.DesAlaorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 本地文件缓存
 */
public class FileCache {

	/**
	 * Replaced on every init call and null until the first one, so getInstance callers must run
	 * after init.
	 */
	private static FileCache sInstance;

	/**
	 * Default SharedPreferences of the Context given to init, so the keys below must not clash
	 * with other keys written to the same default preferences.
	 */
	private SharedPreferences mPrefs;

	/*************** 缓存的key **************/

	/** 是否第一次加载 */
	private static final String IS_FIRST_LOAD = "is_first_load";
	/** Card asn */
	private static final String CACHE_CARD_ASN = "card_asn";
	/** Card Code */
	private static final String CACHE_CARD_CODE = "card_code";
	/** Transactions */
	private static final String CACHE_TRADE_INFOS = "trade_infos";
	/** ChargeAfirmRequest */
	private static final String CACHE_RECHARGE_COMFIRM_REQ = "recharge_confirm_req";
	/** ProcessRecord */
	private static final String CACHE_PROCESS_RECORD = "process_record";
	
	/** IssuerCode */
	private static final String CACHE_ISSUER_CODE = "issuer_code";

	private FileCache(Context context) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void init(Context context) {
		sInstance = new FileCache(context);
	}

	public static FileCache getInstance() {
		return sInstance;
	}

	/*************************** 是否是第一次加载 ****************************/
	
	public boolean setIsFirstLoad(boolean isFirst){
		try {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putBoolean(IS_FIRST_LOAD, isFirst);
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean getIsFirstLoad(){
		try {
			return mPrefs.getBoolean(IS_FIRST_LOAD, true); //默认为true
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the key holds a non-boolean value, since getBoolean then throws
		// ClassCastException, so a bad entry also reads as a first load.
		return true;
	}


	/*************************** 缓存Card asn **************************/

	public boolean setCardAsn(String asn) {
		try {
			SharedPreferences.Editor editor = mPrefs.edit();
			// obj2Str(null) returns null, and putString with null removes the key, so
			// setCardAsn(null) clears the stored asn.
			editor.putString(CACHE_CARD_ASN, obj2Str(asn));
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getCardAsn() {
		try {
			// With nothing stored, getString yields null and str2Obj rejects it with
			// IllegalArgumentException, so the catch prints the trace and returns null; a stored
			// value of another type fails the cast the same way.
			return (String) str2Obj(mPrefs.getString(CACHE_CARD_ASN, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*************************** 缓存Card code **************************/

	public boolean setCardCode(String code) {
		try {
			SharedPreferences.Editor editor = mPrefs.edit();
			// MemoryCache.setCardCode writes through here on every set, and
			// MemoryCache.getCardCode reads this back when its own copy is empty.
			editor.putString(CACHE_CARD_CODE, obj2Str(code));
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getCardCode() {
		try {
			return (String) str2Obj(mPrefs.getString(CACHE_CARD_CODE, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*************************** 缓存Card交易记录 **************************/

	public boolean setTradeInfos(List<TradeInfo> tradeInfos) {
		try {
			SharedPreferences.Editor editor = mPrefs.edit();
			// writeObject needs the list and every TradeInfo in it to be Serializable; otherwise
			// the NotSerializableException is caught and false is returned.
			editor.putString(CACHE_TRADE_INFOS, obj2Str(tradeInfos));
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public List<TradeInfo> getTradeInfos() {
		try {
			// The cast is unchecked because of erasure, so a stored list holding other element
			// types passes here and only fails where an element is used as a TradeInfo.
			return (List<TradeInfo>) str2Obj(mPrefs.getString(CACHE_TRADE_INFOS, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*************************** 删除，缓存，读取充值确认请求 **************************/
	public boolean setRechargeConfirmRequest(RechargeConfirmRequest request, String asn) {
		try {
			SharedPreferences.Editor editor = mPrefs.edit();
			// obj2EncStr serializes the request and encrypts it with asn before Base64, so
			// getRechargeConfirmRequest can only read it back with the same asn.
			editor.putString(CACHE_RECHARGE_COMFIRM_REQ, obj2EncStr(request, asn));
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean cleanRechargeConfirmRequest() {
		try {
			SharedPreferences.Editor editor = mPrefs.edit();
			// Passing null to putString removes the key, after which getRechargeConfirmRequest
			// returns null at its empty check.
			editor.putString(CACHE_RECHARGE_COMFIRM_REQ, null);
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 使用传入的密钥解析该内容
	 * 
	 * @param asn
	 * @return
	 */
	public RechargeConfirmRequest getRechargeConfirmRequest(String asn) {

		String encStr = mPrefs.getString(CACHE_RECHARGE_COMFIRM_REQ, null);
		// Missing or empty entries return early, avoiding the IllegalArgumentException that
		// encStr2Obj raises for null.
		if (TextUtils.isEmpty(encStr))
			return null;
		try {
			// Any exception from decoding, decryption, deserialization or the cast is caught below
			// and reported as null.
			return (RechargeConfirmRequest) encStr2Obj(encStr, asn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*************************** 一些工具方法 **************************/

	/**
	* Object转成字符串
	* 
	* @return String
	* @throws Exception
	*/
	private String obj2Str(Object obj) throws Exception {
		// Null maps to a null string, which the setters pass to putString, removing the key
		// instead of storing a value.
		if (obj == null)
			return null;

		ObjectOutputStream oos = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);

			// Base64.DEFAULT wraps long output with line breaks; the matching DEFAULT decode in
			// str2Obj accepts them.
			return new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			// Rethrown so each public setter's catch turns the failure into false, while the
			// finally still closes the stream.
			throw e;
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	* 字符串转成Object
	* 
	* @param str
	* @return Object
	*/
	@SuppressWarnings("resource")
	private Object str2Obj(String str) throws Exception {
		// Null is rejected rather than returned, so each getter's catch is what turns a missing
		// key into null.
		if (str == null)
			throw new IllegalArgumentException("str can not null.");

		ObjectInputStream ois = null;
		try {
			byte[] bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bais);
			// Returns whatever class was serialized, and callers cast it; if a stored class no
			// longer matches its serialized form, readObject throws and the caller returns null.
			return ois.readObject();
		} catch (Exception e) {
			throw e;
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	* Object转成加密的密文字符串
	* 
	* @return String
	* @throws Exception
	*/
	public static String obj2EncStr(Object obj, String asn) throws Exception {
		// Public and static, so ciphertext can be produced without the singleton; asn is the key
		// passed to DesAlaorithm.symmetricEncrypto.
		if (obj == null)
			return null;

		ObjectOutputStream oos = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// Encryption runs on the raw serialized bytes, so the stored string is Base64 of
			// ciphertext.
			byte[] encBytes = DesAlaorithm.symmetricEncrypto(baos.toByteArray(), asn);

			return new String(Base64.encode(encBytes, Base64.DEFAULT));
		} catch (Exception e) {
			throw e;
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	* 密文字符串转成Object
	* 
	* @param str
	* @return Object
	*/
	@SuppressWarnings("resource")
	public static Object encStr2Obj(String str, String asn) throws Exception {
		if (str == null)
			throw new IllegalArgumentException("str can not null.");

		ObjectInputStream ois = null;
		try {
			byte[] encBytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
			// Reverses obj2EncStr step by step: Base64 decode, then decrypt with asn, then
			// deserialize.
			byte[] bytes = DesAlaorithm.symmetricDecrypto(encBytes, asn);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bais);
			return ois.readObject();
		} catch (Exception e) {
			throw e;
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	/*************************** 过程记录 **************************/
	
	
	/** 获取过程记录 */
	public ProcessRecord getProcessRecord() {
		// The empty check comes first, so the normal no-record case returns null without printing
		// an exception.
		String str = mPrefs.getString(CACHE_PROCESS_RECORD, null);
		if (TextUtils.isEmpty(str))
			return null;
		
		try {
			return (ProcessRecord) str2Obj(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/** 清除过程记录 */
	public boolean cleanProcessRecord() {
		try {
			SharedPreferences.Editor editor = mPrefs.edit();
			// Null removes the key; MemoryCache.cleanProcessRecord clears only its in-memory copy,
			// so a record is dropped from both places only when both are called.
			editor.putString(CACHE_PROCESS_RECORD, null);
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 保存过程记录 */
	public boolean setProcessRecord(ProcessRecord processRecord) {
		try {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString(CACHE_PROCESS_RECORD, obj2Str(processRecord));
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/********************** 发行城市 ***********************/
	public boolean setIssuerCode(String code) {
		// Uses the same Base64 serialization as the other setters, so getIssuerCode reads it back
		// with str2Obj.
		return setPrefStr(CACHE_ISSUER_CODE, code);
	}
	public String getIssuerCode() {
		try {
			return (String) str2Obj(mPrefs.getString(CACHE_ISSUER_CODE, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	/**
	 * Serializes obj, stores it under key and commits; any failure, including a non-Serializable
	 * obj, yields false.
	 */
	private boolean setPrefStr(String key, Object obj) {
		try {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString(key, obj2Str(obj));
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
