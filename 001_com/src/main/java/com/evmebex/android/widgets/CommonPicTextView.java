/*
 * A compound row view made of an icon, a title, a red dot and a numeric badge. init sets
 * horizontal padding, inflates view_profile_type into this RelativeLayout and keeps the child
 * views it needs. Callers then use setInfo for the icon and title, showRedDot and hideRedDot for
 * the dot, and setRedNum for the badge, which resizes itself by digit count.
 */
package com.evmebex.android.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;

public class CommonPicTextView extends RelativeLayout {
    private ImageView mIconimg;
    private TextView mMTvTit;
    private Context mContext;
    private ImageView mMTvCon;
    private TextView numDropFake;

    public CommonPicTextView(Context context) {
        this(context,null);
    }

    public CommonPicTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context){
        this.mContext = context;
        // Only left and right padding are set; top and bottom stay zero.
        this.setPadding(ResUtil.getDimens(mContext,R.dimen.lyg_padding_4),0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_4),0);
        // With attachToRoot true, the inflated children become children of this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_profile_type,this,true);
        mIconimg = this.findViewById(R.id.icon_img);
        mMTvTit = this.findViewById(R.id.mTv_tit);
        mMTvCon = this.findViewById(R.id.icon_red);
        numDropFake = this.findViewById(R.id.icon_red_num);
    }


    public void setInfo(String title,int icon_rid){
        mIconimg.setImageResource(icon_rid);
        mMTvTit.setText(title);
    }

    public void showRedDot(){
        mMTvCon.setVisibility(View.VISIBLE);
    }

    public void hideRedDot(){
        mMTvCon.setVisibility(View.GONE);
    }

    public void setRedNum(int num){
        // Zero hides the badge. Any other value, negative ones included, goes to the else branch
        // and shows it.
        if(num==0){
            numDropFake.setVisibility(View.GONE);
        }else{
            // The cast needs the badge's parent to give it RelativeLayout.LayoutParams. The same
            // params object is then edited and set back below.
            LayoutParams layoutParams= (LayoutParams)numDropFake.getLayoutParams();
            // Two or more digits get a wider oval badge, 24 by 13 dp. For example, 42 shows "42",
            // and 150 goes past 99 and shows "99+".
            if(num>=10){
                layoutParams.width = DeviceUtils.dip2px(mContext,24);
                layoutParams.height = DeviceUtils.dip2px(mContext,13);
                numDropFake.setBackgroundResource(R.drawable.chatting_red_oval_shape);
                if(num>99){
                    numDropFake.setText("99+");
                }else{
                    numDropFake.setText(String.valueOf(num));
                }

            }else{
                // Values under ten, including negatives, get a square 15 by 15 dp badge with the
                // plain number.
                layoutParams.width = DeviceUtils.dip2px(mContext,15);
                layoutParams.height = DeviceUtils.dip2px(mContext,15);
                numDropFake.setBackgroundResource(R.drawable.chatting_red_shape);
                numDropFake.setText(String.valueOf(num));
            }
            // The edited params are set back on the badge so the new size is applied.
            numDropFake.setLayoutParams(layoutParams);
            numDropFake.setVisibility(View.VISIBLE);
        }
    }

}
