package com.evmebex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.vip.AndroidResource;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * VIP decorations of views: the name plate behind a user name and the background picture of a
 * user card. A decoration is an image in three sizes (AndroidResource), given as the bean or as
 * its JSON; without one the view shows no decoration.
 */
public class ViewBindingUtil {

    private static final Map<View, SimpleTarget<Bitmap>> PENDING = new WeakHashMap<View, SimpleTarget<Bitmap>>();

    // ---- name plates ----

    public static void applyVipPlate(TextView view, String plateJson) {
        applyVipPlate(view, parse(plateJson));
    }

    public static void applyVipPlate(TextView view, AndroidResource plate) {
        applyImageBackground(view, plate);
    }

    public static void setVipPlate(TextView view, String plateJson) {
        applyVipPlate(view, plateJson);
    }

    public static void setVipPlate(TextView view, AndroidResource plate) {
        applyVipPlate(view, plate);
    }

    public static void bindVipPlate(TextView view, AndroidResource plate) {
        applyVipPlate(view, plate);
    }

    public static void applyVipName(TextView view, AndroidResource plate) {
        applyVipPlate(view, plate);
    }

    public static void setVipNameStyle(TextView view, AndroidResource plate) {
        applyVipPlate(view, plate);
    }

    // ---- card backgrounds ----

    public static void applyBackground(View view, String backgroundJson) {
        applyBackground(view, parse(backgroundJson));
    }

    public static void applyBackground(View view, AndroidResource background) {
        applyImageBackground(view, background);
    }

    /**
     * The card background of users without a VIP one.
     */
    public static void setDefaultBackground(View view) {
        if (view != null) {
            view.setBackgroundResource(R.color.white);
        }
    }

    // ---- helpers ----

    private static AndroidResource parse(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(json), AndroidResource.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The size that suits the screen's density.
     */
    private static String pick(Context context, AndroidResource image) {
        float density = context.getResources().getDisplayMetrics().density;
        String url = density >= 3 ? image.getThreeX() : density >= 2 ? image.getTwoX() : image.getOneX();
        if (url == null || url.length() == 0) {
            url = image.getThreeX() != null ? image.getThreeX() : image.getTwoX() != null ? image.getTwoX() : image.getOneX();
        }
        return url;
    }

    private static void applyImageBackground(final View view, AndroidResource image) {
        if (view == null) {
            return;
        }
        SimpleTarget<Bitmap> previous = PENDING.remove(view);
        if (previous != null) {
            Glide.clear(previous);
        }
        String url = image == null ? null : pick(view.getContext(), image);
        if (url == null || url.length() == 0) {
            view.setBackground(null);
            return;
        }
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                PENDING.remove(view);
                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                PENDING.remove(view);
            }
        };
        PENDING.put(view, target);
        Glide.with(view.getContext().getApplicationContext()).load(url).asBitmap().into(target);
    }
}
