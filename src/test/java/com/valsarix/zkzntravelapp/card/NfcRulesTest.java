package com.valsarix.zkzntravelapp.card;

import com.valsarix.zkzntravelapp.nfc.utils.ApduParseUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The parsing rules of nfc/utils the card screens rest on: card answers, M1 times and keys. */
@RunWith(RobolectricTestRunner.class)
public class NfcRulesTest {

    @Test
    public void cardAnswersAreSlicedIntoTheirFields() {
        // trade record: ATC, overdraft, amount, type, terminal, date, time, status word
        byte[] trade = CharUtils.hexStringToBytes("0007" + "000000" + "00001388" + "02" + "110000000001" + "20240102" + "101500" + "9000");
        assertEquals("5000", ApduParseUtils.toMoney(trade));
        assertEquals("02", ApduParseUtils.toType(trade));
        assertEquals("20240102", ApduParseUtils.toDate(trade));
        assertEquals("101500", ApduParseUtils.toTime(trade));
        // INITIALIZE FOR LOAD: balance, ATC, key version, algorithm, random, MAC1
        byte[] init = CharUtils.hexStringToBytes("000004D2" + "0008" + "01" + "00" + "11223344" + "AABBCCDD" + "9000");
        assertEquals("1234", ApduParseUtils.toBalance(CharUtils.hexStringToBytes("000004D29000")));
        assertEquals("0008", ApduParseUtils.getCardTradeAsn(init));
        assertEquals("01", ApduParseUtils.getKeyVer(init));
        assertEquals("00", ApduParseUtils.getTag(init));
        assertEquals("11223344", ApduParseUtils.getRandom(init));
        assertEquals("AABBCCDD", ApduParseUtils.getMac1(init));
        assertEquals("9000", ApduParseUtils.getSw1Sw2(init));
        assertEquals("0", ApduParseUtils.getSw1Sw2(null));
        // a purse word with its top bit set still reads as the amount in the low bits
        assertEquals("100", ApduParseUtils.toBalance(CharUtils.hexStringToBytes("800000649000")));
    }

    @Test
    public void m1TimesKeysAndByteOrder() {
        assertEquals("20240315081530", Converter.MCM2NormalTime(Converter.NormalTime2MCM("20240315081530")));
        assertEquals("D4C3B2A1", Converter.high2low("A1B2C3D4"));
        assertEquals("A1B2C3D45E4D", Converter.getSector1KeyA("A1B2C3D4").toUpperCase());
        assertEquals("0001", Converter.getFormatMoney("1", 4));
    }
}
