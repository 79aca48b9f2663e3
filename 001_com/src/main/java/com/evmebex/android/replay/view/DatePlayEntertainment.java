/*
 * A compound view, inflated from view_dateplay_entertainment, for choosing a sex filter from a
 * three-way radio group and a count from 1 to 23 with minus and add buttons. The count lives only
 * in numberText: a click reads it back through getCurNum and steps it, and setPlayNumber(int)
 * writes it and enables or greys out each button. setLastSaveData restores a saved selection at
 * most once, guarded by isAddLastData, until destroy clears that flag. setHeightAndType and
 * setDatePlayInfo only store values, while getPlayType, getSelectSex and getCurNum expose the
 * current choices.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.replay.bean.LastGameBean;
import com.evmebex.android.replay.bean.PlayTypeEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;

public class DatePlayEntertainment extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = DatePlayEntertainment.class.getSimpleName();

    private Context mContent;
    private RadioGroup masterSexRadio;
    private TextView numberText;
    private ImageView minusBtn;
    private ImageView addBtn;

    private PlayTypeEntity typeEntity;
    private int contentHeight;
    private RankGamesEntity datePlayInfo;
    /**
     * Set by the first non-null setLastSaveData call so that later calls do not overwrite the
     * current selection; destroy clears it.
     */
    private boolean isAddLastData;

    public boolean isAddLastData() {
        return isAddLastData;
    }

    public int getPlayType() {
        // Returns -1 until setHeightAndType supplies a non-null type.
        return typeEntity == null ? -1 : typeEntity.getId();
    }

    public DatePlayEntertainment(Context context) {
        this(context,null);
    }

    public DatePlayEntertainment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePlayEntertainment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.mContent = context;
        LayoutInflater inflater = LayoutInflater.from(mContent);
        View view = inflater.inflate(R.layout.view_dateplay_entertainment,DatePlayEntertainment.this,true);
        initView(view);
    }

    private void initView(View view){
        masterSexRadio = (RadioGroup) view.findViewById(R.id.play_master_sex_radio);
        numberText = (TextView) view.findViewById(R.id.play_number_text);
        minusBtn = (ImageView) view.findViewById(R.id.play_number_minus);
        addBtn = (ImageView) view.findViewById(R.id.play_number_add);
        minusBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);

        // Starts with "all" checked and a count of 1, which also greys out the minus button.
        setMasterSexId(R.id.play_master_radio_all);
        setPlayNumber(1);
        masterSexRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

    }

    private void setMasterSexId(int masterSexId){
        masterSexRadio.check(masterSexId);
    }

    /**
     * Values below 1 are raised to 1, and values above SELECT_MAX_NUM are shown unchanged. For
     * example, 0 shows 1 with minus greyed out, 23 greys out add, and 5 enables both. Each branch
     * sets clickability and icon together so a disabled button always shows its _noclick image.
     */
    private void setPlayNumber(int num){
        if(num < 1){
            num = 1;
        }
        numberText.setText(String.valueOf(num));
        if(num >= SELECT_MAX_NUM){
            minusBtn.setClickable(true);
            minusBtn.setImageResource(R.drawable.icon_play_number_minus);
            addBtn.setClickable(false);
            addBtn.setImageResource(R.drawable.icon_play_number_add_noclick);
        }else if(num <= 1){
            minusBtn.setClickable(false);
            minusBtn.setImageResource(R.drawable.icon_play_number_minus_noclick);
            addBtn.setClickable(true);
            addBtn.setImageResource(R.drawable.icon_play_number_add);
        }else {
            minusBtn.setClickable(true);
            minusBtn.setImageResource(R.drawable.icon_play_number_minus);
            addBtn.setClickable(true);
            addBtn.setImageResource(R.drawable.icon_play_number_add);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.play_number_minus:
                setPlayNumber(false);
                break;
            case R.id.play_number_add:
                setPlayNumber(true);
                break;
        }
    }

    /**
     * Computes the next count from the displayed one, staying within 1 to SELECT_MAX_NUM. Add at
     * 22 gives 23, add at 23 stays at 23, and minus at 1 stays at 1.
     */
    private void setPlayNumber(boolean isAdd) {
        int curNum = getCurNum();
        int num = 1;
        if(isAdd){
            if(curNum < SELECT_MAX_NUM){
                num = curNum + 1;
            }else{
                num = curNum;
            }
        }else{
            if(curNum > 1){
                num = curNum - 1;
            }else{
                num = curNum;
            }
        }
        setPlayNumber(num);
    }

    public void setHeightAndType(PlayTypeEntity typeEntity,int contentHeight) {
        this.typeEntity = typeEntity;
        this.contentHeight = contentHeight;
    }

    public void setDatePlayInfo(RankGamesEntity datePlayInfo) {
        this.datePlayInfo = datePlayInfo;
    }

    public void setLastSaveData(LastGameBean lastSaveData) {
        // Ignored for null data, or once a saved state has already been applied.
        if(lastSaveData == null || isAddLastData){
            return;
        }
        isAddLastData = true;
        setMasterSex(lastSaveData.getSelectSex());
        setPlayNumber(lastSaveData.getCurNum());
    }

    /**
     * Maps a stored sex code to its radio button; any code other than 1, 2 or 3 falls back to the
     * "all" button.
     */
    private void setMasterSex(int sex){
        int masterSexId = R.id.play_master_radio_all;
        switch (sex){
            case PLAY_MASTER_SEX_ALL:
                masterSexId = R.id.play_master_radio_all;
                break;
            case PLAY_MASTER_SEX_BOY:
                masterSexId = R.id.play_master_radio_boy;
                break;
            case PLAY_MASTER_SEX_GIRL:
                masterSexId = R.id.play_master_radio_girl;
                break;
        }
        setMasterSexId(masterSexId);
    }

    /**
     * The reverse of setMasterSex. When no button is checked, getCheckedRadioButtonId returns -1
     * and the result is PLAY_MASTER_SEX_ALL.
     */
    public int getSelectSex(){
        int masterSexId = masterSexRadio.getCheckedRadioButtonId();
        int masterSex = PLAY_MASTER_SEX_ALL;
        switch (masterSexId){
            case R.id.play_master_radio_all:
                masterSex = PLAY_MASTER_SEX_ALL;
                break;
            case R.id.play_master_radio_boy:
                masterSex = PLAY_MASTER_SEX_BOY;
                break;
            case R.id.play_master_radio_girl:
                masterSex = PLAY_MASTER_SEX_GIRL;
                break;
        }
        return masterSex;
    }

    /**
     * Parses the displayed count and falls back to 1 if the text is not a number.
     */
    public int getCurNum(){
        int num = 1;
        try{
            num = Integer.parseInt(numberText.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Only clears the restore guard, so the next setLastSaveData call is applied again.
     */
    public void destroy() {
        isAddLastData = false;
    }

    /**
     * The upper bound of the count. Only the add path enforces it; setPlayNumber(int) just
     * disables add at or above it.
     */
    private static final int SELECT_MAX_NUM = 23;

    /**
     * Sex codes read from LastGameBean.getSelectSex on restore and returned by getSelectSex; ALL
     * (3) is the default.
     */
    private static final int PLAY_MASTER_SEX_BOY = 1;
    private static final int PLAY_MASTER_SEX_GIRL = 2;
    private static final int PLAY_MASTER_SEX_ALL = 3;
}
