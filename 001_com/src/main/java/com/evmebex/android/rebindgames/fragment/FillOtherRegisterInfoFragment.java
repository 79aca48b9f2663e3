/*
 * Collects a password so the presenter can register and bind an account with a phone number and
 * verification code. Those values arrive as arguments built by newInstance and are read in
 * onCreate. The finish button runs startValidateCode, which calls the presenter. The presenter
 * answers through the view callbacks, which show or hide loading, toast errors or navigate on
 * success. Analytics counts are reported on creation, on error and on success.
 */
package com.evmebex.android.rebindgames.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.FillOtherRegisterInfoAction;
import com.evmebex.android.clickaction.selfaction.FillOtherRegisterInfoSelfAction;
import com.evmebex.android.clickaction.selfaction.SignPasswordConfirmSelfAction;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.activity.MyGameInfoActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.contract.BindRegisterContract;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.widget.ClearEditText;

public class FillOtherRegisterInfoFragment extends BaseMvpFragment implements BindRegisterContract.View {
    public static final String TAG = FillOtherRegisterInfoFragment.class.getSimpleName();
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;

    @BindView(R.id.fill_other_password_ET)
    ClearEditText fillOtherPasswordET;
    @BindView(R.id.fill_other_finish_BN)
    TextView fillOtherFinishBN;
    
    /**
     * These fields are filled from the fragment arguments in onCreate and stay null when no
     * arguments were set.
     */
    private String phoneNumber;
    private String areaCode;
    private String verifyCode;
    private String bindId;
    private String registerUnSupportGameId;
    private String wishGame;
    private BindGameSuccessEntity bindResult;

    /**
     * createPresenter returns this object, which is why the presenter field is cast to
     * BindRegisterContract.Presenter elsewhere.
     */
    public BindRegisterContract.Presenter newPresenter() {
        return new com.evmebex.android.rebindgames.presenter.BindRegisterPresenter();
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * The bundle keys written here must match the keys onCreate reads back.
     */
    public static FillOtherRegisterInfoFragment newInstance(String bindId, String phoneNumber, String areaCode, String verifyCode, String registerUnSupportGameId, String wishGame, BindGameSuccessEntity bindResult) {
        FillOtherRegisterInfoFragment fragment = new FillOtherRegisterInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bindId", bindId);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("verifyCode", verifyCode);
        bundle.putString("registerUnSupportGameId", registerUnSupportGameId);
        bundle.putString("wishGame", wishGame);
        bundle.putParcelable("bindResult", bindResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent on every creation, before the arguments are read.
        FillOtherRegisterInfoAction action = new FillOtherRegisterInfoAction(getActivity());
        action.sendEvent();
        Bundle bundle = getArguments();
        if(bundle != null){
            bindId= bundle.getString("bindId");
            phoneNumber = bundle.getString("phoneNumber");
            areaCode = bundle.getString("areaCode");
            verifyCode = bundle.getString("verifyCode");
            // Android's getString with a default also returns "" when the stored value is null, so
            // newInstance(..., null, null, ...) gives empty strings here.
            registerUnSupportGameId = bundle.getString("registerUnSupportGameId", "");
            wishGame = bundle.getString("wishGame", "");
            bindResult = (BindGameSuccessEntity) bundle.getParcelable("bindResult");
            
            FillOtherRegisterInfoSelfAction actionSelf = new FillOtherRegisterInfoSelfAction(getActivity());
        	// An empty unsupported-game id falls back to bindResult's game id, so bindResult must
        	// be present in that case.
        	if(!TextUtils.isEmpty(registerUnSupportGameId)) {
        		actionSelf.putParams("1", registerUnSupportGameId, "4");
        	}else {
        		actionSelf.putParams("1", bindResult.getGameId(), "4");
        	}
        	actionSelf.reportCount();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.re_fragment_fill_other_register_info, container, false);
        // Fills the @BindView fields and the click handler through
        // FillOtherRegisterInfoFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DensityUtils.initEditText(fillOtherPasswordET);
        
        fillOtherPasswordET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				 // Only the background changes with validity; the button stays clickable, so
				 // startValidateCode checks the password again.
				 if (isPasswordValid()){
			        	fillOtherFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
			        }else{
			        	fillOtherFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
			        }
			}
		});

    }

	@Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitleText(getResources().getString(R.string.fill_other_register_title));
    }

    @Override
    public void onStop() {
        // Cancels the presenter's request on every stop, not only when the fragment is destroyed.
        super.onStop();
        ((BindRegisterContract.Presenter) presenter).cancelRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so fillOtherPasswordET is null after this point.
        unbinder.unbind();
    }

    @OnClick({R.id.fill_other_finish_BN})
    public void startValidateCode(){
        // All conditions must hold for the request to be sent; otherwise the click does nothing
        // and shows no message.
        if (isPasswordValid()
                && verifyCode != null
                && fillOtherPasswordET != null
                && !StringUtils.isEmpty(areaCode)
                && !StringUtils.isEmpty(phoneNumber)){
            // The validity check runs on the untrimmed text, and the trimmed value is the one
            // sent.
            String pwd = fillOtherPasswordET.getText().toString().trim();
            ((BindRegisterContract.Presenter) presenter).registerAndBind(areaCode, phoneNumber, verifyCode, pwd, wishGame, registerUnSupportGameId, bindId);

        }
    }

    
    @Override
    public void showLoading() {
        // Skips the dialog when the fragment is not attached, because getBaseActivity needs a host
        // activity.
        if (isAdded()){
            getBaseActivity().showLoadingDialog(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()){
            getBaseActivity().dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(getActivity(),errorMsg);
        // Reports the same four parameters as onBindSuccess, so errors and successes are counted
        // alike.
        SignPasswordConfirmSelfAction actionSelf = new SignPasswordConfirmSelfAction(((BindRegisterContract.View) getMvpView()).getContext());
    	if(!TextUtils.isEmpty(registerUnSupportGameId)) {
    		actionSelf.putParams("1", registerUnSupportGameId, "4", "1");
    	}else {
    		actionSelf.putParams("1", bindResult.getGameId(), "4", "1");
    	}
    	actionSelf.reportCount();
    }

    @Override
    public void showNull() {

    }

    @Override
    public boolean isAlived() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

	@Override
	public void onBindSuccess() {
		// Stores the current time in whole seconds: 1700000000123 ms becomes 1700000000.
		PreferenceUtils.putLong(((BindRegisterContract.View) getMvpView()).getContext(), "newscorepoptime", System.currentTimeMillis()/1000);
		SignPasswordConfirmSelfAction actionSelf = new SignPasswordConfirmSelfAction(((BindRegisterContract.View) getMvpView()).getContext());
    	if(!TextUtils.isEmpty(registerUnSupportGameId)) {
    		actionSelf.putParams("1", registerUnSupportGameId, "4", "1");
    	}else {
    		actionSelf.putParams("1", bindResult.getGameId(), "4", "1");
    	}
    	actionSelf.reportCount();
		// Navigation happens only with a bind result. getSuccess() == 1 opens the profile tab and
		// then the game info screen; any other value opens the game area tab.
		if(bindResult != null) {
			if(bindResult.getSuccess() == 1) {
				Intent intent = new Intent(getActivity(),MainActivity.class);
		        intent.putExtra("main_profile",true);
		        startActivity(intent);
		        
		        Intent intentGame = new Intent(getActivity(),MyGameInfoActivity.class);
				// Carries the bound hero's name, url and id to MyGameInfoActivity.
				V2GameInfoEntity item = new V2GameInfoEntity();
				item.setHero_name(bindResult.getName());
				item.setUrl(bindResult.getUrl());
				item.setHero_id(bindResult.getHeroId());
		        intentGame.putExtra("gameinfo", item);
		        intentGame.putExtra("frist", true);
		        startActivity(intentGame);
		        
		        // Closes every activity in the stack except the two just started.
		        ActivityStack.getInstance().finishAllExcept(MainActivity.class, MyGameInfoActivity.class);
			}else {
				Intent intent = new Intent(getActivity(),MainActivity.class);
		        intent.putExtra("main_game_area",true);
		        startActivity(intent);
			}
			
		}
		
		
	}


	/**
	 * Returns false for null or empty text and otherwise defers to StringUtils.isValidPassword.
	 */
	private boolean isPasswordValid() {
        Editable text = fillOtherPasswordET.getText();
        if (text != null) {
            String pwd = text.toString();
            return !StringUtils.isEmpty(pwd) && StringUtils.isValidPassword(pwd);
        }
        return false;
    }
}
