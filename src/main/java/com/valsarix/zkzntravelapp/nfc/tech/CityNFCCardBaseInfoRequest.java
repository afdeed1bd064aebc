package com.valsarix.zkzntravelapp.nfc.tech;

import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.ApduParseUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.Utils;

/**
 * Reads a CPU card's wallet the way the Jz and Lh requests do: select the application (the
 * transport one when the PPSE answers 9000, else the MOHURD one), file 0015 for the card number
 * and city, the balance, and up to ten trade records. Only cards of the city's own code may be
 * topped up (ContentManager.setCardCanPay).
 */
public abstract class CityNFCCardBaseInfoRequest extends ApduRequest {

    private static final String TAG = "NFCCardBaseInfoRequest";

    private final String localCityCode;

    protected CityNFCCardBaseInfoRequest(String localCityCode) {
        this.localCityCode = localCityCode;
    }

    @Override
    public ApduResponse run(ApduExecutor executor) throws Exception {
        CardBaseInfoResponse response = new CardBaseInfoResponse();
        boolean transport = selectWallet(executor);
        byte[] file0015 = executor.execute("00B0950000");
        String cardAsn = ApduParseUtils.toCardAsn(file0015).substring(transport ? 1 : 4);
        // Bytes 2 and 3 of 0015 are the city code.
        String cityCode = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(file0015)).substring(4, 8);
        L.i(TAG, "cardAsn=" + cardAsn + ", cityCode=" + cityCode);
        ContentManager.getInstance().setCardCanPay(localCityCode.equals(cityCode));

        String balance = ApduParseUtils.toBalance(executor.execute("805C000204"));
        for (int i = 1; i <= 10; i++) {
            byte[] record = executor.executeNotCheck(toApdu(i, (byte) 0xC4));
            if (Utils.getSW1SW2(record) != 0x9000) {
                break; // 6A83: no more records
            }
            if (!"0".equals(ApduParseUtils.toMoney(record))) {
                CardBaseInfoResponse.Trade trade = response.new Trade();
                trade.setTradeDate(ApduParseUtils.toDate(record));
                trade.setTradeTime(ApduParseUtils.toTime(record));
                trade.setTradeType(ApduParseUtils.toType(record));
                trade.setTradeMoney(ApduParseUtils.toMoney(record));
                response.getTradeInfo().add(trade);
            }
        }
        response.setBalance(balance);
        response.setCardAsn(cardAsn);
        response.setCardAsnId(ApduParseUtils.toCardNo(file0015));
        response.setCityCode(cityCode);
        return response;
    }

    /** Selects the wallet application; true for a transport (JT) card, false for a MOHURD card. */
    static boolean selectWallet(ApduExecutor executor) throws Exception {
        byte[] ppse = null;
        try {
            ppse = executor.execute("00A404000E325041592E5359532E444446303100");
        } catch (Exception e) {
            // not a transport card
        }
        if ("9000".equals(ApduParseUtils.getSw1Sw2(ppse))) {
            executor.execute("00A4040008A000000632010105");
            return true;
        }
        executor.execute("00A404000E315041592E5359532E4444463031");
        executor.execute("00A40000023F00");
        executor.execute("00A4040008A00000000386980701");
        return false;
    }
}
