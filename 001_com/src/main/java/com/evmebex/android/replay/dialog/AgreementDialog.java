/*
 * Builds the agreement list shown inside a CommonCustomDialog. AgreementPanel finds a RecyclerView
 * in a given view, and bindNotice turns a Notice's protocol contents into labelled AgreementBean
 * rows and hands them, together with the AgreementListener, to an AgreementAdapter. The listener
 * reports through onAgreementChanged whether the user may continue; the panel passes it on and
 * does not call it itself.
 */
package com.evmebex.android.replay.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.pay.adapter.AgreementAdapter;
import com.evmebex.android.pay.bean.AgreementBean;
import com.evmebex.android.replay.bean.Content;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.dialog.CommonCustomDialog;

import java.util.ArrayList;
import java.util.List;

public class AgreementDialog extends CommonCustomDialog {
    public AgreementDialog(@NonNull Context context) {
        super(context);
    }

    public static class AgreementPanel {
        public RecyclerView recyclerView;
        public AgreementAdapter adapter;
        public AgreementListener callback;

        /**
         * adapter stays null here and is created only by bindNotice, so anything reading the
         * adapter field must wait until a Notice has been bound.
         */
        public AgreementPanel (View panel, AgreementListener callback) {
            this.recyclerView = (RecyclerView) panel.findViewById(R.id.recycler_view);
            this.callback = callback;
        }


        /**
         * Each call builds a new layout manager and adapter, replacing any earlier binding; an
         * empty protocol list yields an adapter with no rows. Example: three protocols give one
         * row with the first label followed by two rows with the other label.
         */
        public void bindNotice(Notice notice) {
            List<Content> contentList = notice.getProtocols().getList();
            List<AgreementBean> agreementBeanList = new ArrayList<>();
            for (int k = 0; k<contentList.size(); k++) {
                AgreementBean b = new AgreementBean();
                // the first protocol gets its own label, the rest share another
                if (k == 0) {
                    b.setLabel(ResUtil.getString(R.string.agreement_first_label));
                }else {
                    b.setLabel(ResUtil.getString(R.string.agreement_other_label));
                }
                b.setData(contentList.get(k));
                agreementBeanList.add(b);
            }
            // The orientation is set explicitly to vertical, so rows stack from top to bottom.
            LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(recyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AgreementAdapter(agreementBeanList, callback);
            adapter.bindToRecyclerView(recyclerView);
        }
    }

    public interface AgreementListener {
        void onAgreementChanged(boolean canNext);
    }
}
