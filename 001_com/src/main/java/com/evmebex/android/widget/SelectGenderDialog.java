package com.evmebex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SetUserProfilesService;
import com.evmebex.android.utils.UserInfoUtils;

/**
 * Asks the user for a gender (male = 1, female = 2) and saves it to the profile. The listener
 * hears whether saving worked, or that the user closed the dialog without choosing.
 */
public class SelectGenderDialog extends Dialog {

    /** Outcome of the dialog. */
    public interface OnAddClickListener {
        void onSuccess();

        void cancel();

        void onFail();
    }

    private OnAddClickListener listener;
    private SetUserProfilesService service;
    private boolean finished;

    public SelectGenderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                finish(0);
            }
        });
    }

    public void setOnAddClick(OnAddClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        LinearLayout root = SimpleDialogViews.root(c);
        TextView title = SimpleDialogViews.message(c, c.getString(R.string.a_0058));
        root.addView(title);
        root.addView(SimpleDialogViews.hLine(c));
        LinearLayout buttons = new LinearLayout(c);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(SimpleDialogViews.button(c, c.getString(R.string.a_0061), SimpleDialogViews.ACCENT_COLOR,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit(1);
                    }
                }));
        buttons.addView(SimpleDialogViews.vLine(c));
        buttons.addView(SimpleDialogViews.button(c, c.getString(R.string.a_0062), SimpleDialogViews.ACCENT_COLOR,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit(2);
                    }
                }));
        root.addView(buttons);
        setContentView(root);
        SimpleDialogViews.prepareWindow(getWindow());
    }

    private void submit(int gender) {
        if (service != null) {
            service.cancel();
        }
        service = new SetUserProfilesService(getContext());
        service.setProfileParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), null, null, null,
                gender, null, null, null, null);
        service.setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
                boolean ok = isSuccess && (errorMessage == null || errorMessage.getErrorCode() == 0);
                finish(ok ? 1 : 2);
            }
        });
        ServiceManager.getInstance().addRequest(service);
        dismiss();
    }

    /** @param outcome 0 cancelled, 1 saved, 2 failed */
    private void finish(int outcome) {
        if (finished) {
            return;
        }
        finished = true;
        if (listener == null) {
            return;
        }
        if (outcome == 1) {
            listener.onSuccess();
        } else if (outcome == 2) {
            listener.onFail();
        } else {
            listener.cancel();
        }
    }
}
