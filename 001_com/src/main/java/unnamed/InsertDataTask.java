/*
 * Runnable that serialises a JSON record once, logs that text, and appends the same string to
 * BiEventTracker's static bizConfig store, so the logged and stored records match.
 */
package unnamed;

import org.json.JSONObject;

final class InsertDataTask
  implements Runnable
{
  private BiEventTracker owner;
  private JSONObject data;

  InsertDataTask(BiEventTracker paramBiEventTracker, JSONObject paramJSONObject)
  {
    this.owner = paramBiEventTracker;
    this.data = paramJSONObject;
  }

  @Override
  public final void run()
  {
    String str = this.data.toString();
    this.owner.logUtils.i("insert data:" + str);
    BiEventTracker.bizConfig.addRecord(str);
  }
}
