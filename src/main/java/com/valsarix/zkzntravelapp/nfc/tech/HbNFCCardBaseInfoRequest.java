/*
 * Reads a transit card over APDU and builds a CardBaseInfoResponse from it. A first select decides
 * the branch. Status 9000 takes the transport path: it selects another application, reads city
 * code bytes to set the shared ContentManager pay flag, and picks one of two balance commands. Any
 * other result is handled as a 住建部 card, which also gets a second pass over a recharge record
 * file. Both paths read file0015 for the ASN and card number, read up to ten trade records, skip
 * zero-amount entries, and return the balance, ASN and card number.
 */
package com.valsarix.zkzntravelapp.nfc.tech;

import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.ApduParseUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.StringUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Utils;

public class HbNFCCardBaseInfoRequest extends ApduRequest {
    /**
     * 卡基本信息
     */

    private static final String TAG = "NFCCardBaseInfoRequest";


    @Override
    public ApduResponse run(ApduExecutor apduExecutor) throws Exception {

        CardBaseInfoResponse cardBaseInfoResponse = new CardBaseInfoResponse();



        L.i(TAG, "============CardBaseInfoRequest=============");

        byte[] response = null;

        // A failed select is swallowed and leaves response null; transport is then false and the
        // card is read the other way.
        try {

            response = apduExecutor.execute("00A404000E325041592E5359532E444446303100");
        }catch (Exception e){
            // 选择失败时按住建部卡处理
        }


        boolean transport = "9000".equals(ApduParseUtils.getSw1Sw2(response));


        // Stays 0 on the 住建部 path, so that path always uses the second balance command.
        int balanceCmdFlag = 0;

        if (!transport) {
            L.i("UI", "-----------------------------------");
        } else {
            // Runs with execute, which checks the status, so a failure here throws out of run
            // before any file is read.
            apduExecutor.execute("00A4040008A000000632010105");
            L.i("UI", "-----------------------------------");

        }

        byte[] file0015 = apduExecutor.execute("00B0950000");
        // Set true before branching; only the transport branch can reset it. The flag lives in a
        // singleton, so it reflects the most recently read card.
        ContentManager.getInstance().setCardCanPay(true);

        String asn;
        if (!transport) { //住建部卡
            // Drops four leading characters here but only one on the transport path, e.g.
            // "1234567890" becomes "567890" here and "234567890" there. A result shorter than four
            // characters throws.
            asn=ApduParseUtils.toCardAsn(file0015).substring(4);
            L.i("UI", "贴片卡号cardAsn住建部：" + asn);
            L.i("UI", "住建部：城市代码"+CharUtils.bytesToHexString(CharUtils.stripSW1SW2(file0015)).substring(4,8));

        } else {

            // 判断城市
            asn=ApduParseUtils.toCardAsn(file0015).substring(1);
            L.i("UI", "贴片卡号cardAsn交通部：" + asn);


            //城市代码获取
            byte[] response2 = apduExecutor.execute("00B0850000");
            String code = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(response2));

            // Hex characters 4 to 7 are data bytes 2 and 3 of the stripped response, so the
            // response must hold at least 4 data bytes or substring throws.
            String cityCode = code.substring(4, 8);
            L.i("UI", "交通部：城市代码"+cityCode);
            //仅城市代码4970的卡可支付
            if("4970".equals(cityCode)){
                ContentManager.getInstance().setCardCanPay(true);
            }else {
                ContentManager.getInstance().setCardCanPay(false);
            }

            // 按该字段选择读余额指令
            byte[] response3 = apduExecutor.execute("00B0850000");
            String code2 = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(response3));
            // Hex characters 30 to 33 are data bytes 15 and 16, so at least 17 data bytes are
            // needed. If those bytes are 12 00, code3 is "1200" and balanceCmdFlag becomes 1.
            String code3 = code2.substring(30, 34);

            if (code3.equals("0300") || code3.equals("1200") || code3.equals("2000")) {
                balanceCmdFlag = 1;
            }


        }


        String cardNo = ApduParseUtils.toCardNo(file0015);

        L.i("UI", "cardNo--->" + cardNo);




        String balance = "";
        // A balanceCmdFlag of 1 picks the first balance command, 0 (the default) picks
        // the other one.
        if (balanceCmdFlag !=0) {
            balance = ApduParseUtils.toBalance(apduExecutor.execute("805C000204"));
        } else {
            balance = ApduParseUtils.toBalance(apduExecutor.execute("805C030204"));
        }
        L.i("UI", "余额--->" + balance);
        for (int i = 1; i < 11; i++) {
            // Reads record i for i = 1 to 10. executeNotCheck returns the raw reply without
            // checking the status, so the loop can inspect the status word itself and stop at
            // 6A83.
            byte[] bytes = apduExecutor.executeNotCheck("00B20" + StringUtil.decToHex(i) + "C400");
            int sw1sw2 = Utils.getSW1SW2(bytes);
            //6A83
            if (sw1sw2 == 0x6A83) {//NOT FOUND RECORD
                break;
            }
            String money = ApduParseUtils.toMoney(bytes);
            L.i("UI", money);
            // This compares strings, so only an amount rendered exactly as "0" is skipped.
            if (!"0".equals(money)) {
                CardBaseInfoResponse.Trade trade = cardBaseInfoResponse.new Trade();
                trade.setTradeDate(ApduParseUtils.toDate(bytes));
                trade.setTradeTime(ApduParseUtils.toTime(bytes));
                trade.setTradeType(ApduParseUtils.toType(bytes));
                L.i("UI", ApduParseUtils.toType(bytes));
                trade.setTradeMoney(ApduParseUtils.toMoney(bytes));
                cardBaseInfoResponse.getTradeInfo().add(trade);
            }
        }

        if (!transport) { //住建部卡
            L.i("UI", "住建部卡，加读充值记录");


            // Like the loop above, this uses executeNotCheck, so a missing record or file ends the
            // loop.
            for (int i = 1; i < 11; i++) {
                byte[] bytes = apduExecutor.executeNotCheck("00B20" + StringUtil.decToHex(i) + "D400");
                // Stricter than the first loop: any status other than 9000 ends it, not just 6A83.
                if (Utils.getSW1SW2(bytes) != 0x9000) {//NOT FOUND RECORD OR FILE
                    break;
                }
                String money = ApduParseUtils.toMoney(bytes);
                L.i("UI", money);
                if (!"0".equals(money)) {
                    CardBaseInfoResponse.Trade trade = cardBaseInfoResponse.new Trade();
                    trade.setTradeDate(ApduParseUtils.toDate(bytes));
                    trade.setTradeTime(ApduParseUtils.toTime(bytes));
                    trade.setTradeType(ApduParseUtils.toType(bytes));
                    L.i("UI", ApduParseUtils.toType(bytes));
                    trade.setTradeMoney(ApduParseUtils.toMoney(bytes));
                    cardBaseInfoResponse.getTradeInfo().add(trade);
                }
            }
        }


        // Among the scalar fields, only these three are set, so cardIndex, cityCode and the rest
        // stay null in the result.
        cardBaseInfoResponse.setBalance(balance);
        cardBaseInfoResponse.setCardAsn(asn);
        cardBaseInfoResponse.setCardAsnId(cardNo);
        return cardBaseInfoResponse;
    }



    /**
     * Parses the city code with ApduParseUtils.toCityCode and logs it under the tag devtag before
     * returning it unchanged.
     */
    private String solveWithCityCode(byte[] response) {
        String cityCode = ApduParseUtils.toCityCode(response);
        L.i("devtag", "城市代码：" + cityCode);
        return cityCode;
    }

}
