/*
 * Text watcher for the report description. After each edit it sends the text length, as a decimal
 * string, in message 3 to the activity's result handler; the other two hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.main.activity.ReportActivity;

public final class ReportDescriptionWatcher
  implements TextWatcher
{
  private ReportActivity activity;

  public ReportDescriptionWatcher(ReportActivity paramReportActivity)
  {
    this.activity = paramReportActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (paramEditable != null)
    {
      String str = paramEditable.toString();
      // The length is wrapped in a String by concatenation; e.g. a 12-character description posts
      // "12".
      if ((str != null) && (ReportActivity.getResultHandler(this.activity) != null))
        ReportActivity.getResultHandler(this.activity).obtainMessage(3, "" + str.length()).sendToTarget();
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
