/*
 * Facade over three singletons: MemoryCache holds per-session card and transaction state,
 * FileCache persists a few values, and RemoteData performs the server requests. init must run
 * before getInstance; until then getInstance returns null and every call through it fails. Most
 * getters and setters touch memory only, so their values are lost when the process ends. Trade
 * infos, the process record, issuer code and card code are written to both caches and read from
 * memory first, falling back to the file copy. The request methods pass their argument straight to
 * RemoteData and let MyHttpException propagate.
 */
package com.valsarix.zkzntravelapp.nfc.common;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;

import com.valsarix.zkzntravelapp.nfc.data.FileCache;
import com.valsarix.zkzntravelapp.nfc.data.MemoryCache;
import com.valsarix.zkzntravelapp.nfc.data.RemoteData;
import com.valsarix.zkzntravelapp.nfc.exception.MyHttpException;
import com.valsarix.zkzntravelapp.nfc.model.ApplyTradeNoRequest;
import com.valsarix.zkzntravelapp.nfc.model.ApplyTradeNoResponse;
import com.valsarix.zkzntravelapp.nfc.model.ProcessRecord;
import com.valsarix.zkzntravelapp.nfc.model.RechargeConfirmResponse;
import com.valsarix.zkzntravelapp.nfc.model.RechargeResponseNew;
import com.valsarix.zkzntravelapp.nfc.model.TradeInfo;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResponseNew;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResultResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;

import java.util.List;

public class ContentManager {

	/**
	 * Assigned only by init; stays null before the first call.
	 */
	private static ContentManager sInstance;

	/**
	 * The caches are initialised before RemoteData; FileCache needs the context, which is not kept
	 * by this object.
	 */
	private ContentManager(Context context) {
		MemoryCache.init();
		FileCache.init(context);
		RemoteData.init();
	}

	/**
	 * Replaces any earlier instance on each call. RemoteData.init runs once in the constructor and
	 * again here, so it runs twice per init.
	 */
	public static void init(Context context) {
		sInstance = new ContentManager(context);
		RemoteData.init();
	}

	public static ContentManager getInstance() {
		return sInstance;
	}

	public boolean isCardCanPay() {
		return MemoryCache.getInstance().isCradCanpay();
	}

	public void setCardCanPay(boolean isCanPay) {
		MemoryCache.getInstance().setCradCanpay(isCanPay);
	}

	/**
	 * The first-load flag goes to FileCache rather than memory, so it survives restarts; the
	 * boolean returned is whatever FileCache reports.
	 */
	public boolean setIsFirstLoad(boolean isFirstLoad) {
		return FileCache.getInstance().setIsFirstLoad(isFirstLoad);
	}

	public boolean getIsFirstLoad() {
		return FileCache.getInstance().getIsFirstLoad();
	}

	public void setIsM1Card(boolean isM1Card) {
		MemoryCache.getInstance().setIsM1Card(isM1Card);

	}

	public boolean getIsM1Card() {
		return MemoryCache.getInstance().getIsM1Card();
	}

	public void setM1Uid(String m1Uid) {
		MemoryCache.getInstance().setM1Uid(m1Uid);
	}

	public String getM1Uid() {
		return MemoryCache.getInstance().getM1Uid();
	}

	public void setCityCode(String cityCode) {
		MemoryCache.getInstance().setCityCode(cityCode);
	}

	public String getCityCode() {
		return MemoryCache.getInstance().getCityCode();
	}

	public String getSeId() {
		return MemoryCache.getInstance().getSeId();
	}

	public void setSeId(String seId) {
		MemoryCache.getInstance().setSeId(seId);
	}

	public void setMobileNum(String mobileNum) {
		MemoryCache.getInstance().setMobileNum(mobileNum);
	}

	public String getMobileNum() {
		return MemoryCache.getInstance().getMobileNum();
	}

	public String getPhysicsNo() {
		return MemoryCache.getInstance().getPhysicsNo();
	}

	public void setPhysicsNo(String physicsNo) {
		MemoryCache.getInstance().setPhysicsNo(physicsNo);
	}

	public String getTmpCardNo() {
		return MemoryCache.getInstance().getTmpCardNo();
	}

	public void setTmpCardNo(String tmpCardNo) {
		MemoryCache.getInstance().setTmpCardNo(tmpCardNo);
	}

	public String getCardNo() {
		return MemoryCache.getInstance().getCardNo();
	}

	public void setCardNo(String cardNo) {
		MemoryCache.getInstance().setCardNo(cardNo);
	}

	public String getPhyType() {
		return MemoryCache.getInstance().getPhyType();
	}

	public void setPhyType(String phyType) {
		MemoryCache.getInstance().setPhyType(phyType);
	}

	public void setCardType(String cardType) {
		MemoryCache.getInstance().setCardType(cardType);
	}

	public String getCardType() {
		return MemoryCache.getInstance().getCardType();
	}

	public String getBalance() {
		return MemoryCache.getInstance().getBalance();
	}

	public void setBalance(String balance) {
		MemoryCache.getInstance().setBalance(balance);
	}

	public String getValidate() {
		return MemoryCache.getInstance().getValidate();
	}

	public void setValidate(String validate) {
		MemoryCache.getInstance().setValidate(validate);
	}

	/**
	 * Falls back to the file copy when the memory list is null or empty; for example an empty
	 * memory list after a restart returns the persisted list, which may itself be null.
	 */
	public List<TradeInfo> getTradeInfos() {
		List<TradeInfo> infos = MemoryCache.getInstance().getTradeInfos();
		if (infos == null || infos.isEmpty()) {
			infos = FileCache.getInstance().getTradeInfos();
		}
		return infos;
	}

	/**
	 * Writes to both caches so the file fallback in getTradeInfos returns the latest list after
	 * memory is lost.
	 */
	public void setTradeInfos(List<TradeInfo> infos) {
		MemoryCache.getInstance().setTradeInfos(infos);
		FileCache.getInstance().setTradeInfos(infos);
	}

	/**
	 * The timeout values live only in memory and are not restored from file.
	 */
	public long getQOS_2G_MAX_TIME() {
		return MemoryCache.getInstance().getQOS_2G_MAX_TIME();
	}

	public void setQOS_2G_MAX_TIME(long timeout) {
		MemoryCache.getInstance().setQOS_2G_MAX_TIME(timeout);
	}

	public long getQOS_3G_MAX_TIME() {
		return MemoryCache.getInstance().getQOS_3G_MAX_TIME();
	}

	public void setQOS_3G_MAX_TIME(long timeout) {
		MemoryCache.getInstance().setQOS_3G_MAX_TIME(timeout);
	}

	public long getQOS_4G_MAX_TIME() {
		return MemoryCache.getInstance().getQOS_4G_MAX_TIME();
	}

	public void setQOS_4G_MAX_TIME(long timeout) {
		MemoryCache.getInstance().setQOS_4G_MAX_TIME(timeout);
	}

	public long getQOS_WIFI_MAX_TIME() {
		return MemoryCache.getInstance().getQOS_WIFI_MAX_TIME();
	}

	public void setQOS_WIFI_MAX_TIME(long timeout) {
		MemoryCache.getInstance().setQOS_WIFI_MAX_TIME(timeout);
	}

	public long getOTHER_TIME() {
		return MemoryCache.getInstance().getOTHER_TIME();
	}

	public void setOTHER_TIME(long timeout) {
		MemoryCache.getInstance().setOTHER_TIME(timeout);
	}

	public void setMbTradeNum(String mbTradeNum) {
		MemoryCache.getInstance().setMbTradeNum(mbTradeNum);
	}

	public String getMbTradeNum() {
		return MemoryCache.getInstance().getMbTradeNum();

	}

	/**
	 * Unlike getTradeInfos, this falls back only on null, so a non-null record in memory always
	 * wins.
	 */
	public ProcessRecord getProcessRecord() {
		ProcessRecord record = MemoryCache.getInstance().getProcessRecord();
		if (record == null) {
			record = FileCache.getInstance().getProcessRecord();
		}
		return record;
	}

	/**
	 * Write-through keeps the file copy current so getProcessRecord can recover it when memory is
	 * empty.
	 */
	public void setProcessRecord(ProcessRecord record) {
		MemoryCache.getInstance().setProcessRecord(record);
		FileCache.getInstance().setProcessRecord(record);
	}

	/**
	 * Both caches must be cleared; clearing only memory would make the next getProcessRecord find
	 * null there and reload the old record from file.
	 */
	public void cleanProcessRecord() {
		MemoryCache.getInstance().cleanProcessRecord();
		FileCache.getInstance().cleanProcessRecord();
	}

	public void setSystemStatus(String status) {
		MemoryCache.getInstance().setSystemStatus(status);
	}

	public String getSystemStatus() {
		return MemoryCache.getInstance().getSystemStatus();
	}

	public boolean isFileCreate() {
		return MemoryCache.getInstance().isFileCreate();
	}

	public void setFileCreate(boolean isFileCreate) {
		MemoryCache.getInstance().setFileCreate(isFileCreate);
	}

	public void setNoteCode(String noteCode) {
		MemoryCache.getInstance().setNoteCode(noteCode);
	}

	public String getNoteCode() {
		return MemoryCache.getInstance().getNoteCode();
	}

	/**
	 * Only null in memory triggers the file lookup, so an empty string held in memory is returned
	 * as is.
	 */
	public String getIssuerCode() {
		if (MemoryCache.getInstance().getIssuerCode() == null) {
			return FileCache.getInstance().getIssuerCode();
		}
		return MemoryCache.getInstance().getIssuerCode();
	}

	/**
	 * Stored in both caches so getIssuerCode can recover the value from file after memory is
	 * cleared.
	 */
	public void setIssuerCode(String issuerCode) {
		MemoryCache.getInstance().setIssuerCode(issuerCode);
		FileCache.getInstance().setIssuerCode(issuerCode);

	}

	/**
	 * Same memory-then-file lookup as getIssuerCode, again only on null.
	 */
	public String getCardCode() {
		if (MemoryCache.getInstance().getCardCode() == null) {
			return FileCache.getInstance().getCardCode();
		}
		return MemoryCache.getInstance().getCardCode();
	}

	public void setCardCode(String cardCode) {
		MemoryCache.getInstance().setCardCode(cardCode);
		FileCache.getInstance().setCardCode(cardCode);
	}

	/**
	 * The IsoDep object is kept in memory only and is not persisted.
	 */
	public void setIsoDep(IsoDep isoDep) {
		MemoryCache.getInstance().setIsoDep(isoDep);
	}

	public IsoDep getIsoDep() {
		return MemoryCache.getInstance().getIsoDep();
	}

	public void setM1CardAsn(String asn) {
		MemoryCache.getInstance().setM1CardAsn(asn);
	}

	public String getM1CardAsn() {
		return MemoryCache.getInstance().getM1CardAsn();
	}

	public void setMifareClassic(MifareClassic mifareClassic) {
		MemoryCache.getInstance().setMifareClassic(mifareClassic);
	}

	public MifareClassic getMifareClassic() {
		return MemoryCache.getInstance().getMifareClassic();
	}

	/**
	 * NFC and M1 card info are held in separate slots, so setting one leaves the other unchanged.
	 */
	public void setNFCCardBaseInfo(CardBaseInfoResponse cardInfo) {
		MemoryCache.getInstance().setNFCCardBaseInfo(cardInfo);
	}

	public CardBaseInfoResponse getNFCCardBaseInfo() {
		return MemoryCache.getInstance().getNFCCardBaseInfo();
	}

	public void setM1CardBaseInfo(CardBaseInfoResponse cardInfo) {
		MemoryCache.getInstance().setM1CardBaseInfo(cardInfo);
	}

	public CardBaseInfoResponse getM1CardBaseInfo() {
		return MemoryCache.getInstance().getM1CardBaseInfo();
	}

	public String getCardAsn() {
		return MemoryCache.getInstance().getCardAsn();
	}

	public void setCardAsn(String asn) {
		MemoryCache.getInstance().setCardAsn(asn);
	}

	public void setPayType(String payType) {
		MemoryCache.getInstance().setPayType(payType);
	}

	public String getPayType() {
		return MemoryCache.getInstance().getPayType();
	}

	/**
	 * Passes the JSON string unchanged to RemoteData; failures surface as MyHttpException to the
	 * caller.
	 */
	public UpdateFileResponseNew updateFileReq(String json) throws MyHttpException {
		return RemoteData.getInstance().updateFileReq(json);
	}

	public UpdateFileResultResponse updateFileResultReq(String requestContent) throws MyHttpException {
		return RemoteData.getInstance().updateFileResultReq(requestContent);
	}

	public RechargeResponseNew recharge(String json) throws MyHttpException {
		return RemoteData.getInstance().recharge(json);
	}

	/**
	 * The name differs from the RemoteData method it calls, rechargeResultReq.
	 */
	public RechargeConfirmResponse confirmRecharge(String json) throws MyHttpException {
		return RemoteData.getInstance().rechargeResultReq(json);
	}

	/**
	 * Unlike the other requests, this one takes a typed request object instead of a JSON string.
	 */
	public ApplyTradeNoResponse applyTradeNoReq(ApplyTradeNoRequest requestContent) throws MyHttpException {
		return RemoteData.getInstance().applyTradeNoReq(requestContent);
	}
}
