/*
 * Converts amounts between fen (cents) and yuan as strings. The three feeToYuan overloads run the
 * same steps: strip a leading minus sign, then place the last two digits after a decimal point.
 * They also insert a comma every three digits of the integer part and put the sign back at the
 * end. The two changeY2F overloads go the other way and multiply by 100.
 */
package com.evmebex.android.lib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额转换类
 */
public class MoneyUtils {
    /**
     * 分转换元  加“,”
     *@param unit   传过来的默认是分
     */
    public static String feeToYuan(String unit) {
        // An empty or null string returns "0.0", unlike the Long and Integer overloads, which
        // dereference their argument without a check.
        if(TextUtils.isEmpty(unit)) return "0.0";
        String yuan = "";
        String fen = unit.toString();
        boolean ifNegative=false;
        if ('-'==fen.charAt(0)) {
            fen = fen.substring(1);
            ifNegative = true;
        }
        StringBuffer pointYuan = new StringBuffer();
        // One digit is padded as hundredths, so "5" becomes "0.05". Two digits become tenths and
        // hundredths, so "12" becomes "0.12".
        if (fen.length() == 1) {
            pointYuan.append("0.0").append(fen);
        } else if (fen.length() == 2) {
            pointYuan.append("0.").append(fen);
        } else {
            String operationFen = fen.substring(0, fen.length() - 2);
            // Walks the integer part from its last digit to its first, adding a comma before every
            // fourth, seventh and further digit, then reverses the buffer. For "123456",
            // operationFen "1234" builds "432,1", which reverses to "1,234" and becomes
            // "1,234.56".
            for (int index = 1; index <= operationFen.length(); index++) {
                if ((index - 1) % 3 == 0 && index != 1) {
                    pointYuan.append(",");
                }
                pointYuan.append(operationFen.substring(operationFen.length() - index, operationFen.length() - index + 1));
            }
            pointYuan = pointYuan.reverse();
            String fenStr= fen.substring(fen.length() - 2);
            pointYuan.append(".").append(fenStr);
        }
        yuan = pointYuan.toString();
        // The sign is added back after formatting, so "-5" becomes "-0.05".
        if (ifNegative) {
            yuan = "-"+yuan;
        }
        return yuan;
    }

    /**
     * 分转换元  加“,”
     *@param unit   传过来的默认是分
     */
    public static String feeToYuan(Long unit) {
        String yuan = "";
        // unit must be non-null, and the same digit logic as the String overload follows.
        String fen = unit.toString();
        boolean ifNegative=false;
        if ('-'==fen.charAt(0)) {
            fen = fen.substring(1);
            ifNegative = true;
        }
        StringBuffer pointYuan = new StringBuffer();
        if (fen.length() == 1) {
            pointYuan.append("0.0").append(fen);
        } else if (fen.length() == 2) {
            pointYuan.append("0.").append(fen);
        } else {
            String operationFen = fen.substring(0, fen.length() - 2);
            for (int index = 1; index <= operationFen.length(); index++) {
                if ((index - 1) % 3 == 0 && index != 1) {
                    pointYuan.append(",");
                }
                pointYuan.append(operationFen.substring(operationFen.length() - index, operationFen.length() - index + 1));
            }
            pointYuan = pointYuan.reverse();
            String fenStr= fen.substring(fen.length() - 2);
            pointYuan.append(".").append(fenStr);
        }
        yuan = pointYuan.toString();
        if (ifNegative) {
            yuan = "-"+yuan;
        }
        return yuan;
    }
    /**
     * 分转换元  加“,”
     *@param unit   传过来的默认是分
     */
    public static String feeToYuan(Integer unit) {

        String yuan = "";
        // unit must be non-null, and it is formatted exactly as in the String overload.
        String fen = unit.toString();
        boolean ifNegative=false;
        if ('-'==fen.charAt(0)) {
            fen = fen.substring(1);
            ifNegative = true;
        }
        StringBuffer pointYuan = new StringBuffer();
        if (fen.length() == 1) {
            pointYuan.append("0.0").append(fen);
        } else if (fen.length() == 2) {
            pointYuan.append("0.").append(fen);
        } else {
            String operationFen = fen.substring(0, fen.length() - 2);
            for (int index = 1; index <= operationFen.length(); index++) {
                if ((index - 1) % 3 == 0 && index != 1) {
                    pointYuan.append(",");
                }
                pointYuan.append(operationFen.substring(operationFen.length() - index, operationFen.length() - index + 1));
            }
            pointYuan = pointYuan.reverse();
            String fenStr= fen.substring(fen.length() - 2);
            pointYuan.append(".").append(fenStr);
        }
        yuan = pointYuan.toString();
        if (ifNegative) {
            yuan = "-"+yuan;
        }
        return yuan;
    }
    /*
    元 变 分   3-->300
	 */
    public static String changeY2F(Long amount){
        // Exact BigDecimal multiplication, so 3 becomes "300".
        String currency =  BigDecimal.valueOf(amount).multiply(new BigDecimal(100)).toString();
        return currency;
    }
    /**
     * 将元为单位的转换为分 （乘100）
     */
    public static String changeY2F(String amount){
        // Strips dollar signs, yuan signs and thousands commas before parsing.
        String currency =  amount.replaceAll("\\$|\\￥|\\,", "");  //处理包含, ￥ 或者$的金额
        int index = currency.indexOf(".");
        int length = currency.length();
        Long amLong = 0l;
        // With no decimal point, two zeros are appended, so "12" becomes "1200".
        if(index == -1){
            amLong = ValueOf.toLong(currency+"00");
        }else if(length - index >= 3){
            amLong = ValueOf.toLong(currency.substring(0, index+3).replace(".", ""));
        }else if(length - index == 2){
            // One decimal digit gets a trailing zero, because +0 concatenates "0", so "12.3"
            // becomes "1230".
            amLong = ValueOf.toLong(currency.substring(0, index+2).replace(".", "")+0);
        }else{
            // A trailing point with no digits is treated like a whole number, so "12." becomes
            // "1200".
            amLong = ValueOf.toLong(currency.substring(0, index+1).replace(".", "")+"00");
        }
        return amLong.toString();
    }
}
