/*
 * Handles taps on the location-prompt header by opening the app permission page or the system
 * location-source settings.
 */
package com.evmebex.android.reyard.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.evmebex.android.lib.utils.PermissionUtils;

class YardNearHeadClickListener implements View.OnClickListener {

    final YardNearFragment fragment;

    YardNearHeadClickListener(YardNearFragment yardNearFragment) {
        this.fragment = yardNearFragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment sets locationDenied when a permission check fails, so the permission page
        // takes priority over location settings.
        if (this.fragment.locationDenied) {
            PermissionUtils.applyPermission(this.fragment.getActivity(), "com.evmebex.android");
            return;
        }
        this.fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
    }
}
