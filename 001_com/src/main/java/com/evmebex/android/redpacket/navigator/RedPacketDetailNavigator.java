package com.evmebex.android.redpacket.navigator;

import android.content.Context;
import android.content.Intent;

import com.evmebex.android.redpacket.activity.GlobalRedPacketDetailsActivity;
import com.evmebex.android.redpacket.activity.RedPacketDetailsActivity;
import com.evmebex.android.redpacket.bean.GlobalRedPackageDetail;

/**
 * Opens the red packet detail screens with the extras they read.
 */
public class RedPacketDetailNavigator {

    public static void openDetail(Context context, String redPackageId, String chatRoomId, String mold) {
        Intent intent = new Intent(context, RedPacketDetailsActivity.class);
        intent.putExtra("redPackageId", redPackageId);
        intent.putExtra("chatRoomId", chatRoomId);
        intent.putExtra("mold", mold);
        context.startActivity(intent);
    }

    public static void openGlobalDetail(Context context, GlobalRedPackageDetail detail) {
        Intent intent = new Intent(context, GlobalRedPacketDetailsActivity.class);
        intent.putExtra("redPackage", detail);
        context.startActivity(intent);
    }
}
