/*
 * Wraps the TelephonyManager obtained at construction to read SIM, operator and line details, and
 * to sort the current connection into the integer codes declared below. getBaseStationInformation
 * is the only writer of the mnc, cid and lac fields, so their getters return null until it has run
 * and found values. getNetWorkStatus uses ConnectivityManager to tell Wi-Fi from mobile, and for
 * mobile it defers to getNetWorkClass for the 2G, 3G or 4G code.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class PhoneInfoUtils {

    private TelephonyManager telephonyManager;
    private Context context;
    /**
     * Unknown network class
     */
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    /**
     * wifi
     */
    public static final int NETWORK_WIFI = 1;
    /**
     * class 2G (窄带)
     */
    public static final int NETWORK_CLASS_2_G = 2;

    /**
     * class 3G (宽带)
     */
    public static final int NETWORK_CLASS_3_G = 3;

    /**
     * class 4G (宽带)
     */
    public static final int NETWORK_CLASS_4_G = 4;


    /**
     * The manager is fetched once here and reused by every later method; most of them guard
     * against it being null and then return an empty string, 0, or nothing.
     */
    public PhoneInfoUtils(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getIccid() {
        return telephonyManager.getSimSerialNumber();
    }

    public String getNativePhoneNumber() {
        return telephonyManager.getLine1Number();
    }

    /* 得到与手机有关的信息 */
    public String getPhoneInfo() {
        // Every entry starts with a line break, so the finished report itself begins with a
        // newline.
        StringBuffer sb = new StringBuffer();
        sb.append("\nLine1Number = " + telephonyManager.getLine1Number());
        sb.append("\nNetworkOperator = " + telephonyManager.getNetworkOperator());
        sb.append("\nNetworkOperatorName = " + telephonyManager.getNetworkOperatorName());
        sb.append("\nSimCountryIso = " + telephonyManager.getSimCountryIso());
        sb.append("\nSimOperator = " + telephonyManager.getSimOperator());
        sb.append("\nSimOperatorName = " + telephonyManager.getSimOperatorName());
        sb.append("\nSimSerialNumber = " + telephonyManager.getSimSerialNumber());
        sb.append("\nSubscriberId(IMSI) = " + telephonyManager.getSubscriberId());
        return sb.toString();
    }

    /**
     * 获取手机卡状态
     */
    public String getStatus()
    {
        if(telephonyManager == null)
        {
            return "";
        }
        else
        {
            // Returns the numeric SIM state constant as a decimal string, not a readable name.
            return String.valueOf(telephonyManager.getSimState());
        }
    }


    /**
     * 获取运营商名称
     */
    public String getNetworkOperatorName()
    {
        if(telephonyManager == null)
        {
            return "";
        }
        else
        {
            return telephonyManager.getNetworkOperatorName();
        }
    }

    /**
     * 获取SIM卡名称
     */
    public String getSimOperatorName()
    {
        if(telephonyManager == null)
        {
            return "";
        }
        else
        {
            return telephonyManager.getSimOperatorName();
        }
    }


    /**
     * 获取基站信息
     */
    public void getBaseStationInformation() {
        if (null == telephonyManager) {
            return;
        }
        String operator = telephonyManager.getNetworkOperator();
        // Keeps everything after the first three characters as the MNC, so "12345" gives "45"; a
        // code of three or fewer characters leaves mnc unchanged.
        if (!StringUtils.isEmptyOrNullStr(operator) && operator.length() > 3) {
            mnc = operator.substring(3);
        }
        CellLocation location = null;
        // Any exception here is swallowed, so the method returns with cid and lac unchanged.
        try {
            location = telephonyManager.getCellLocation();
        } catch (Exception e) {
            // cell location unavailable; leave it unset
        }
        if (null == location) {
            return;
        } else {
            // CDMA base station and network ids are stored in the same cid and lac fields as GSM
            // cell id and area code; other location types leave both fields unchanged.
            if (location instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
                cid = String.valueOf(cdmaLocation.getBaseStationId());
                lac = String.valueOf(cdmaLocation.getNetworkId());
            } else if (location instanceof GsmCellLocation) {
                GsmCellLocation gsmLocation = (GsmCellLocation) location;
                cid = String.valueOf(gsmLocation.getCid());
                lac = String.valueOf(gsmLocation.getLac());
            }
        }
    }


    /**
     * 设备当前处于的网络的代号（lac）
     */
    private String lac;
    /**
     * 基站id
     */
    private String cid;
    /**
     * Mobile Network Code 移动网络代码，si卡运营商
     */
    private String mnc;

    public String getLac() {
        return lac;
    }

    public String getCid() {
        return cid;
    }

    public String getMnc() {
        return mnc;
    }


    /**
     * 获取网络类型
     */
    public int getNetWorkClass() {
        // Any network type not listed below reaches default and keeps NETWORK_CLASS_UNKNOWN, which
        // is 0.
        int networkClassCode = NETWORK_CLASS_UNKNOWN;
        if (null == telephonyManager) {
            return networkClassCode;
        }
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT: {
                networkClassCode = NETWORK_CLASS_2_G;
                break;
            }
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD: {
                networkClassCode = NETWORK_CLASS_3_G;
                break;
            }
            case TelephonyManager.NETWORK_TYPE_LTE: {
                networkClassCode = NETWORK_CLASS_4_G;
                break;
            }
            default:
                break;
        }
        return networkClassCode;
    }

    /**
     * Looks up the ConnectivityManager through the context passed in, not the one stored by the
     * constructor.
     */
    public int getNetWorkStatus(Context context) {
        int netType = NETWORK_CLASS_UNKNOWN;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network, or one that is not connected, the result is
        // NETWORK_CLASS_UNKNOWN.
        if (null == networkInfo || !networkInfo.isConnected()) {
            return netType;
        }
        int nType = networkInfo.getType();
        // Connection types other than Wi-Fi and mobile stay at 0; for mobile, a 0 from
        // getNetWorkClass is passed through unchanged.
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NETWORK_WIFI;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = getNetWorkClass();
        }
        return netType;
    }


}
