package com.evmebex.android.me.activity;

import android.text.TextUtils;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.view.KeyValueView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the profile editor holds besides its views: the user being edited, the picked head image,
 * the album as loaded, and the edit rows whose weights make up the completion progress.
 */
class ProfileDataHolder {
    UserInfoBean userInfo = new UserInfoBean();
    String headPath;
    int avatarCount;

    private final List<KeyValueView> items = new ArrayList<>();
    private List<String> originalAvatars = new ArrayList<>();
    private List<String> initialTexts = new ArrayList<>();
    private List<String> initialAvatars = new ArrayList<>();
    private boolean photosChanged;
    private boolean headChanged;

    void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    void addItem(KeyValueView item) {
        items.add(item);
    }

    void setOriginalAvatars(List<String> avatars) {
        originalAvatars = new ArrayList<>(avatars);
    }

    /**
     * The state that later edits are compared with.
     */
    void saveInitialState() {
        initialTexts = texts();
        initialAvatars = new ArrayList<>(originalAvatars);
        photosChanged = false;
        headChanged = false;
    }

    boolean isInfoChanged() {
        return headChanged || !texts().equals(initialTexts);
    }

    boolean isPhotosChanged(List<String> current) {
        return photosChanged || !initialAvatars.equals(current == null ? new ArrayList<String>() : current);
    }

    void setPhotosChanged(boolean photosChanged) {
        this.photosChanged = photosChanged;
    }

    boolean isHeadChanged() {
        return headChanged;
    }

    void setHeadChanged(boolean headChanged) {
        this.headChanged = headChanged;
    }

    /**
     * The weighted share of filled rows, with the album as one more row of weight 1, in percent.
     */
    int getProgress() {
        int total = 1;
        int filled = avatarCount > 0 || photosChanged ? 1 : 0;
        for (KeyValueView item : items) {
            total += item.getWeight();
            if (isFilled(item.getText())) {
                filled += item.getWeight();
            }
        }
        return filled * 100 / total;
    }

    private boolean isFilled(CharSequence text) {
        return !TextUtils.isEmpty(text)
                && !ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2256).equals(text.toString());
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (KeyValueView item : items) {
            texts.add(item.getText() == null ? "" : item.getText().toString());
        }
        return texts;
    }
}
