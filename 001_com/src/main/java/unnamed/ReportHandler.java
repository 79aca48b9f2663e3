/*
 * Handler callback for the report screen: message 1 toasts obj, 2 reloads the evidence image from
 * the report image directory, and 3 writes obj followed by "/140" into the count view. It always
 * returns false, so the message is left unconsumed for the Handler's own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.ReportActivity;

public final class ReportHandler
  implements Handler.Callback
{
  private ReportActivity activity;

  public ReportHandler(ReportActivity paramReportActivity)
  {
    this.activity = paramReportActivity;
  }

  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    if (paramMessage != null)
    {
      switch (paramMessage.what)
      {
      case 1:
        if (paramMessage.obj != null)
          ToastUtil.show(this.activity, paramMessage.obj.toString());
        break;
      case 2:
        if (ReportActivity.getEvidenceView(this.activity) != null)
        {
          // Any exception while loading or setting the bitmap is swallowed, and the view keeps its
          // previous image.
          try
          {
            ReportActivity.getEvidenceView(this.activity).setImageBitmap(ImageUtil.getBitmapFromFile(StoragePaths.reportImageDir));
          }
          catch (Exception localException)
          {
          }
        }
        break;
      case 3:
        // e.g. obj "12" shows "12/140".
        if (paramMessage.obj != null)
          ReportActivity.getCountView(this.activity).setText(paramMessage.obj.toString() + "/140");
        break;
      default:
        break;
      }
    }
    return false;
  }
}
