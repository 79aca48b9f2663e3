/*
 * Shows a list of record entries as a two-column grid, or a fixed empty-state message when there
 * are none. Construction inflates the layout and connects a RecyclerView to the inner adapter.
 * setRecordsData then switches between the grid and the empty layout and hands the list to the
 * adapter, which binds each entry's name, value, description and icon into one cell. setHeroId
 * only keeps the fragment and id in fields.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRecordsBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRecordsEntity;
import com.evmebex.android.rebindgames.fragment.RoleDetailJdqsFragment;
import com.evmebex.image.ImageLoader;

import java.util.List;

public class JdqsAchieveLayout extends RelativeLayout {

    private Context mContext;
    private View rootView;
    private RecyclerView recyclerView;
    private AchieveAdapter achieveAdapter;
    private JdqsEmptyLayout emptyLayout;

    private String heroId;
    private RoleDetailJdqsFragment fragment;

    /**
     * Stores the owning fragment and hero id; it triggers no reload or redraw.
     */
    public void setHeroId(RoleDetailJdqsFragment fragment, String heroId) {
        this.heroId = heroId;
        this.fragment = fragment;
    }

    public JdqsAchieveLayout(Context context) {
        this(context, null);
    }

    public JdqsAchieveLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and adapter setup happen once, whichever
     * constructor is used.
     */
    public JdqsAchieveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.mContext = context;
        // Inflated with attachToRoot true, so the returned view is this layout itself and the
        // lookups below search its children.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_jdqs_achieve, this, true);

        recyclerView = rootView.findViewById(R.id.achieve_list_view);
        emptyLayout = rootView.findViewById(R.id.achieve_fail_layout);

        // Fixed size lets RecyclerView skip re-measuring itself each time the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        // Two columns, and vertical scrolling is switched off, so the grid never scrolls by
        // itself.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        achieveAdapter = new AchieveAdapter(mContext);
        recyclerView.setAdapter(achieveAdapter);
    }

    /**
     * recordsEntity must not be null. A null or empty list hides the grid and shows the empty
     * layout with a fixed message. The adapter is not cleared in that case, so it keeps whatever
     * list it held before. Otherwise the list is handed to the adapter by reference and the whole
     * grid is redrawn.
     */
    public void setRecordsData(JdqsRecordsEntity recordsEntity) {
        List<JdqsRecordsBean> list = recordsEntity.getList();
        if (list != null && !list.isEmpty()) {
            emptyLayout.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            achieveAdapter.setItems(list);
            // A full refresh is used because setItems swaps in the whole list at once.
            achieveAdapter.notifyDataSetChanged();
        } else {
            emptyLayout.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
            emptyLayout.setEmptyData("\u6682\u65e0\u6570\u636e");
        }
    }

    /**
     * Holds the list by reference, so later changes to that same list appear only after another
     * notify call.
     */
    class AchieveAdapter extends RecyclerView.Adapter<AchieveAdapter.AchieveViewHolder> {
        private Context context;
        private List<JdqsRecordsBean> items;

        public AchieveAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<JdqsRecordsBean> lists) {
            items = lists;
        }

        @Override
        public int getItemCount() {
            // Stays at zero until setItems is called, so the grid is blank rather than failing
            // before data arrives.
            return items == null ? 0 : items.size();
        }

        @Override
        public AchieveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_jdqs_achieve, parent, false);
            return new AchieveViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AchieveViewHolder holder, int position) {
            JdqsRecordsBean bean = items.get(position);
            holder.nameView.setText(bean.getName());
            holder.numView.setText(bean.getValue());
            holder.resultView.setText(bean.getDesc());
            // Zeros go where the other layouts pass drawable resource ids, so no placeholder
            // resource is given here.
            ImageLoader.getInstance().loadImage(bean.getIcon(), holder.avatarView, 0, 0);
        }

        /**
         * Finds the four cell views once per holder, so binding a recycled row does no view
         * searches.
         */
        class AchieveViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarView;
            TextView nameView;
            TextView numView;
            TextView resultView;

            public AchieveViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.jdqs_achieve_avater);
                nameView = itemView.findViewById(R.id.jdqs_achieve_name);
                numView = itemView.findViewById(R.id.jdqs_achieve_num);
                resultView = itemView.findViewById(R.id.jdqs_achieve_result);
            }
        }
    }
}
