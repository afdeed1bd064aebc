package com.valsarix.zkzntravelapp.utils;

import com.valsarix.zkzntravelapp.nfc.utils.Converter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Test {

    // 程序入口
    public static void main(String[] args) {
        String MD5 = Utils.GameMD5Encode("323", "121545163");
        System.out.println(MD5);
        long d = System.currentTimeMillis();
        Date da = new Date(d);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        SimpleDateFormat sdf2 = new SimpleDateFormat("E");

        String s2 = Integer.toHexString(10).toUpperCase();
        System.out.println("Series："+s2);
    }

    /**
     * 生成块0数据：金额80的格式化十六进制，后接按类型(7/8/9)筛选出的年月序列
     */
    private static String getBlock0Data(String type,String createTime, String getTime) {
        // Both times are parsed as whole numbers only to compare them, so they must be digit
        // strings of equal length (for example yyyyMM) for the comparison to follow time order. A
        // non-numeric value throws NumberFormatException.
        int creat = new Integer(createTime);
        int get = new Integer(getTime);

        // Year and month both come from getTime, not createTime. The first four characters are the
        // year and the rest is the month.
        String creatYear = getTime.substring(0, 4);
        String creatMonth = getTime.substring(4);

        String money_to_q1 = "";

        String money_to_q2 = "";

        String money_to_q3 = "";

        int year = new Integer(creatYear);
        // When both times are equal the sequence starts at the month after getTime. When
        // createTime is earlier it starts at getTime's own month. When createTime is later the
        // method falls through and returns "".
        if (creat == get) {
            String creatMonth_copy = creatMonth;
            for (int i = 0; i < 12; i++) {
                int currMonth = new Integer(creatMonth_copy)+1;
                // m walks 12 consecutive months. Any m above 12 belongs to the following year. For
                // example, getTime 202311 with equal times gives m from 12 to 23. So m=12 adds
                // "202312" to money_to_q3 and m=13 adds "202401" to money_to_q1.
                int m = i + currMonth;
                // Months 1, 4, 7 and 10 (m % 12) go to q1, months 2, 5, 8 and 11 go to q2, and
                // months 3, 6, 9 and 12 go to q3. Over 12 steps each list gets exactly four yyyyMM
                // entries, 24 characters in all.
                if (m % 12 == 1 || m % 12 == 4 || m % 12 == 7 || m % 12 == 10) {
                    if (m > 12) {
                        if (m % 12 >= 10) {
                            money_to_q1 += (year+1) + "" + m % 12;
                        } else {
                            money_to_q1 += (year+1) + "" + "0" + m % 12;
                        }
                    } else {
                        if (m % 12 >= 10) {
                            money_to_q1 += year + "" + m % 12;
                        } else {
                            money_to_q1 += year + "" + "0" + m % 12;
                        }
                    }
                }
                if (m % 12 == 2 || m % 12 == 5 || m % 12 == 8 || m % 12 == 11) {
                    if (m > 12) {
                        if (m % 12 >= 10) {
                            money_to_q2 += (year+1) + "" + m % 12;
                        } else {
                            money_to_q2 += (year+1) + "" + "0" + m % 12;
                        }
                    } else {
                        if (m % 12 >= 10) {
                            money_to_q2 += year + "" + m % 12;
                        } else {
                            money_to_q2 += year + "" + "0" + m % 12;
                        }
                    }
                }
                if (m % 12 == 3 || m % 12 == 6 || m % 12 == 9 || m % 12 == 0) {
                    if (m > 12) {
                        // A remainder of 0 is December, so 12 is written out and no zero is padded
                        // in front.
                        if (m % 12 == 0) {//等于0是12月份
                            money_to_q3 += (year+1) + "" + 12;
                        } else {
                            if (m % 12 >= 10) {
                                money_to_q3 += (year+1) + "" + m % 12;
                            } else {
                                money_to_q3 += (year+1) + "" + "0" + m % 12;
                            }
                        }
                    } else {
                        if (m % 12 == 0) {//等于0是12月份
                            money_to_q3 += year + "" + 12;
                        } else {
                            if (m % 12 >= 10) {
                                money_to_q3 += year + "" + m % 12;
                            } else {
                                money_to_q3 += year + "" + "0" + m % 12;
                            }
                        }
                    }
                }
            }
            // 144 - 64 = 80, which is hex "50". It is formatted to 8 characters and followed by
            // the month list for the type. Any type other than "7", "8" or "9" yields "".
            if ("7".equals(type)) {
                return Converter.getFormatMoney(Integer.toHexString(144 - 64), 8) + money_to_q1;
            }else if ("8".equals(type)) {
                return Converter.getFormatMoney(Integer.toHexString(144 - 64), 8) + money_to_q2;
            }else if ("9".equals(type)) {
                return Converter.getFormatMoney(Integer.toHexString(144 - 64), 8) + money_to_q3;
            }else{
                return "";
            }
        } else if (creat < get) {
            // Here the loop starts from getTime's month itself, one month earlier than in the
            // equal-times branch.
            int creatMonth_copy = new Integer(creatMonth);
            for (int i = 0; i < 12; i++) {
                int m = i + creatMonth_copy;
                if (m % 12 == 1 || m % 12 == 4 || m % 12 == 7 || m % 12 == 10) {
                    if (m > 12) {
                        if (m % 12 >= 10) {
                            money_to_q1 += (year+1) + "" + m % 12;
                        } else {
                            money_to_q1 += (year+1) + "" + "0" + m % 12;
                        }
                    } else {
                        if (m % 12 >= 10) {
                            money_to_q1 += year + "" + m % 12;
                        } else {
                            money_to_q1 += year + "" + "0" + m % 12;
                        }
                    }
                }
                if (m % 12 == 2 || m % 12 == 5 || m % 12 == 8 || m % 12 == 11) {
                    if (m > 12) {
                        if (m % 12 >= 10) {
                            money_to_q2 += (year+1) + "" + m % 12;
                        } else {
                            money_to_q2 += (year+1) + "" + "0" + m % 12;
                        }
                    } else {
                        if (m % 12 >= 10) {
                            money_to_q2 += year + "" + m % 12;
                        } else {
                            money_to_q2 += year + "" + "0" + m % 12;
                        }
                    }
                }
                if (m % 12 == 3 || m % 12 == 6 || m % 12 == 9 || m % 12 == 0) {
                    if (m > 12) {
                        if (m % 12 == 0) {//等于0是12月份
                            money_to_q3 += (year+1) + "" + 12;
                        } else {
                            if (m % 12 >= 10) {
                                money_to_q3 += (year+1) + "" + m % 12;
                            } else {
                                money_to_q3 += (year+1) + "" + "0" + m % 12;
                            }
                        }
                    } else {
                        if (m % 12 == 0) {//等于0是12月份
                            money_to_q3 += year + "" + 12;
                        } else {
                            if (m % 12 >= 10) {
                                money_to_q3 += year + "" + m % 12;
                            } else {
                                money_to_q3 += year + "" + "0" + m % 12;
                            }
                        }
                    }
                }
            }
            if ("7".equals(type)) {
                return Converter.getFormatMoney(Integer.toHexString(144 - 64), 8) + money_to_q1;
            }else if ("8".equals(type)) {
                return Converter.getFormatMoney(Integer.toHexString(144 - 64), 8) + money_to_q2;
            }else if ("9".equals(type)) {
                return Converter.getFormatMoney(Integer.toHexString(144 - 64), 8) + money_to_q3;
            }
        }
        return "";
    }

    /**
     * The number is turned into uppercase hex and left-padded with zeros to 5 characters, so 10
     * becomes "0000A". Hex longer than 5 characters is returned unpadded because c is then zero or
     * negative.
     */
    private static String creatSerise (int num){
            String s =  Integer.toHexString(num).toUpperCase();
            int l = s.length();//序列号的长度
            int c = 5 - s.length();
            StringBuffer sb = new StringBuffer();
            for (int i =0;i<c;i++){
                sb.append("0");
            }
            StringBuffer o = sb.append(s);
        return o.toString();
    }
    /**
     * Every known type uses money 4, so the amount is 80 * 4 = 320, which is hex "140". For any
     * other p, money stays 0 and p1Str stays empty, so the block is built from a zero amount with
     * no trailer.
     */
    public static String getBlock1Data(String p){
        int money = 0;
        String p1Str = "";
        if ("7".equals(p)){
            p1Str = "1DE21DE2";
            money = 4;
        }else if ("8".equals(p)){
            p1Str = "21DE21DE";
            money = 4;
        }else if ("9".equals(p)){
            p1Str = "25DA25DA";
            money = 4;
        }
        String m = Integer.toHexString(80 * money);//十进制320=0140
        m = Converter.high2low(Converter.getFormatMoney(m, 8));
        String msb = m ;
        // The block is the amount, then the bit-reversed form of the amount, then the amount
        // again, then the 8-character type trailer. The order of these parts matters to whoever
        // reads the block.
        String lsb_next = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(m)));
        String msb_next = m ;
        String block = msb+lsb_next+msb_next+p1Str;
        return block.toUpperCase();
    }
    public static String get10Block1Data(String prvData){
        // prvData must be a decimal integer string, because parseInt throws on anything else. It
        // is used as the amount directly, and the block is laid out like getBlock1Data but with a
        // fixed trailer.
        int money = 1 * (Integer.parseInt(prvData));
        String m = Integer.toHexString(money);
        m = Converter.high2low(Converter.getFormatMoney(m, 8));
        String msb = m ;
        String lsb_next = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(m)));
        String msb_next = m ;
        String block = msb+lsb_next+msb_next+"29D629D6";
        return block.toUpperCase();
    }
}
