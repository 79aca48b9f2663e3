/*
 * Posts the user's location to /user/sharelocation as one packed field and ignores the reply.
 * putLocationParams joins the location parts with '|' and URL-encodes the result. It then XORs
 * that text with the current time in milliseconds and Base64-encodes it. The same time is sent as
 * t next to the packed field, so the receiving side has the key.
 */
package com.evmebex.android.core.services;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class UploadLocationService extends BaseService{

    public UploadLocationService(Context context) {
        super(context);
    }

    @Override
    public METHOD getMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public boolean usesPlutoHost() {
        return true;
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    @Override
    public String getPathWithQuery() {
        return SERVICE_URL;
    }

    @Override
    public String getPath() {
        return SERVICE_URL;
    }

    @Override
    public Object parseResponse(Object responseData) {
        return null;
    }

    public void putLocationParams(String user_id, String token
            , String country, String province, String city, String district
            , String lat, String lng){

        requestParams = new HashMap<>();

        requestParams.put("user_id", user_id);
        requestParams.put("token", token);

        // String concatenation turns a null part into the text null, so all six slots are always
        // present, e.g. A|B|C|D|1.5|2.5.
        String pb = country + "|" + province + "|" + city + "|" + district + "|" + lat + "|" + lng;
        String encoded = "";
        try {
            encoded = URLEncoder.encode(pb, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the trace is printed and the empty initial value is what gets
            // XORed.
            e.printStackTrace();
        }
        // This one timestamp string is both the XOR key and the t parameter, so the two must stay
        // the same value.
        String t = String.valueOf(System.currentTimeMillis());
        pb = encode(encoded, t);
        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        pb = Base64.encodeToString(pb.getBytes(), Base64.NO_WRAP);
        requestParams.put("t", t);
        requestParams.put("pb", pb);
    }

    /**
     * 异或加密
     */
    private static String encode(final String str, final String key) {
        final char[] charArray = key.toCharArray();
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Character i is XORed with key character i mod key length, so with key "123", input
            // positions 0 to 4 use 1, 2, 3, 1, 2. The key comes from currentTimeMillis and is
            // never empty, so the modulo never divides by zero.
            final char c = (char) (str.charAt(i) ^ charArray[i % (charArray.length)]);
            result.append(c);
        }
        return result.toString();
    }

    private static final String SERVICE_URL 				= "/user/sharelocation";
}
