package com.evmebex.android.relogins.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseFragment;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;

/**
 * Shows the account found for a number or a third-party identity, and logs in to it through the
 * phone login page with the account's number.
 */
public class FindInformationFragment extends BaseFragment {

    public static final String TAG = FindInformationFragment.class.getSimpleName();

    private ValidatePasswordResultEntity entity;
    private String loginType;

    public static FindInformationFragment newInstance(ValidatePasswordResultEntity entity) {
        return newInstance(entity, null);
    }

    /**
     * @param loginType the platform the account was found through, e.g. "微信"; may be null
     */
    public static FindInformationFragment newInstance(ValidatePasswordResultEntity entity, String loginType) {
        FindInformationFragment fragment = new FindInformationFragment();
        Bundle args = new Bundle();
        args.putSerializable("mEntity", entity);
        args.putString("mLoginType", loginType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entity = (ValidatePasswordResultEntity) getArguments().getSerializable("mEntity");
        loginType = getArguments().getString("mLoginType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_find_information, container, false);
        TextView title = (TextView) view.findViewById(R.id.tv_login_register_show);
        TextView userName = (TextView) view.findViewById(R.id.tv_find_username);
        TextView phone = (TextView) view.findViewById(R.id.tv_phone_show);
        title.setText(R.string.a_1000125);
        if (entity != null) {
            // An account bound to the identity is shown first; otherwise the one registered with it.
            String name = !TextUtils.isEmpty(entity.getBind_user_username()) ? entity.getBind_user_username() : entity.getRegister_user_username();
            userName.setText(name == null ? "" : name);
            phone.setText(entity.getBind_user_unique_phone() == null ? "" : entity.getBind_user_unique_phone());
        }
        view.findViewById(R.id.iv_register_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().goBack();
            }
        });
        view.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = entity == null ? null : entity.getBind_user_unique_phone();
                getBaseActivity().showFragment(LoginsFragment.newInstance(null, number));
            }
        });
        return view;
    }
}
