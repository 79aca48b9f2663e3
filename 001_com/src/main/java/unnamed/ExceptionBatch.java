package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One report of caught exceptions (at most 50): for each kind its md5, and the values sent
 * ("type", "errat", "msg" in Base64, "times"). After a sent report the rows of the md5s are
 * deleted (AppUtils.deleteExceptionsByMd5).
 */
public final class ExceptionBatch {

    public final ArrayList<String> md5s = new ArrayList<>();
    public final ArrayList<HashMap<String, Object>> maps = new ArrayList<>();
}
