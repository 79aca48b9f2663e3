package unnamed;

import com.evmebex.android.core.AppConstants;

/**
 * What a page shares: title, text, link, image and thumbnail, and to which platforms.
 */
public final class ShareParams {
  public String title;
  public String text;
  public String url;
  public String imageUrl;
  public String thumbUrl;
  public AppConstants.SHARE_PLATFORM platform = AppConstants.SHARE_PLATFORM.All;
}
