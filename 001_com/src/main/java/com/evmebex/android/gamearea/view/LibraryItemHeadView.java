/*
 * Header row for a game-library section. It inflates a layout that holds a text title, an image
 * title and a "more" button, then chooses which of them show from a GameTagEntity's type. The
 * button passes its clicks to whatever listener was last given to setOnMoreClickListener, so that
 * listener can be set or replaced after inflation.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.image.ImageLoader;

/**
 *  描述： 游戏库首页 游戏分类的标题头视图
 */

public class LibraryItemHeadView extends BaseGameAreaView{
    
    protected TextView typeName;
    protected ImageView typeImage;
    protected TextView lookMoreBtn;
    /**
     * Null until setOnMoreClickListener is called; until then a click on the button does nothing.
     */
    private OnClickListener moreClickListener;

    public void setOnMoreClickListener(OnClickListener listener) {
        this.moreClickListener = listener;
    }

    public LibraryItemHeadView(@NonNull Context context) {
        super(context);
    }

    public LibraryItemHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View view = mInflater.inflate(R.layout.view_library_item_head, this, true);
        // LibraryRanking places its list below this view by reading getId(), so that layout rule
        // only works because this id is set here.
        setId(R.id.gamelibrary_item_head);

        typeName = (TextView) view.findViewById(R.id.type_name);
        typeImage = (ImageView) view.findViewById(R.id.type_image);
        lookMoreBtn = (TextView) view.findViewById(R.id.lookmore_btn);
        lookMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClickListener != null) {
                    moreClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Type 1 treats the entity's name as an image URL, shows the image and hides the text. Types 0
     * and 2 show the name as text. Any other type hides all three views. A null entity counts as
     * type 0 with an empty name, so it shows an empty title plus the button.
     */
    public void setTitleData(GameTagEntity titleEntity) {
        final String imgUrl = titleEntity == null ? "" : titleEntity.getName();
        final int type = titleEntity == null ? 0 : titleEntity.getType();
        if (type == 1) {
            // 带有推荐图片的
            typeName.setVisibility(GONE);
            lookMoreBtn.setVisibility(VISIBLE);
            typeImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(imgUrl, typeImage, 0, 0);
        } else if (type == 0 || type == 2) {
            typeName.setVisibility(VISIBLE);
            lookMoreBtn.setVisibility(VISIBLE);
            typeImage.setVisibility(GONE);

            typeName.setText(imgUrl);
        } else {
            typeName.setVisibility(GONE);
            lookMoreBtn.setVisibility(GONE);
            typeImage.setVisibility(GONE);
        }
    }
    
    /**
     * typeName's visibility is left untouched, so if an earlier setTitleData call hid it, this
     * title stays hidden.
     */
    public void setOnlyTitle(String title) {
        typeImage.setVisibility(GONE);
        lookMoreBtn.setVisibility(GONE);
        typeName.setText(title);
    }
}
