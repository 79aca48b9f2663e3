/*
 * On message code 1, loads the fragment's URL into its web view. A URL rejected by
 * StringUtils.isUrlLegal is prefixed with AppConstants.H5_SERVICE_ADDR and followed by a query of
 * signed request parameters, while a URL it accepts loads unchanged. The parameters are kept in
 * the fragment's extraParams map before being joined into the query.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.tag.fragment.TagWebviewFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TagWebviewMessageHandler implements Handler.Callback {
   private TagWebviewFragment      fragment;

   public TagWebviewMessageHandler(TagWebviewFragment frag) {
      this.fragment = frag;
   }

   @Override
   public final boolean handleMessage(Message msg) {
      String query;
      // Nothing is loaded for other codes or when the fragment's URL is null or empty.
      if (msg != null && msg.what == 1
            && !StringUtils.isEmptyOrNull(TagWebviewFragment.getUrl(this.fragment))) {
         TagWebviewFragment frag = this.fragment;
         String url = TagWebviewFragment.getUrl(this.fragment);
         // The map lives on the fragment and is reused, so each message overwrites its keys. A
         // user_id or token from an earlier message is removed if the value is later empty.
         if (frag.extraParams == null)
            frag.extraParams = new HashMap<String, String>();
         // The timestamp is in seconds, and the same value is hashed into sign and sent as
         // request, so the two always agree.
         long timestamp = System.currentTimeMillis() / 1000;
         frag.extraParams.put("appid", "YOUR_APP_ID");
         frag.extraParams.put(
               "sign",
               SysUtils.stringToMD5("YOUR_SIGN_SALT#"
                     + timestamp));
         frag.extraParams.put("request", new StringBuilder().append(timestamp)
               .toString());
         frag.extraParams.put("appver", SysUtils
               .getVersion2(MyApplication.getInstance()
                     .getApplicationContext()));
         if (MyApplication.getInstance().getUserId2() != null
               && !MyApplication.getInstance().getUserId2()
                     .equalsIgnoreCase(""))
            frag.extraParams.put("user_id", MyApplication
                  .getInstance().getUserId2());
         else
            frag.extraParams.remove("user_id");
         if (MyApplication.getInstance().getUserKey() != null
               && !MyApplication.getInstance().getUserKey()
                     .equalsIgnoreCase(""))
            frag.extraParams.put("token", MyApplication
                  .getInstance().getUserKey());
         else
            frag.extraParams.remove("token");
         query = "";
         if (frag.extraParams != null && !frag.extraParams.isEmpty()) {
            Set<Map.Entry<String, String>> entries = frag.extraParams.entrySet();
            if (entries != null && !entries.isEmpty()) {
               // Entries are joined in HashMap iteration order and each is followed by "&", so
               // entries appid=A and request=T give a query such as "?appid=A&request=T&". Values
               // are appended as they are, without encoding.
               query = new StringBuilder().append(query).append("?")
                     .toString();
               for (Map.Entry<String, String> entry : entries) {
                  if (entry != null) {
                     query = new StringBuilder()
                           .append(query)
                           .append(entry.getKey())
                           .toString();
                     query = new StringBuilder().append(query).append("=").toString();
                     query = new StringBuilder().append(query)
                           .append(entry.getValue()).toString();
                     query = new StringBuilder().append(query).append("&").toString();
                  }
               }

            }
         }

         String fullUrl = url;
         // Example: a relative url such as "tag/1", if isUrlLegal rejects it, loads as
         // H5_SERVICE_ADDR followed by "tag/1" and the query. The query is built even when it is
         // not used.
         if (!StringUtils.isUrlLegal(url)) {
            fullUrl = new StringBuilder().append(
                  AppConstants.H5_SERVICE_ADDR).append(url).append(
                  query).toString();
         }

         frag.webView.loadUrl(fullUrl);
      }

      // Returning false lets the Handler also run its own handleMessage.
      return false;
   }
}
