/*
 * Handles the reply to the report submission. Every reply first sends empty message 7 through the
 * activity's base handler. On success it deletes the report image directory, posts a fixed
 * completion text as message 1, may set a result, and finishes the activity. On failure it posts
 * the server's error text as message 1, and the screen stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.main.activity.ReportActivity;

public final class ReportResultCallback
  implements IVolleyRequestResult
{
  private ReportActivity activity;

  public ReportResultCallback(ReportActivity paramReportActivity)
  {
    this.activity = paramReportActivity;
  }

  @Override
  public final void onRequestSuccess(boolean paramBoolean, Object paramObject, IVolleyRequestResult.ErrorMessage paramErrorMessage)
  {
    if (ReportActivity.getBaseHandler(this.activity) != null)
      ReportActivity.getBaseHandlerCopy(this.activity).sendEmptyMessage(7);
    if (paramBoolean)
    {
      // The image directory is deleted only on success, so after a failed report the file stays on
      // disk.
      com.evmebex.android.R.deleteFileOrDirectory(StoragePaths.reportImageDir);
      if (ReportActivity.getResultHandler(this.activity) != null)
        ReportActivity.getResultHandler(this.activity).obtainMessage(1, "举报完成！").sendToTarget();
      // A result is set only in manage-report mode with a non-empty report id. REPORT_USER is
      // added only when present.
      if ((ReportActivity.isManageReport(this.activity)) && (!StringUtils.isEmptyOrNull(ReportActivity.getReportId(this.activity))))
      {
        Intent localIntent = new Intent();
        localIntent.putExtra("REPORT_ID", ReportActivity.getReportId(this.activity));
        if (ReportActivity.getReportUser(this.activity) != null)
          localIntent.putExtra("REPORT_USER", (android.os.Parcelable) ReportActivity.getReportUser(this.activity));
        // The result is set before finish() so the calling activity receives these extras with
        // RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK, localIntent);
      }
      this.activity.finish();
      return;
    }
    if (ReportActivity.getResultHandler(this.activity) != null)
      ReportActivity.getResultHandler(this.activity).obtainMessage(1, paramErrorMessage.getErrorMsg()).sendToTarget();
  }
}
