/*
 * Shows a dialog for sending a red packet into a chat room. The user enters a packet count, an
 * amount drawn from the balance passed in, and an optional message, and the dialog posts them
 * through RedPacketListRequest. onViewCreated reads the arguments set by newInstance, wires the
 * views, builds both ApiRequest callbacks and fetches the config. The config response overwrites
 * the limit fields and description strings that the text watchers and validateInput read, so the
 * field defaults and string resources apply until it arrives. Pressing send runs validateInput
 * and, only if it passes, sendRedPacket; a non-null send response closes the dialog.
 */
package com.evmebex.android.redpacket.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.helper.RechargeHelper;
import com.evmebex.android.redpacket.bean.RedPacketConfigBean;
import com.evmebex.android.redpacket.bean.RedPacketConfigDataBean;
import com.evmebex.android.redpacket.request.RedPacketListRequest;
import com.evmebex.base.request.ApiRequest;
import com.evmebex.services.AppServices;

public class SendRedPacketDialogFragment extends DialogFragment {

    private EditText packetNumberInput;
    private EditText foodAmountInput;
    private EditText tipsInput;
    private TextView wordCountView;
    private TextView totalFoodView;
    private TextView applyView;
    private TextView sendView;
    private TextView oneDescView;
    private TextView threeDescView;

    /**
     * Input limits used by the watchers, hints and validateInput. These are defaults that the
     * config response replaces only when the server sends a value above zero.
     */
    private int maxTipsLength = 15;
    private long maxFood = 50000;
    private int minFood = 10;
    private int maxNumber = 99;
    private int minNumber = 1;
    /**
     * Balance set by newInstance or setTotalFood. It caps the amount field, fills the total label
     * and decides in validateInput whether to go to recharge.
     */
    private long gouLiangNum;
    private String chatRoomId;

    private ApiRequest configRequest;
    private ApiRequest sendRequest;
    /**
     * Last config received. It is set only in the config success callback and stays null if that
     * request fails.
     */
    private RedPacketConfigDataBean config;
    private String mold;
    private String chatroomType;
    private String chatroomName;
    /**
     * Texts for the two description views and the tips hint. They start empty, are filled from
     * string resources in onViewCreated, and may then be replaced by non-empty config strings.
     */
    private String oneDesc = "";
    private String twoDesc = "";
    private String threeDesc = "";

    /**
     * Values go into the arguments bundle so they survive fragment recreation. onViewCreated reads
     * them back under the same keys.
     */
    public static SendRedPacketDialogFragment newInstance(long gouLiangNum, String chatRoomId, String mold, String chatroomType, String chatroomName) {
        SendRedPacketDialogFragment fragment = new SendRedPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("gouLiangNum", gouLiangNum);
        bundle.putString("chatRoomId", chatRoomId);
        bundle.putString("mold", mold);
        bundle.putString("chatroomType", chatroomType);
        bundle.putString("chatroomName", chatroomName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the title is removed before
        // inflating. The transparent background lets the layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_fragment_send_red_packet, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing bundle leaves gouLiangNum at 0 and the strings null, so the amount watcher
        // then caps every input at 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gouLiangNum = bundle.getLong("gouLiangNum");
            mold = bundle.getString("mold");
            chatRoomId = bundle.getString("chatRoomId");
            chatroomType = bundle.getString("chatroomType");
            chatroomName = bundle.getString("chatroomName");
        }

        // getResources throws when the fragment is not attached, hence the activity check before
        // reading the default texts.
        if (getActivity() != null) {
            oneDesc = getResources().getString(R.string.red_packet_tips);
            twoDesc = getResources().getString(R.string.red_packet_blessing);
            threeDesc = getResources().getString(R.string.red_packet_unclaimed_tips);
        }

        view.findViewById(R.id.red_packet_close).setOnClickListener(v -> dismiss());
        packetNumberInput = view.findViewById(R.id.et_red_packet_num);
        foodAmountInput = view.findViewById(R.id.et_red_food_num);
        tipsInput = view.findViewById(R.id.et_red_packet_tips);
        wordCountView = view.findViewById(R.id.tv_word_num);
        totalFoodView = view.findViewById(R.id.tv_total_food);
        applyView = view.findViewById(R.id.tv_apply);
        sendView = view.findViewById(R.id.tvb_send);
        oneDescView = view.findViewById(R.id.tv_one);
        threeDescView = view.findViewById(R.id.tv_three);

        tipsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses maxTipsLength, which the config may change; for example, 7
                // characters shows 7/15 with the default.
                String tipsStr = tipsInput.getText().toString();
                wordCountView.setText(tipsStr.length() + "/" + maxTipsLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        packetNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or non-numeric text parses as 0. Example: typing 150 with maxNumber 99
                // replaces the text with 99 and moves the cursor to the end. That setText fires
                // this watcher again, but 99 is not above the limit, so it stops there.
                int inputNum = ValueOf.toInt(packetNumberInput.getText().toString(), 0);
                if (inputNum > maxNumber) {
                    packetNumberInput.setText(maxNumber + "");
                    packetNumberInput.setSelection(packetNumberInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        foodAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cap is the smaller of maxFood and the balance. Example: with maxFood 50000
                // and a balance of 3000, typing 3500 rewrites the field to 3000.
                int inputFood = ValueOf.toInt(foodAmountInput.getText().toString(), 0);
                long mostFood = maxFood;
                if (maxFood > gouLiangNum) {
                    mostFood = gouLiangNum;
                }
                if (inputFood > mostFood) {
                    foodAmountInput.setText(ValueOf.toString(mostFood));
                    foodAmountInput.setSelection(foodAmountInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Collapses inputs like 00 or 000 to a single 0. The length-above-one check keeps
                // the rewritten 0 from triggering another rewrite.
                if (s != null && s.toString().length() > 1) {
                    if (ValueOf.toDouble(s.toString()) == 0) {
                        foodAmountInput.setText(ValueOf.toString(0));
                    }
                }
            }
        });


        // The label shows the balance known at creation; later changes come through setTotalFood.
        String totalFood = gouLiangNum + "";
        String foodNum = String.format(getResources().getString(R.string.red_packet_food_num), totalFood);
        totalFoodView.setText(foodNum);

        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Hands the current balance to the wallet service, and only when an activity
                    // is attached.
                    AppServices.getInstance().getWalletService().openWallet(getActivity(), gouLiangNum, 2,   ResUtil.getString(R.string.a_1000102));
                }
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, so it closes whether or not validation passes.
                hideKeyboard();
                if (validateInput()) {
                    sendRedPacket();
                }
            }
        });

        // initRequests must run before requestConfig, which passes configRequest to the request
        // layer; in the reverse order it would pass null.
        initRequests();
        requestConfig();

        // The keyboard is raised only once the dialog is shown, with the count field focused.
        getDialog().setOnShowListener(dialog -> focusAndShowKeyboard(packetNumberInput));

        packetNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = packetNumberInput.getText().toString();
                // matches requires the whole string to fit, so only a lone 0 is cleared; 05 or 10
                // stay as typed.
                if (inputStr != null && inputStr.matches("^0")) {
                    packetNumberInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void focusAndShowKeyboard(EditText view) {
        if (view == null) {
            return;
        }

        // Posted with a 100 ms delay so focus and the soft input request come after the dialog
        // window is up. Focusability is forced on before requesting focus.
        view.postDelayed(() -> {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }, 100);
    }

    private void initRequests() {
        // Copies each limit only when positive and each text only when non-empty, so a partial
        // config keeps the defaults for the rest. It then pushes the result to the views through
        // applyConfig.
        configRequest = new ApiRequest<>(null, new ApiRequest.SuccessCallback<RedPacketConfigBean>() {
            @Override
            public void onSuccess(RedPacketConfigBean dataBean) {
                if (dataBean != null && dataBean.getConfig() != null) {
                    config = dataBean.getConfig();
                    if (config.getDeac_length() > 0) {
                        maxTipsLength = config.getDeac_length();
                    }
                    if (config.getDog_food_max() > 0) {
                        maxFood = config.getDog_food_max();
                    }
                    if (config.getDog_food_min() > 0) {
                        minFood = config.getDog_food_min();
                    }
                    if (config.getNumber_max() > 0) {
                        maxNumber = config.getNumber_max();
                    }
                    if (config.getNumber_min() > 0) {
                        minNumber = config.getNumber_min();
                    }
                    if (config.getOne_desc() != null && config.getOne_desc().length() > 0) {
                        oneDesc = config.getOne_desc();
                    }
                    if (config.getTwo_desc() != null && config.getTwo_desc().length() > 0) {
                        twoDesc = config.getTwo_desc();
                    }
                    if (config.getThree_desc() != null && config.getThree_desc().length() > 0) {
                        threeDesc = config.getThree_desc();
                    }
                    applyConfig(config);
                }
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException throwable) {
                // Errors only show a toast; limits and texts keep their current values.
                if (throwable != null) {
                    ToastUtil.showShort(throwable.getErrorMsg());
                }
            }
        });

        sendRequest = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object s) {
                // Only a non-null response closes the dialog; a null body leaves it open with no
                // message.
                if (s != null) {
                    dismiss();
                }
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException throwable) {
                if (throwable != null) {
                    ToastUtil.showShort(throwable.getErrorMsg());
                }
            }
        });
    }

    private void requestConfig() {
        if (configRequest != null) {
            // Cancels an earlier config call on the same callback object before reusing it.
            configRequest.cancel();
        }
        RedPacketListRequest.getInstance().requestConfig(configRequest);
    }

    private void applyConfig(RedPacketConfigDataBean config) {
        // Hints show the ranges the watchers and validateInput enforce, for example 1~99 and
        // 10~50000 with the defaults. The amount hint shows maxFood, not the balance cap, and the
        // length filter truncates tips past maxTipsLength.
        packetNumberInput.setHint(minNumber + "~" + maxNumber);
        foodAmountInput.setHint(minFood + "~" + maxFood);
        oneDescView.setText(oneDesc);
        threeDescView.setText(threeDesc);
        tipsInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTipsLength)});
        tipsInput.setHint(twoDesc);
    }

    /**
     * Checks run in order, and the first failure shows its message and stops. Order: count empty
     * or below minNumber, amount empty, amount below minFood, amount above the balance, then no
     * network.
     */
    private boolean validateInput() {
        boolean isValid = false;
        String packetNumStr = packetNumberInput.getText().toString().trim();
        // Since minNumber is at least 1, a count that fails to parse (read as 0) is rejected here.
        if (TextUtils.isEmpty(packetNumStr) || ValueOf.toInt(packetNumStr, 0) < minNumber) {
            ToastUtil.showShort(getContext(), R.string.red_packet_tips_0);
            return isValid;
        }
        String foodNumStr = foodAmountInput.getText().toString().trim();
        if (TextUtils.isEmpty(foodNumStr)) {
            ToastUtil.showShort(getContext(), R.string.red_packet_tips_6);
            return isValid;
        }
        // Example: with minFood 10, an amount of 8 shows the minimum message with 10 filled in.
        long foodNum = ValueOf.toLong(foodNumStr, 0);
        if (foodNum < minFood) {
            String goujiaTost = String.format(getResources().getString(R.string.red_packet_tips_7), minFood + "");
            ToastUtil.showShort(getContext(), goujiaTost);
            return isValid;
        }

        // A short balance opens recharge instead of showing a toast. Example: a balance of 200 and
        // an amount of 500 give -300, so recharge starts.
        if (gouLiangNum - foodNum < 0) {
            goRecharge();
            return isValid;
        }

        if (!DeviceUtils.isNetWorkConnected(getContext())) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.red_packet_tips_5));
            return isValid;
        }
        isValid = true;
        return isValid;
    }

    private void sendRedPacket() {
        // Cancels a send still pending on the shared callback before issuing the new one.
        if (sendRequest != null) {
            sendRequest.cancel();
        }
        String packetNum = packetNumberInput.getText().toString().trim();
        String foodNum = foodAmountInput.getText().toString().trim();
        String describe = tipsInput.getText().toString().trim();
        // An empty message falls back to twoDesc, the same text shown as the tips hint.
        if (TextUtils.isEmpty(describe)) {
            describe = twoDesc;
        }
        // Count and amount are sent as the trimmed strings that passed validateInput, not as
        // parsed numbers.
        RedPacketListRequest.getInstance().sendRedPacket(mold, chatRoomId, packetNum, foodNum, describe, chatroomType, chatroomName, "-1", sendRequest);
    }


    private void goRecharge() {
        // Without an attached activity nothing happens, and validateInput still returns false.
        if (getActivity() != null) {
            RechargeHelper.startRecharge(getActivity(), gouLiangNum);
        }
    }

    /**
     * Before the view exists the label is not updated. It writes the bare number, not the
     * formatted string used at creation.
     */
    public void setTotalFood(long totalFood) {
        gouLiangNum = totalFood;
        if (totalFoodView != null) {
            totalFoodView.setText(totalFood + "");
        }
    }

    public void hideKeyboard() {
        com.evmebex.widgets.keyboard.KeyboardUtils.hideKeyboard(packetNumberInput);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, at the cost that this add may not be restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // 沒有 addToBackStatck()
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the soft keyboard so it does not remain after the dialog goes away, whether
        // closed by the button, a successful send or otherwise.
        super.onDismiss(dialog);
        hideKeyboard();
    }
}
