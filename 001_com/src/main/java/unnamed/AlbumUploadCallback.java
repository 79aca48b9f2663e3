/*
 * Handles the result of an album upload for the profile editing screen. On success with a list
 * payload, it appends the returned photo URLs to the screen's remote photo list, rebuilds the
 * photo JSON array from at most the first four of them and starts the profile save. On failure it
 * posts messages to the screen's handlers instead.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.UploadPhotoAlbumService;
import com.evmebex.android.profile.activity.ProfileModifyActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public final class AlbumUploadCallback implements IVolleyRequestResult {

    private ProfileModifyActivity activity;

    public AlbumUploadCallback(ProfileModifyActivity a) {
        this.activity = a;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object object, ErrorMessage error) {
        // The screen's album-upload service reference is cleared through a static setter first,
        // whatever the outcome.
        UploadPhotoAlbumService serviceUploadPhotoAlbumService = null;
        ProfileModifyActivity.setUploadPhotoAlbumService(serviceUploadPhotoAlbumService);
        if (result) {
            // instanceof already rejects null; any other payload type skips both the list update
            // and the save, so nothing further happens.
            if (object != null && object instanceof ArrayList) {
                if (ProfileModifyActivity.getRemotePhotos(activity) == null) {
                    ProfileModifyActivity.setRemotePhotos(activity, new ArrayList<String>());
                }
                // Inserting at index size() appends after any URLs already present, e.g. 2
                // existing plus 3 uploaded gives 5 entries.
                ProfileModifyActivity.getRemotePhotos(activity).addAll(ProfileModifyActivity.getRemotePhotos(activity).size(), (ArrayList<String>) object);

                // The JSON array is rebuilt from scratch and capped at four entries: with 5 remote
                // photos only indexes 0 to 3 go in, and with 0 it stays empty.
                ProfileModifyActivity.setPhotoJsonArray(activity, new JSONArray());
                int size = ProfileModifyActivity.getRemotePhotos(activity).size();
                if (size > 0) {
                    if (size > 4) {
                        size = 4;
                    }
                    for (int i = 0; i < size; i++) {
                        ProfileModifyActivity.getPhotoJsonArray(activity).put(ProfileModifyActivity.getRemotePhotos(activity).get(i));
                    }
                }
                // 开始保存资料
                ProfileModifyActivity.saveProfile(activity);
            }
        } else {
            // On failure the album handler, checked with peekAlbumHandler first, gets empty
            // message 7, and the main handler gets message 1 carrying the error text.
            if (ProfileModifyActivity.peekAlbumHandler(activity) != null) {
                ProfileModifyActivity.getAlbumHandler(activity).sendEmptyMessage(7);
            }
            if (ProfileModifyActivity.getHandler(activity) != null) {
                ProfileModifyActivity.getHandler(activity).obtainMessage(1, error.getErrorMsg()).sendToTarget();
            }
        }
    }

}
