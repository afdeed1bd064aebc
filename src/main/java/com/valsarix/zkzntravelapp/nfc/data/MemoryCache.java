/*
 * Holds in memory the state of the card being handled: the NFC tech objects, identifiers read from
 * the card, balance, trade list, per-network time limits and the process record. Most members are
 * plain fields with getters and setters, and they are lost when the process ends. Only the card
 * code is written through to FileCache and reloaded from it when the in-memory copy is empty.
 * Callers share one instance through getInstance, which creates it on first use, while init
 * replaces it with a fresh, empty one.
 */
package com.valsarix.zkzntravelapp.nfc.data;

import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.text.TextUtils;

import com.valsarix.zkzntravelapp.nfc.model.ProcessRecord;
import com.valsarix.zkzntravelapp.nfc.model.TradeInfo;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;

import java.util.List;

/**
 * 内存缓存
 */
public class MemoryCache {

	/**
	 * 本地内存缓存
	 */
	private static MemoryCache sInstance;

	private MemoryCache() {
	}

	/**
	 * Discards the current instance and every value it holds; any code still holding the old
	 * reference keeps seeing the old values.
	 */
	public static void init() {
		sInstance = new MemoryCache();
	}

	// 实现同步，保证只创建一次
	public synchronized static MemoryCache getInstance() {
		// Creates the instance lazily under the class lock, so getInstance also works when init
		// was never called.
		if (sInstance == null)
			sInstance = new MemoryCache();
		return sInstance;
	}

	/**
	 * Live NFC technology handles, stored as given; this class never connects or closes them.
	 */
	private IsoDep isoDep;
	private MifareClassic mifareClassic;
	/**
	 * Kept only in memory; FileCache.setCardAsn is a separate call, so setting this does not
	 * persist it.
	 */
	private String cardAsn;
	private CardBaseInfoResponse NFCCardBaseInfo;
	private CardBaseInfoResponse M1CardBaseInfo;
	private String tmpCardNo;//临时卡号
	private String validate;
	private String m1cardAsn; //M1的密钥
	private String uid; //M1卡 uid
	/**
	 * Stays false until setCradCanpay is called.
	 */
	private boolean CradCanpay=false;
	private List<TradeInfo> tradeInfos;

	private String cardCode;

	private boolean isFileCreate;
	private String seId;
	private String mobileNum;

	/**
	 * Starts as the string "0" rather than null, so getBalance returns "0" before setBalance is
	 * called.
	 */
	private String balance = "0";
	private String cardNo;
	private String cardMType;
	private String cardCType;
	private String issuerCode;
	private String cityCode;
	private String industryCode;
	private String cardType;

	// 手继充值交易号
	private String mbTradeNum;

	public boolean isCradCanpay() {
		return CradCanpay;
	}

	public void setCradCanpay(boolean cradCanpay) {
		CradCanpay = cradCanpay;
	}

	public String getCardAsn() {
		return cardAsn;
	}

	public void setCardAsn(String cardAsn) {
		this.cardAsn = cardAsn;
	}

	public void setIsoDep(IsoDep isoDep){
		this.isoDep=isoDep;
	}
	
	public IsoDep getIsoDep(){
		return this.isoDep;
	}
	
	/**
	 * 将从卡读取出来的uid数据存到缓存空间中
	 * @param uid
	 */
	public void setM1Uid(String uid){
		this.uid= uid;
	}
	
	/**
	 * 从缓存中获取uid
	 * @return
	 */
	public String getM1Uid(){
		return uid;
	}
	
	/**
	 * 设置M1卡缓存空间
	 * @param mifareClassic
	 */
	public void setMifareClassic(MifareClassic mifareClassic){
		this.mifareClassic=mifareClassic;
	}
	
	/**
	 * 获得MifareClassic 缓存对象
	 * @return
	 */
	public MifareClassic getMifareClassic(){
		return this.mifareClassic;
	}
	
	

	public String getTmpCardNo() {
		return tmpCardNo;
	}

	public void setTmpCardNo(String tmpCardNo) {
		this.tmpCardNo = tmpCardNo;
	}

	public String getValidate() {
		return validate;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}
	
	
	public void setNFCCardBaseInfo(CardBaseInfoResponse response){
		
		this.NFCCardBaseInfo = response;
	}
	
	public void setM1CardBaseInfo(CardBaseInfoResponse response){
		
		this.M1CardBaseInfo = response;
	}
	
	
	
		/**
		 *  设置M1卡密钥
		 * @param m1cardAsn
		 */
		public void setM1CardAsn(String m1cardAsn) {
			this.m1cardAsn = m1cardAsn;
		}

		/**
		 * 获得M1卡密钥
		 * @return
		 */
		public String getM1CardAsn() {
			return m1cardAsn;
		}
	

	
	
	public CardBaseInfoResponse getNFCCardBaseInfo(){
		
		return NFCCardBaseInfo;
	}
	
	public CardBaseInfoResponse getM1CardBaseInfo(){
		
		return M1CardBaseInfo;
	}
	
	public boolean isFileCreate() {
		return isFileCreate;
	}

	public void setFileCreate(boolean isFileCreate) {
		this.isFileCreate = isFileCreate;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getSeId() {
		return seId;
	}

	public void setSeId(String seId) {
		this.seId = seId;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCardCode() {
		// Both null and empty trigger the FileCache lookup, which needs FileCache.init to have run
		// because getInstance() would otherwise return null here. A null result leaves cardCode
		// null, so the lookup repeats on the next call.
		if (TextUtils.isEmpty(cardCode)) {
			cardCode = FileCache.getInstance().getCardCode();
		}
		return cardCode;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
		// setCardCode(null) clears the field and, because obj2Str returns null, removes the stored
		// key too. The boolean from FileCache is ignored, so a failed write still leaves the new
		// value in memory.
		FileCache.getInstance().setCardCode(cardCode);
	}

	public List<TradeInfo> getTradeInfos() {
		return tradeInfos;
	}

	public void setTradeInfos(List<TradeInfo> tradeInfos) {
		this.tradeInfos = tradeInfos;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardMType() {
		return cardMType;
	}

	public void setCardMType(String cardMType) {
		this.cardMType = cardMType;
	}

	public String getCardCType() {
		return cardCType;
	}

	public void setCardCType(String cardCType) {
		this.cardCType = cardCType;
	}

	public String getIssuerCode() {
		return issuerCode;
	}

	public void setIssuerCode(String issuerCode) {
		this.issuerCode = issuerCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getIndustryCode() {
		return industryCode;
	}

	public void setIndustryCode(String industryCode) {
		this.industryCode = industryCode;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	// 各网络类型的最大耗时
	private long QOS_2G_MAX_TIME = 6000;
	private long QOS_3G_MAX_TIME = 6000;
	private long QOS_4G_MAX_TIME = 3500;
	private long QOS_WIFI_MAX_TIME = 3500;
	/**
	 * Integer.MAX_VALUE widened to long, 2147483647, not Long.MAX_VALUE; these limits are mutable
	 * fields despite their constant-style names.
	 */
	private long OTHER_TIME = Integer.MAX_VALUE;

	public long getQOS_2G_MAX_TIME() {
		return QOS_2G_MAX_TIME;
	}

	public void setQOS_2G_MAX_TIME(long qOS_2G_MAX_TIME) {
		QOS_2G_MAX_TIME = qOS_2G_MAX_TIME;
	}

	public long getQOS_3G_MAX_TIME() {
		return QOS_3G_MAX_TIME;
	}

	public void setQOS_3G_MAX_TIME(long qOS_3G_MAX_TIME) {
		QOS_3G_MAX_TIME = qOS_3G_MAX_TIME;
	}

	public long getQOS_4G_MAX_TIME() {
		return QOS_4G_MAX_TIME;
	}

	public void setQOS_4G_MAX_TIME(long qOS_4G_MAX_TIME) {
		QOS_4G_MAX_TIME = qOS_4G_MAX_TIME;
	}

	public long getQOS_WIFI_MAX_TIME() {
		return QOS_WIFI_MAX_TIME;
	}

	public void setQOS_WIFI_MAX_TIME(long qOS_WIFI_MAX_TIME) {
		QOS_WIFI_MAX_TIME = qOS_WIFI_MAX_TIME;
	}

	public long getOTHER_TIME() {
		return OTHER_TIME;
	}

	public void setOTHER_TIME(long oTHER_TIME) {
		OTHER_TIME = oTHER_TIME;
	}

	public String getMbTradeNum() {
		return mbTradeNum;
	}

	public void setMbTradeNum(String mbTradeNum) {
		this.mbTradeNum = mbTradeNum;
	}

	/**
	 * In-memory copy only; FileCache keeps its own ProcessRecord under a separate key, and neither
	 * class updates the other.
	 */
	private ProcessRecord processRecord;

	public ProcessRecord getProcessRecord() {
		return processRecord;
	}

	public void setProcessRecord(ProcessRecord processRecord) {
		this.processRecord = processRecord;
	}

	/**
	 * Nulls the field only; the persisted record stays until FileCache.cleanProcessRecord is
	 * called.
	 */
	public void cleanProcessRecord() {
		processRecord = null;
	}
	
	
	private boolean isM1Card;
	
	private String surfaceCardNo;
	
	private String physicsNo; //物理卡号
	
	private String systemStatus;
	
	private String noteCode;
	
	private String payType;

	public void setSurfaceCardNo(String surfaceCardNo) {
		this.surfaceCardNo = surfaceCardNo;
	}
	
	
	public void setIsM1Card(boolean isM1Card) {
		this.isM1Card = isM1Card;
	}
	
	public boolean getIsM1Card() {
		return isM1Card;
	}
	
	public String getSurfaceCardNo() {
		return surfaceCardNo;
	}
	
	
	public String getPhysicsNo() {
		return physicsNo;
	}
	
	public void setPhysicsNo(String physicsNo) {
		this.physicsNo = physicsNo;
	}

	
	
	public void setSystemStatus(String systemStatus) {
		this.systemStatus = systemStatus;
	}
	
	public String getSystemStatus() {
		return systemStatus;
	}
	
	
	
	public void setNoteCode(String noteCode) {
		this.noteCode = noteCode;
	}
	
	public String getNoteCode() {
		return noteCode;
	}
	
	
	
	
	public void setPayType(String payType) {
		this.payType = payType;
	}
	
	public String getPayType() {
		return payType;
	}
	
	
	// 卡物理类型，默认"05"
	private String phyType="05";
	public String getPhyType() {
		return phyType;
	}
	
	/**
	 * 设置卡物理类型
	 * @param phyType
	 */
	public void setPhyType(String phyType) {
		this.phyType = phyType;
	}

}
