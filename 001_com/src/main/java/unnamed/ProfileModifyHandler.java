/*
 * Applies UI updates to the profile editing screen chosen by message code: toast text, nickname,
 * avatar from a URL or from the local avatar file, signature, gender, detail text, the photo grid
 * and the member type label. Code 8 does the most work, merging remote and local photos into one
 * display list of at most four entries and pointing the grid adapter at it. A null message is
 * ignored, and false is always returned so the Handler's own handleMessage also runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.ProfileModifyActivity;

import java.util.ArrayList;

public final class ProfileModifyHandler implements Handler.Callback {

    private ProfileModifyActivity activity;

    public ProfileModifyHandler(ProfileModifyActivity a) {
        this.activity = a;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        ToastUtil.show(activity, msg.obj.toString());
                    }
                    break;
                case 2:
                    if (msg.obj != null && ProfileModifyActivity.getNicknameView(activity) != null) {
                        ProfileModifyActivity.getNicknameView(activity).setText(msg.obj.toString());
                    }
                    break;
                case 3:// 刷新头像
                    if (msg.obj != null && ProfileModifyActivity.getAvatarView(activity) != null) {
                        ImageLoaderManager.getInstance();
                        ImageLoaderManager.loadImage(msg.obj.toString(), ProfileModifyActivity.getAvatarView(activity), 2130837942, 2130837942);
                    }
                    break;
                case 4:// 刷新头像
                    if (ProfileModifyActivity.getAvatarView(activity) != null) {
                        try {
                            // Any exception while reading the avatar file is swallowed;
                            // setImageBitmap is then never called and the view keeps its previous
                            // image.
                            ProfileModifyActivity.getAvatarView(activity).setImageBitmap(ImageUtil.getBitmapFromFile(StoragePaths.avatarDir));
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 5:
                    if (msg.obj != null && ProfileModifyActivity.getSignatureView(activity) != null) {
                        ProfileModifyActivity.getSignatureView(activity).setText(msg.obj.toString());
                    }
                    break;
                case 6:// 刷新性别
                    if (msg.obj != null && ProfileModifyActivity.getGenderView(activity) != null) {
                        // obj must parse as an int: 1 shows the male label, 2 the female label,
                        // and any other number, such as 0, the undisclosed label.
                        int sex = Integer.parseInt(msg.obj.toString());
                        switch (sex) {
                            case 1:
                                ProfileModifyActivity.getGenderView(activity).setText("男");
                                break;
                            case 2:
                                ProfileModifyActivity.getGenderView(activity).setText("女");
                                break;
                            default:
                                ProfileModifyActivity.getGenderView(activity).setText("保密");
                                break;
                        }
                    }
                    break;
                case 7:
                    if (msg.obj != null && ProfileModifyActivity.getDetailView(activity) != null) {
                        ProfileModifyActivity.getDetailView(activity).setText(msg.obj.toString());
                    }
                    break;
                case 8:// 刷新相册图片列表
                    // The display list is cleared in place when it exists, or created when null,
                    // and then rebuilt by the branches below.
                    if (ProfileModifyActivity.getDisplayPhotos(activity) != null) {
                        ProfileModifyActivity.getDisplayPhotos(activity).clear();
                    } else {
                        ProfileModifyActivity.setDisplayPhotos(activity, new ArrayList<String>());
                    }
                    // One to three remote photos come first, then local photos fill the slots left
                    // up to four; e.g. 3 remote and 2 local: 4 - 3 = 1 < 2, so only the first
                    // local is added, giving 4; 1 remote and 2 local: 3 >= 2, so both go in,
                    // giving 3.
                    if (ProfileModifyActivity.getRemotePhotos(activity) != null && ProfileModifyActivity.getRemotePhotos(activity).size() > 0
                            && ProfileModifyActivity.getRemotePhotos(activity).size() < 4) {
                        ProfileModifyActivity.getDisplayPhotos(activity).addAll(ProfileModifyActivity.getRemotePhotos(activity));
                        if (ProfileModifyActivity.getLocalPhotos(activity) != null && ProfileModifyActivity.getLocalPhotos(activity).size() > 0) {
                            if (4 - ProfileModifyActivity.getRemotePhotos(activity).size() >= ProfileModifyActivity.getLocalPhotos(activity).size()) {
                                // Inserting at index remote-size is the same as appending here,
                                // since the list holds exactly the remote photos at this point.
                                ProfileModifyActivity.getDisplayPhotos(activity).addAll(ProfileModifyActivity.getRemotePhotos(activity).size(), ProfileModifyActivity.getLocalPhotos(activity));
                            } else {
                                for (int i = 0; i < (4 - ProfileModifyActivity.getRemotePhotos(activity).size()); i++) {
                                    ProfileModifyActivity.getDisplayPhotos(activity).add(ProfileModifyActivity.getLocalPhotos(activity).get(i));
                                }
                            }
                        }
                    } else if (ProfileModifyActivity.getRemotePhotos(activity) != null && ProfileModifyActivity.getRemotePhotos(activity).size() == 4) {
                        ProfileModifyActivity.getDisplayPhotos(activity).addAll(ProfileModifyActivity.getRemotePhotos(activity));
                        if (ProfileModifyActivity.getLocalPhotos(activity) != null && ProfileModifyActivity.getLocalPhotos(activity).size() > 0) {
                            ProfileModifyActivity.getLocalPhotos(activity).clear();
                        }
                    } else if (ProfileModifyActivity.getRemotePhotos(activity) != null && ProfileModifyActivity.getRemotePhotos(activity).size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            ProfileModifyActivity.getDisplayPhotos(activity).add(ProfileModifyActivity.getRemotePhotos(activity).get(i));
                        }
                        if (ProfileModifyActivity.getLocalPhotos(activity) != null && ProfileModifyActivity.getLocalPhotos(activity).size() > 0) {
                            ProfileModifyActivity.getLocalPhotos(activity).clear();
                        }
                    } else if (ProfileModifyActivity.getLocalPhotos(activity) != null) {
                        if (ProfileModifyActivity.getLocalPhotos(activity).size() <= 4) {
                            ProfileModifyActivity.getDisplayPhotos(activity).addAll(ProfileModifyActivity.getLocalPhotos(activity));
                        } else {
                            for (int i = 0; i < 4; i++) {
                                ProfileModifyActivity.getDisplayPhotos(activity).add(ProfileModifyActivity.getLocalPhotos(activity).get(i));
                            }
                        }
                    }
                    if (ProfileModifyActivity.getPhotoAdapter(activity) != null) {
                        // The adapter's photoList field is set to the display list object itself
                        // before redrawing; without an adapter the list is rebuilt but not shown.
                        ProfileModifyActivity.getPhotoAdapter(activity).photoList = ProfileModifyActivity.getDisplayPhotos(activity);
                        ProfileModifyActivity.getPhotoAdapter(activity).notifyDataSetChanged();
                    }
                    break;
                case 9:
                    // A null, empty or "0" member type picks one string resource, "1" a second and
                    // any other value a third; comparisons ignore case.
                    if (!StringUtils.isEmptyOrNull(ProfileModifyActivity.getMemberType(activity)) && !ProfileModifyActivity.getMemberType(activity).equalsIgnoreCase("0")) {
                        if (ProfileModifyActivity.getMemberType(activity).equalsIgnoreCase("1")) {
                            ProfileModifyActivity.getMemberTypeView(activity).setText(activity.getString(2131296721));
                        } else {
                            ProfileModifyActivity.getMemberTypeView(activity).setText(activity.getString(2131296723));
                        }
                    } else {
                        ProfileModifyActivity.getMemberTypeView(activity).setText(activity.getString(2131296719));
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
