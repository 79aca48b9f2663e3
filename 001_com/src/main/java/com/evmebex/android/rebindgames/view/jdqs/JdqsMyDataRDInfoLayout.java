/*
 * Shows the win and top-10 counts beside two icons, plus a two-column, non-scrolling grid of
 * key-value stats, taken from a JdqsRDMyDataBean. init(Context) inflates and binds once during
 * construction. Each refreshDataLayout then sets the icons and counts and passes a non-empty base
 * list to init(List), which installs a new grid manager and either creates the adapter or updates
 * its items.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.rebindgames.adapter.MyDataHeadLayoutAdapter;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDMyDataBean;
import com.evmebex.widgets.FullyGridLayoutManager;

import java.util.List;

public class JdqsMyDataRDInfoLayout extends LinearLayout {
    @BindView(R.id.mImage_photo)
    ImageView mMImagePhoto;
    @BindView(R.id.jdqs_kill_num)
    TextView mJdqsKillNum;
    @BindView(R.id.mImage_top)
    ImageView mMImageTop;
    @BindView(R.id.jdqs_top_num)
    TextView mJdqsTopNum;
    @BindView(R.id.detail_list)
    RecyclerView mDetailList;
    /**
     * The constructor's context, which the grid adapter is created with.
     */
    private Context mContext;
    private MyDataHeadLayoutAdapter adapter;
    private FullyGridLayoutManager manager;
    public JdqsMyDataRDInfoLayout(Context context) {
        super(context);
        mContext=context;
        init(context);
    }

    public JdqsMyDataRDInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(context);
    }

    /**
     * Inflation must come before ButterKnife.bind so the ids resolve; the init(List) overload
     * below is a separate step run from refreshDataLayout.
     */
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_jdqs_mydatainfo_type, this, true);
        ButterKnife.bind(this);


    }

    public void refreshDataLayout(JdqsRDMyDataBean dataBean){
        mMImagePhoto.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_emoticon_chicken));
        // The bean and its extra must be non-null; counts show as " x " plus the value, so 5 wins
        // reads " x 5".
        mJdqsKillNum.setText(" x "+dataBean.getExtra().getWins());
        mMImageTop.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_jdqs_top10));
        mJdqsTopNum.setText(" x "+dataBean.getExtra().getTop10s());
        List<JdqsKeyValueBean> list=dataBean.getBase();
        // A null or empty base list leaves the grid showing whatever it had before.
        if(list!=null&&!list.isEmpty()){
            init(list);
        }


    }

    public void init(List<JdqsKeyValueBean> list) {

        // A new two-column manager that refuses vertical scrolling is set on every call.
        manager = new FullyGridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mDetailList.setLayoutManager(manager);

        // The adapter is created with the first list only; later lists are handed to setItems on
        // the same adapter.
        if (adapter == null) {
            adapter = new MyDataHeadLayoutAdapter(mContext, list);
            mDetailList.setAdapter(adapter);
        }else{
            adapter.setItems(list);
        }

    }
}
