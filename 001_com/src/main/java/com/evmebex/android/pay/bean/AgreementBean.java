package com.evmebex.android.pay.bean;

import com.evmebex.android.replay.bean.Content;

/**
 * One row of the agreement list: its label, the protocol it links to and whether it is ticked.
 */
public class AgreementBean {
    private String label;
    private Content data;
    private boolean select;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
