package com.evmebex.android.lib.utils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MathExtend {
    //默认除法运算精度
    private static final int DEFAULT_DIV_SCALE = 10;
    /**
     * 数字字符模式串
     */
    private static final String PATTERN_NUM = "[0-9]*";

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Going through Double.toString keeps 0.1 as exactly 0.1 instead of its binary expansion,
        // so add(0.1, 0.2) gives 0.3.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static String add(String v1, String v2) {
        // Both strings must be valid decimal numbers, otherwise BigDecimal throws.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).toString();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static String subtract(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).toString();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static String multiply(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).toString();
    }

    /***
     * 做除法,得到一个double结果
     */
    public static double divide(int v1, int v2) {
        return divide(v1, v2, DEFAULT_DIV_SCALE);
    }


    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，按默认精度
     * 保留，以后的数字按ROUND_HALF_EVEN舍入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double divide(double v1, double v2) {
        return divide(v1, v2, DEFAULT_DIV_SCALE);
    }

    /**
     * 做除法，如果小数部分大于0 ，那么+1
     */
    public static int divideGetIntMore(double v1, double v2) {
        // This works on the double's text form. 7/2 gives "3.5", so 3+1 = 4; 6/2 gives "3.0" with
        // fraction 0, so 3. A negative result moves toward zero: -3.5 gives -2.
        String result = BigDecimal.valueOf(divide(v1, v2)).toPlainString();
        int r = 0;
        if (result.contains(".")) {
            String[] results = result.split("\\.");
            double r2Temp = Double.parseDouble(results[1]);
            if (r2Temp == 0) {
                r = Integer.parseInt(results[0]);
            } else {
                r = Integer.parseInt(results[0]) + 1;
            }
        } else {
            r = Integer.parseInt(result);
        }
        return r;
    }

    /***
     * 做除法,得到一个整数
     * @return 如果小数，返回int整数部分
     */
    public static int divideGetIntLess(double v1, double v2) {
        // Keeps the integer part of the text, so it truncates toward zero: 3.9 gives 3, and -3.9
        // gives -3.
        String r = BigDecimal.valueOf(divide(v1, v2)).toPlainString();
        String[] results = r.split("\\.");
        return Integer.parseInt(results[0]);
    }


    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字按ROUND_HALF_EVEN舍入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide(double v1, double v2, int scale) {
        return divide(v1, v2, scale, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字按roundScale规则舍入。
     *
     * @param v1         被除数
     * @param v2         除数
     * @param scale      表示需要精确到小数点以后几位。
     * @param roundScale 表示保留的时候的规则
     * @return 两个参数的商
     */
    public static double divide(double v1, double v2, int scale, int roundScale) {
        // scale is the number of digits after the point; 0 is allowed and negative values are
        // rejected.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor throws ArithmeticException here, whatever the scale.
        return b1.divide(b2, scale, roundScale).doubleValue();
    }

    /**
     * 字符串相除
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static String divide(String v1, String v2) {
        return divide(v1, v2, DEFAULT_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。结果固定按默认精度保留，
     * 以后的数字按ROUND_HALF_EVEN舍入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 未使用，精度固定为默认精度。
     * @return 两个参数的商
     */
    public static String divide(String v1, String v2, int scale) {
        return divide(v1, v2, DEFAULT_DIV_SCALE, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字按roundScale规则舍入。
     *
     * @param v1         被除数
     * @param v2         除数
     * @param scale      表示需要精确到小数点以后几位。
     * @param roundScale 表示保留的时候的规则
     * @return 两个参数的商
     */
    public static String divide(String v1, String v2, int scale, int roundScale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, roundScale).toString();
    }

    /**
     * 提供精确的小数位舍入处理（ROUND_HALF_EVEN）。
     *
     * @param v     需要舍入的数字
     * @param scale 小数点后保留几位
     * @return 舍入后的结果
     */
    public static double round(double v, int scale) {
        // Half-even rounds a tie to the even digit: round(2.345, 2) gives 2.34, while round(2.355,
        // 2) gives 2.36.
        return round(v, scale, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 提供精确的小数位舍入处理。
     *
     * @param v     需要舍入的数字
     * @param scale 小数点后保留几位
     * @return 舍入后的结果
     */
    public static double round(double v, int scale, int roundScale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.setScale(scale, roundScale).doubleValue();
    }

    public static String round(String v, int scale) {
        return round(v, scale, BigDecimal.ROUND_HALF_EVEN);
    }

    public static String round(String v, int scale, int roundScale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Input that StringUtils reports as empty or null is rounded as "0", giving for example
        // "0.00" for scale 2.
        String newV = StringUtils.isEmptyOrNullStr(v) ? "0" : v;
        BigDecimal b = new BigDecimal(newV);
        // The string result keeps the trailing zeros set by the scale, so round("1.5", 3) gives
        // "1.500"; the double overloads lose them.
        return b.setScale(scale, roundScale).toString();
    }

    public static boolean isNumberic(String num) {
        Pattern p = Pattern.compile(PATTERN_NUM);
        Matcher m = p.matcher(num);
        // The pattern allows zero digits, so "" counts as numeric, while signs and decimal points
        // do not.
        return m.matches();
    }
}
