/*
 * Shows a row of clickable activity banner images and a "more" link built from a WzryActivity. The
 * base constructor calls init, which inflates the layout and binds both fields through
 * ButterKnife. refreshLayout then rebuilds the image row from scratch on each call.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.entity.wzry.WzryActivity;

/**
 * 精彩活动
 */
public class WzryActivityLayout extends WzryBaseLayout {

    @BindView(R.id.past_content_img_layout)
    LinearLayout mLyActivity;

    @BindView(R.id.past_content_tv)
    TextView mTvPastContent;

    public WzryActivityLayout(Context context) {
        super(context);
    }

    public WzryActivityLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.wzry_past_content,this,true);
        // Binding must follow the inflate, because the generated binding requires both ids to
        // exist and fails otherwise.
        ButterKnife.bind( this);

    }

    /**
     * 赋值
     * @param wzryActivity
     */
    public void refreshLayout(WzryActivity wzryActivity){

        // A null activity only empties the image row; the visibility of the row and of the more
        // link is left as it was.
        if (wzryActivity == null) {
            mLyActivity.removeAllViews();
        } else {
            mLyActivity.removeAllViews();
            // The row starts hidden and is shown only once an image is actually added, so a list
            // whose entries all lack an image URL stays hidden.
            mLyActivity.setVisibility(GONE);
            if (wzryActivity.getList() != null && !wzryActivity.getList().isEmpty()){
                int size = wzryActivity.getList().size();
                if (size != 0){
                    for (int i = 0; i < size; i++) {
                        String imgUrl = wzryActivity.getList().get(i).getImg();
                        String url = wzryActivity.getList().get(i).getUrl();
                        if (!StringUtils.isEmptyOrNullStr(imgUrl)) {
                            ImageView img = new ImageView(getContext());
                            // Zero width with weight 1 splits the row equally, so three images
                            // each take a third of it.
                            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                            img.setLayoutParams(layoutParams);
                            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) img.getLayoutParams();
                            layout.weight = 1;
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // The gray color serves as both placeholder and error image.
                            setImgView(img, imgUrl, R.color.lyg_color_gray_5);
                            img.setOnClickListener(new UrlClickListener(url, 3));
                            mLyActivity.addView(img);

                            mLyActivity.setVisibility(VISIBLE);
                        }
                    }

                } else {
                    mLyActivity.setVisibility(GONE);
                }

            }

            // The link is shown only when a URL is present; otherwise its visibility stays as the
            // layout or an earlier call left it.
            if (!StringUtils.isEmptyOrNullStr(wzryActivity.getMore())) {
                mTvPastContent.setVisibility(VISIBLE);
                mTvPastContent.setOnClickListener(new UrlClickListener(wzryActivity.getMore()));
            }
        }




    }
}
