/*
 * Static helpers used by the IM SDK for wire framing, device and process checks, and building
 * messages. buildPacketLength and parsePacketLength write and read a 4-byte length prefix, and
 * unGZip inflates compressed payloads. Several helpers ask ActivityManager or ConnectivityManager
 * for state and report failure as null, false or a default instead of throwing. getDeviceCodeType
 * picks a code from whichever push bridge holds a token. buildSendMessage and createConversationId
 * prepare outgoing chat messages.
 */
package com.evmebex.im.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.evmebex.android.lib.framework.X86Config;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.im.sdk.IMPushManager;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.constant.NetworkType;
import com.evmebex.im.sdk.constant.PayloadType;
import com.evmebex.im.sdk.thirdpush.FcmPushBridge;
import com.evmebex.im.sdk.thirdpush.HWPushBridge;
import com.evmebex.im.sdk.thirdpush.MZPushBridge;
import com.evmebex.im.sdk.thirdpush.MiPushBridge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;

public class IMUtil {

    /**
     * Encodes the int big-endian, most significant byte first; for example 300 becomes {0, 0, 1,
     * 44}.
     */
    public static byte[] buildPacketLength(int length) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((length >>> ((3 - i) * 8)) & 0xff);
        }
        return bytes;
    }

    /**
     * Reverses buildPacketLength and reads only the first four bytes, so the array must hold at
     * least four. Masking each byte with 0xff stops sign extension, so {0, 0, 1, 44} gives 256 +
     * 44 = 300. Negative values round-trip too, because the shifted sum wraps the same way.
     */
    public static int parsePacketLength(byte[] bytes) {
        int length = 0;
        for (int i = 0; i < 4; i++) {
            length += ((bytes[i] & 0xff) << ((3 - i) * 8));
        }
        return length;
    }

    /**
     * Returns false when there is no connectivity service, no active network, or any exception.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager == null ? null
                    : connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * Mobile subtypes not listed map to Unknown. Returns null when there is no active network,
     * when the type is neither mobile nor WiFi, or when the lookup throws.
     */
    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager == null ? null
                    : connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT: return NetworkType.CDMA_1xRTT;
                            case TelephonyManager.NETWORK_TYPE_CDMA: return NetworkType.CDMA;
                            case TelephonyManager.NETWORK_TYPE_EDGE: return NetworkType.EDGE;
                            case TelephonyManager.NETWORK_TYPE_EHRPD: return NetworkType.EHRPD;
                            case TelephonyManager.NETWORK_TYPE_EVDO_0: return NetworkType.EVDO_0;
                            case TelephonyManager.NETWORK_TYPE_EVDO_A: return NetworkType.EVDO_A;
                            case TelephonyManager.NETWORK_TYPE_EVDO_B: return NetworkType.EVDO_B;
                            case TelephonyManager.NETWORK_TYPE_GPRS: return NetworkType.GPRS;
                            case TelephonyManager.NETWORK_TYPE_HSDPA: return NetworkType.HSDPA;
                            case TelephonyManager.NETWORK_TYPE_HSPA: return NetworkType.HSPA;
                            case TelephonyManager.NETWORK_TYPE_HSPAP: return NetworkType.HSPAP;
                            case TelephonyManager.NETWORK_TYPE_HSUPA: return NetworkType.HSUPA;
                            case TelephonyManager.NETWORK_TYPE_IDEN: return NetworkType.IDEN;
                            case TelephonyManager.NETWORK_TYPE_LTE: return NetworkType.LTE;
                            case TelephonyManager.NETWORK_TYPE_UMTS: return NetworkType.UMTS;
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN: return NetworkType.Unknown;
                            default:
                                return NetworkType.Unknown;
                        }
                    case ConnectivityManager.TYPE_WIFI:
                        return NetworkType.WiFi;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the stream in 1 KB chunks until end of stream. Any failure, such as data that is not
     * gzip, is printed and gives null rather than a partial result.
     */
    public static byte[] unGZip(byte[] data) {
        byte[] decompressed = null;

        GZIPInputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            in = new GZIPInputStream(new ByteArrayInputStream(data));
            out = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int offset;
            while ((offset = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, offset);
            }

            decompressed = out.toByteArray();
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return decompressed;
    }

    /**
     * Finds the entry whose pid equals this process's pid and returns its name, or null when the
     * list is empty or has no match.
     */
    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfoList =
                activityManager.getRunningAppProcesses();

        if (processInfoList != null && !processInfoList.isEmpty()) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * The main process is the one named exactly after the package; other processes of the app
     * carry a different name.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        return processName != null && processName.equals(context.getPackageName());
    }

    /**
     * Matches on process name only, so this is true only when some visible process bears exactly
     * that name.
     */
    public static boolean isProcessRunning(Context context, String targetPackageName) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfoList =
                activityManager.getRunningAppProcesses();

        if (processInfoList != null && !processInfoList.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (targetPackageName.equals(processInfo.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares each running service's class name with className; it must be the fully qualified
     * name to match.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> processInfoList =
                activityManager.getRunningServices(Integer.MAX_VALUE);

        if (processInfoList != null && !processInfoList.isEmpty()) {
            for (ActivityManager.RunningServiceInfo rsi : processInfoList) {
                String clazz = rsi.service.getClassName();
                if (className.equals(clazz)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isMainProcessRunning(Context context) {
        return isProcessRunning(context, context.getPackageName());
    }

    /**
     * Reads a value from the application's manifest meta-data. Non-string values are turned into
     * text, so an integer entry 123 gives "123". A null context or key, a missing entry, or any
     * thrown error gives null.
     */
    public static String getMetaValue(Context context, String key) {
        String value = null;
        if (context != null) {
            if (key != null) {
                try {
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

                    Bundle metaData = applicationInfo != null ? applicationInfo.metaData : null;
                    Object metaValue = metaData == null ? null : metaData.get(key);

                    if (metaValue != null) {
                        value = metaValue instanceof String ? (String) metaValue : metaValue.toString();
                    }
                } catch (Throwable e) {
                }
            }
        }
        return value;
    }

    public static String bytesToHex(byte[] bs) {
        StringBuilder hex = new StringBuilder();

        for (byte b : bs) {
            hex.append(byteToHex(b));
        }
        return hex.toString();
    }

    /**
     * Masks the byte to 0 to 255 and pads one-digit results with a leading zero, so 0x0A gives
     * "0a" and -1 gives "ff"; bytesToHex therefore always yields two characters per byte.
     */
    public static String byteToHex(byte b) {
        String s = Integer.toHexString(0 | (b & 0xFF));
        if (b >= 0x00 && b <= 0x0F) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Joins the three values with fixed labels between them, hashes the text with SHA1 through
     * Digest, and upper-cases the result.
     */
    public static String authHash(String userId, String deviceId, String deviceType) {
        String authHashText = "LYG:" + userId + ":TOKEN:" +
                deviceId + ":CT:" + deviceType;
        return Digest.compute(authHashText, "SHA1").toUpperCase();
    }

    /**
     * Falls back to "unknown" when the package lookup throws.
     */
    public static String getAppVersion(Context context) {
        String appVersion = "unknown";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
        }
        return appVersion;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * All three tokens, from the Mi, HW and MZ bridges, are fetched before any is checked. They
     * are then tested in that order: Mi gives 3, HW gives 5, MZ gives 6. Only when all three are
     * empty is the Fcm bridge asked; a non-empty token gives 2, otherwise 4. A missing bridge
     * counts as an empty token.
     */
    public static int getDeviceCodeType(Context context) {
        int type = 4;
        String miRegId = null;

        MiPushBridge mipb = IMPushManager.getMiPushBridge(context);
        if (mipb != null) {
            miRegId = mipb.getMiRegId(context);
        }
        String hwRegId = null;

        HWPushBridge hwpb = IMPushManager.getHWPushBridge(context);

        if (hwpb != null) {
            hwRegId = hwpb.getToken(context);
        }
        String mzRegId = null;

        MZPushBridge mzpb = IMPushManager.getMZPushBridge(context);

        if (mzpb != null) {
            mzRegId = mzpb.getToken(context);
        }

         if (!StringUtils.isEmpty(miRegId)) {
            type = 3;
        } else if (!StringUtils.isEmpty(hwRegId)) {
             type = 5;
         } else if (!StringUtils.isEmpty(mzRegId)) {
             type = 6;
        } else {
            String regId = null;

            FcmPushBridge fcmpb = IMPushManager.getFcmPushBridge(context);

            if (fcmpb != null) {
                regId = fcmpb.getToken(context);
            }

            if (regId != null && !regId.isEmpty()) {
                type = 2;
            } else {
                type = 4;
            }
        }
        return type;
    }

    /**
     * Null or non-numeric input gives 0, which cannot be told apart from a real "0".
     */
    public static int parseInt(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) { }
        return i;
    }

    public static long parseLong(String s) {
        long i = 0;
        try {
            i = Long.parseLong(s);
        } catch (Exception e) { }
        return i;
    }

    /**
     * For private chats, the two ids are ordered by numeric value so both sides get the same id.
     * For example, user "20" and receiver "7" give value 13, so firstId is "7" and the result is
     * "<type>:7:20". Equal ids keep userId first. Group, RoomChat, Public and Command ids use
     * receiverId followed by ":0".
     */
    public static String createConversationId(MessageType messageType, String userId, String receiverId) {
        switch (messageType) {
            case Private:
                // A positive difference means userId is larger, so receiverId goes first.
                double value = ValueOf.toDouble(userId) - ValueOf.toDouble(receiverId);
                String firstId = value > 0 ? receiverId : userId;
                String lastId = value > 0 ? userId : receiverId;
                return messageType.getValue() + ":" + firstId + ":" + lastId;
            case Group:
            case RoomChat:
            case Public:
                return messageType.getValue() + ":" + receiverId + ":" + "0";
            case Command:
                return messageType.getValue() + ":" + receiverId + ":" + "0";
        }
        // Reached only for a type not listed in the switch.
        throw new IllegalArgumentException("Unsupported messageType, messageType=" + messageType);
    }

    /**
     * Builds an unsent outgoing message in the Sending state. The conversation id is set to
     * groupId as passed in; it is not derived through createConversationId, so callers must pass
     * the right id. User ids go through parseInt, so non-numeric ids become 0.
     */
    public static ChatContentMessage buildSendMessage(Context context,
                                                      MessageType messageType,
                                                      String userId, String receiverId, String groupId,
                                                      ContentMessage.Payload payload) {
        //消息内容
        ChatContentMessage message = new ChatContentMessage();
        message.setPayload(payload);
        //会话ID
        message.setConversationId(groupId);
        //发送者用户ID
        message.setSenderId(parseInt(userId));
        //接收者用户ID.
        //消息类型为[MessageType.Private]时，[receiverId]有效，其它类型为0
        //消息类型为[MessageType.Group]时，[receiverId]无效，默认为0
        //消息类型为[MessageType.RoomChat]时，[receiverId]无效，默认为0
        //消息类型为[MessageType.Public]时，[receiverId]无效，默认为0
        message.setReceiverId(messageType == MessageType.Private ? parseInt(receiverId) : 0);
        //发送消息

        message.setDirect(ChatContentMessage.ChatMessageDirect.Send);

        //消息类型
        message.setMessageType(messageType);

        //负载类型
        message.setPayloadType(PayloadType.JSON);
        //消息状态
        message.setStatus(ChatContentMessage.ChatMessageStatus.Sending);
        //时间戳
        message.setTimestamp(System.currentTimeMillis());
        //消息唯一ID
        message.setUuid("Local_" + UUID.randomUUID().toString());

        // The "Local_" prefix on the random UUID marks the id as created on this device.
        return message;
    }

    /**
     * Walks up the superclass chain until it reaches superClass, Object or null. Interfaces are
     * never found this way, because only superclasses are visited.
     */
    public static boolean isSubclassOf(Class<?> fromClass, Class<?> superClass) {
        if (fromClass == superClass) {
            return true;
        } else if (fromClass == null || fromClass == Object.class) {
            return false;
        }
        return isSubclassOf(fromClass.getSuperclass(), superClass);
    }

    /**
     * A null or empty array gives an empty list; elements that getString cannot read are skipped,
     * so the list may be shorter than the array.
     */
    public static List<String> jsonArrayToList(JSONArray jsonArray) {
        List<String> list = new ArrayList<>();
        int len = jsonArray == null ? 0 : jsonArray.length();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                try {
                    String user = jsonArray.getString(i);
                    list.add(user);
                } catch (Throwable e) {
                }
            }
        }

        return list;
    }

    /**
     * Below Android O, ContextCompat.startForegroundService falls back to a plain startService. On
     * O and above, a plain startService is used only on non-x86 devices whose CPU name contains
     * "armv7"; all other devices start the service as a foreground service, and that service must
     * then call startForeground.
     */
    public static void startService(Context context, Intent service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, service);
        } else {
            LogUtils.d("Alex", "DeviceUtils.getCpuName():" + DeviceUtils.getCpuName());
            if (!X86Config.isX86() && DeviceUtils.getCpuName() != null && DeviceUtils.getCpuName().toLowerCase().contains("armv7")) {
                context.startService(service);
            } else {
                ContextCompat.startForegroundService(context, service);
            }
        }
    }
}
