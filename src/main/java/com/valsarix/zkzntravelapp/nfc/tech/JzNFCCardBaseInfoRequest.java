/*
 * Reads a CPU card over NFC by sending a fixed sequence of APDU commands through the given
 * executor, and packs the results into a CardBaseInfoResponse. A first SELECT picks one of two
 * branches. Each branch selects its own applications, cuts the card number at its own offset and
 * sets the shared ContentManager pay flag from its own city code and enable byte. Both branches
 * then read the balance and up to ten transaction records; the first branch also reads up to ten
 * recharge records. A final command supplies the card's trade sequence number. Later reads depend
 * on the earlier selections, so the command order must be kept.
 */
package com.valsarix.zkzntravelapp.nfc.tech;

import android.text.TextUtils;
import android.util.Log;

import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.ApduParseUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.StringUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Utils;

/**
 * Holds per-run state in fields, so one instance should not run two reads at the same time.
 */
public class JzNFCCardBaseInfoRequest extends ApduRequest {

    private static final String TAG = "NFCCardBaseInfoRequest";
    /**
     * Rebuilt on each run as the signed decimal value of every response byte, joined with no
     * separator. For example, bytes 0x12, 0xA0 give "18-96". It is only logged.
     */
    private  String file0015Digits;//0015
    /**
     * Lets only the first record of type "02" in the transaction loop get the extra index,
     * terminal and TAC lookup.
     */
    private boolean flagR=true;

    /**
     * Returns the response once every step succeeds. Exceptions from execute, from substring on
     * short responses or from parseInt propagate to the caller. Only the first SELECT is guarded.
     */
    @Override
    public ApduResponse run(ApduExecutor executor) throws Exception {
        // Reset here because the field outlives a call; without it, a second read would never look
        // up a TAC.
        flagR=true;
        CardBaseInfoResponse response = new CardBaseInfoResponse();
        L.i(TAG, "NfcApduExecutor============CardBaseInfoRequest=============");
        byte[] selftResponse = null;
        // 判断文件类型
        boolean isBuildCard;
        try {
            selftResponse = executor.execute("00A404000E325041592E5359532E444446303100");
        } catch (Exception e) {
            // a failed selection is treated like a non-9000 status word
        }
        // Any status other than 9000 from the first SELECT, including a failed selection, routes
        // the card to the first branch.
        isBuildCard = !"9000".equals(ApduParseUtils.getSw1Sw2(selftResponse));



        if (isBuildCard) { // 住建部卡
            executor.execute("00A404000E315041592E5359532E4444463031");
            executor.execute("00A40000023F00");
            executor.execute("00A4040008A00000000386980701");
            L.i("NfcApduExecutorUI", "-----------------------------------");
        } else {
            executor.execute("00A4040008A000000632010105");
            L.i("NfcApduExecutorUI", "-----------------------------------");
        }

        // 文件类型是一样的
        byte[] r0015file = executor.execute("00B0950000");
        file0015Digits = "";
        for (int i = 0; i < r0015file.length; i++) {
            file0015Digits =file0015Digits +r0015file[i] ;
        }
        Log.e("NfcApduExecutorexecutor0015文件", "ApduCpurun: "+file0015Digits );
        String cardAsn;
        if (isBuildCard) {
            // 支持住建部，一卡通的判断
            cardAsn = ApduParseUtils.toCardAsn(r0015file).substring(4);
            L.i("NfcApduExecutorUI", "ApduCpu贴片卡号cardAsn住建部：" + cardAsn);

            // In the hex string, two characters make one byte, so characters 4 to 8 are bytes 2
            // and 3 of the file.
            String cityCode = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(r0015file)).substring(4, 8);
            byte[] file1001 = executor.execute("00B0850000");
            String cardType = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(file1001)).substring(0, 2); //cardType
            String date = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(file1001));  //date
            L.i("NfcApduExecutorUI", "ApduCpu住建部：" + "城市代码" + cityCode + "cardType" + cardType);
            L.i("NfcApduExecutorUI", "ApduCpu住建部：" + "制卡时间" + date);
            // Characters 56 to 58 are byte 28 of the file, so the file must hold at least 29 data
            // bytes.
            String enableFlag = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(r0015file)).substring(56, 58);
            L.i("NfcApduExecutorUI", "ApduCpu住建部：" + "启用标识" + enableFlag);
            // Payment is allowed only when both the city code and an enable flag of "01" match;
            // any other city clears the flag.
            if ("4540".equals(cityCode)) {
                ContentManager.getInstance().setCardCanPay(true);
                if ("01".equals(enableFlag)) {
                    ContentManager.getInstance().setCardCanPay(true);
                } else {
                    ContentManager.getInstance().setCardCanPay(false);
                }
            } else {
                ContentManager.getInstance().setCardCanPay(false);
            }
        } else {
            cardAsn = ApduParseUtils.toCardAsn(r0015file).substring(1);
            L.i("NfcApduExecutorUI", "ApduCpu贴片卡号cardAsn交通部：" + cardAsn);
            //个人信息
            byte[] file1001 = executor.execute("00B0850000");
            // Characters 28 to 32 are bytes 14 and 15 of the file read just above.
            String cityCode = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(file1001)).substring(28, 32);
            L.i("NfcApduExecutorUI", "ApduCpu交通部：" + "城市代码" + cityCode);
            L.i("NfcApduExecutor制卡时间", "ApduCpu交通部：" + "cityCodesss" + CharUtils.bytesToHexString(CharUtils.stripSW1SW2(executor.execute("00B0850000"))));

            // Reads the same file again and takes byte 7 as the enable flag.
            String enableFlag = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(executor.execute("00B0850000"))).substring(14, 16);
            L.i("NfcApduExecutorUI", "ApduCpu交通部：" + "启用标识" + enableFlag);
            // Uses the same rule as the first branch, but with this branch's city code.
            if ("5010".equals(cityCode)) {
                ContentManager.getInstance().setCardCanPay(true);
                if ("01".equals(enableFlag)) {
                    ContentManager.getInstance().setCardCanPay(true);
                } else {
                    ContentManager.getInstance().setCardCanPay(false);
                }
            } else {
                ContentManager.getInstance().setCardCanPay(false);
            }
        }

        String cardNo = ApduParseUtils.toCardNo(r0015file);
        L.i("NfcApduExecutorUI", "ApduCpucardNo--->" + cardNo);
        // 当前余额 805C000204
        byte[] balanceFile = executor.execute("805C000204");
        String balance = ApduParseUtils.toBalance(balanceFile);
        L.i("NfcApduExecutorUI", "ApduCpu余额--->" + balance);

        //交易流水  00B20 01 C4 00
        for (int i = 1; i < 11; i++) {
            byte[] record = executor.executeNotCheck("00B20" + StringUtil.decToHex(i) + "C400");
            // 6A83 is the ISO 7816 status for "record not found", so the loop ends at the first
            // missing record. Any other status still goes on to be parsed.
            if (Utils.getSW1SW2(record) == 0x6A83) {
                break;
            }
            String  tradeTal = ApduParseUtils.toMoney(record);
            L.i("NfcApduExecutorUI",tradeTal);
            // Records whose amount parses as "0" are skipped but do not end the loop.
            if ( !("0".equals(tradeTal)) ) {
                CardBaseInfoResponse.Trade trade = response.new Trade();
                trade.setTradeDate(ApduParseUtils.toDate(record));
                trade.setTradeTime(ApduParseUtils.toTime(record));
                trade.setTradeType(ApduParseUtils.toType(record));
                trade.setTradeMoney(ApduParseUtils.toMoney(record));
                L.i("NfcApduExecutorUI", ApduParseUtils.toType(record));
                if (TextUtils.equals(ApduParseUtils.toType(record), "02") && flagR == true) {
                    // The first two record bytes form the index sent in the TAC command. Bytes 10
                    // to 15 hold the terminal number.
                    String tradeIndex = CharUtils.bytesToHexString(record).substring(0, 4);
                    String terminalId = CharUtils.bytesToHexString(record).substring(20, 32);
                    Log.e("ApduCpuNfcApduExecutor", "---->" + terminalId);
                    trade.setTradeIndex(tradeIndex);
                    trade.setTradeTerminalId(terminalId); //终端机编号
                    byte[] tradeRsp = executor.executeNotCheck("805A000202" + tradeIndex);
                    if (Utils.getSW1SW2(tradeRsp) == 0x9000) {
                        String rs = CharUtils.bytesToHexString(tradeRsp);
                        // Keeps bytes 4 to 7 of the reply as the TAC. A failed status stores an
                        // empty string rather than null.
                        rs = rs.substring(8, 16);
                        trade.setTradeTac(rs);
                    } else {
                        trade.setTradeTac("");
                    }
                    flagR = false;
                }
                response.getTradeInfo().add(trade);
            }
        }

        if (isBuildCard) {
            L.i("NfcApduExecutorUI", "住建部卡，加读充值记录");
            // Recharge records use the same layout as transaction records and are added to the
            // same trade list after them.
            for (int i = 1; i < 11; i++) {
                // The loop stops at any status other than 9000 (no record or no file), or when
                // byte 9 is FF. Both mean there are no more recharge records.
                byte[] record = executor.executeNotCheck("00B20" + StringUtil.decToHex(i) + "D400");
                if (Utils.getSW1SW2(record) != 0x9000
                        || "FF".equals(CharUtils.bytesToHexString(record).substring(18, 20))
                        ) {
                    break;
                }
                String  tradeTal = ApduParseUtils.toMoney(record);
                L.i("NfcApduExecutorUI",tradeTal);
                if (!("0".equals(tradeTal))) {
                    CardBaseInfoResponse.Trade trade = response.new Trade();
                    trade.setTradeDate(ApduParseUtils.toDate(record));
                    trade.setTradeTime(ApduParseUtils.toTime(record));
                    trade.setTradeType(ApduParseUtils.toType(record));
                    L.i("NfcApduExecutorUI",ApduParseUtils.toType(record));
                    trade.setTradeMoney(ApduParseUtils.toMoney(record));
                    // Only the first recharge record gets the index, terminal and TAC lookup;
                    // flagR does not take part in this loop.
                    if (i == 1) {
                        String tradeIndex = CharUtils.bytesToHexString(record).substring(0, 4);
                        String terminalId = CharUtils.bytesToHexString(record).substring(20, 32);
                        Log.e("NfcApduExecutor", "---->" + terminalId);
                        trade.setTradeIndex(tradeIndex);
                        trade.setTradeTerminalId(terminalId); //终端机编号
                        byte[] tradeRsp = executor.executeNotCheck("805A000202" + tradeIndex);
                        if (Utils.getSW1SW2(tradeRsp) == 0x9000) {
                            String rs = CharUtils.bytesToHexString(tradeRsp);
                            rs = rs.substring(8, 16);
                            trade.setTradeTac(rs);
                        } else {
                            trade.setTradeTac("");
                        }
                    }
                    response.getTradeInfo().add(trade);
                }
            }
        }

        response.setBalance(balance);
        response.setCardAsn(cardAsn);
        response.setCardAsnId(cardNo);
        // The value is parsed as hex and stored in decimal, so "000A" becomes "10". Text that is
        // not hex, or a value above the int range, throws NumberFormatException.
        String rs = "" + Integer.parseInt(ApduParseUtils.getCardTradeAsn(executor.execute("805000020B0100000000" + Const.TERMINAL_JZ_ID)), 16);
        Log.i("ApduApduExecutor", "run: "+rs);

        response.setCardIndex(rs);
        return response;
    }

    /**
     * Logs the city code taken from the given bytes and returns it unchanged.
     */
    private String solveWithCityCode(byte[] bytes) {
        String cityCode = ApduParseUtils.toCityCode(bytes);
        L.i("fengtianle", "城市代码：" + cityCode);
        return cityCode;
    }
}
