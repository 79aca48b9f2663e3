/*
 * Shows a summary of the order passed in the arguments under "order_detail" and collects a
 * complaint about it: a served or not-served choice, a reason, a text of at least ten characters,
 * an optional phone number and at least one image. Images are picked through PictureSelector with
 * request code 19, kept as paths in selectedImages and shown by FeedComplaintAdapter, whose
 * callback adds or removes entries. On submit the fields are checked in a fixed order, then all
 * images are uploaded through OssAsyncService. Only after the upload returns paths is the JSON
 * built and handed to the presenter. The presenter answers through onOrderResult, which drops the
 * order from PlayOrderCache and finishes the activity with the result.
 */
package com.evmebex.android.replay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.im.helper.ImHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.replay.contract.FeedbackComplaintContract;
import com.evmebex.android.replay.adapter.FeedComplaintAdapter;
import com.evmebex.android.replay.manager.PlayOrderCache;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.widgets.imageview.CircleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 反馈投诉，弹出照片选择器
 */

public class FeedbackComplaintFragment extends BaseMvpFragment implements TextWatcher, RadioGroup.OnCheckedChangeListener, FeedbackComplaintContract.View {
    private ImHelper helper;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_upload_num)
    TextView tv_upload_num;
    @BindView(R.id.tv_input_num)
    TextView tv_input_num;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.iv_result_avatar)
    CircleImageView iv_result_avatar;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.riv_avatar)
    CircleImageView riv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_oder_info)
    TextView tv_oder_info;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.rb_serve)
    RadioGroup rb_serve;
    @BindView(R.id.rb_reason)
    RadioGroup rb_reason;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_game_name)
    TextView tv_game_name;
    @BindView(R.id.btn_view)
    TextView btn_view;
    Unbinder unbinder;
    private View rootView;
    /**
     * Local image paths, using the compressed path when there is one; the adapter receives this
     * same list, so its order must match the adapter positions used for removal.
     */
    private List<String> selectedImages;
    private FeedComplaintAdapter adapter;
    /**
     * Each picker call is capped at this minus the current count, and it is the second number in
     * the upload counter.
     */
    private int maxImageCount = 4; //最多只能有4张图片
    /**
     * Taken from the order argument and sent as "order_id" in the submit JSON.
     */
    private String orderId;

    /**
     * A new uploader is created on each submit; the field holds the latest one.
     */
    private OssAsyncService uploader;
    public static final String TAG = FeedbackComplaintFragment.class.getSimpleName();

    @Override
    public MvpPresenter createPresenter() {
        // The presenter returned here is later cast to FeedbackComplaintContract.Presenter in the
        // upload callback, so it must implement that interface.
        return initAspectJPointcuts();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached across view recreation, so inflation and helper setup run once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_feedback_complaint, container, false);
            helper = new ImHelper();
            helper.init();
        }
        // A reused view may still hang on its old container; it is detached because Android throws
        // when adding a view that already has a parent.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        // Binding runs on every call because onDestroyView unbinds. initData also reruns, which
        // resets selectedImages to empty and registers the listeners again.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        selectedImages = new ArrayList<>();
        // The argument must be present; there is no null check before it is read.
        OrderDetailBean orderDetailBean = getArguments().getParcelable("order_detail");
        orderId = orderDetailBean.getOrder_id();
        tv_game_name.setText(orderDetailBean.getOrder_name());
        String game_id = orderDetailBean.getGame_id();
        // An empty game_id becomes -1 for the lookup; otherwise the text is parsed as an int and
        // widened to long.
        long gameId = TextUtils.isEmpty(game_id) ? -1 : Integer.parseInt(game_id);
        RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getGame(gameId);
        // The game icon is loaded only when the game is known to RankGamesManager; otherwise the
        // view keeps its layout default.
        if (rankGamesEntity != null) {
            String game_icon = rankGamesEntity.getGame_icon();
            ImageLoader.getInstance().loadImage(game_icon, iv_result_avatar, R.color.lyg_bg_color_10, R.color.lyg_bg_color_10, 100, 100);
        }
        String statusText = getStatusText(orderDetailBean.getStatus());

        tv_order_status.setText(statusText);
        OrderMasterInfo god_info = orderDetailBean.getGod_info();
        if (god_info != null) {
            ImageLoader.getInstance().loadAvatar(riv_avatar, god_info.getUser_id(),
                    UserSession.getAvatarHost(), god_info.getUpdate_time() + "");
            // The name line is HTML: the prefix text, then the user name in red, big font.
            // htmlEncode escapes the name, so a name like "<b>x" shows as text instead of changing
            // the markup.
            String sizeMask = getString(R.string.a_1782);
            String nameformat = god_info.getUser_name();
            StringBuilder stringBuilder = new StringBuilder();
            //用户名转义后再拼入HTML
            stringBuilder.append(sizeMask).append("<font color=\"#FF6767\"><big>")
                    .append(nameformat == null ? null : TextUtils.htmlEncode(nameformat)).append("</big></font>");
            tv_name.setText(Html.fromHtml(stringBuilder.toString()));
        }
        tv_oder_info.setText(orderDetailBean.getRegion_level());
        // With goods_num 3 this shows the label followed by "x3".
        tv_order_num.setText(getString(R.string.a_1784)+"x"+orderDetailBean.getGoods_num());
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);
        adapter = new FeedComplaintAdapter(getContext(), imageActionListener);
        recycler.setAdapter(adapter);
        recycler.setFocusable(false);
        //初始化展示
        updateCountText(0, 0);
        updateCountText(1, selectedImages.size());

        // Listeners are added after the counters are set, so the initial setup triggers no
        // callbacks.
        et_content.addTextChangedListener(this);
        rb_reason.setOnCheckedChangeListener(this);
        rb_serve.setOnCheckedChangeListener(this);
    }

    /**
     * Maps order status codes 1 to 8 to string resources; note that 6 and 7 take the resources in
     * swapped order. Any other code yields an empty string.
     */
    private String getStatusText(int status) {
        String result = "";
        switch (status) {
            case 1:
                result = getString(R.string.a_1610);
                break;
            case 2:
                result = getString(R.string.a_1611);
                break;
            case 3:
                result = getString(R.string.a_1612);
                break;
            case 4:
                result = getString(R.string.a_1613);
                break;
            case 5:
                result = getString(R.string.a_1614);
                break;
            case 6:
                result = getString(R.string.a_1616);
                break;
            case 7:
                result = getString(R.string.a_1615);
                break;
            case 8:
                result = getString(R.string.a_1617);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void showError(String message) {
        // The application context is used, so the toast can show even when the fragment is no
        // longer attached.
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), message);
    }

    @Override
    public void showLoading() {
        // The dialog needs the host activity, so it is shown only while the fragment is added.
        if (isAdded()) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Adapter callback: action 0 opens the image picker, action 1 removes the image at position.
     */
    private FeedComplaintAdapter.OnImageActionListener imageActionListener = new FeedComplaintAdapter.OnImageActionListener() {
        @Override
        public void onImageAction(int action, int position) {
            // 0: 添加图片, 1: 删除图片
            if (action == 0) {
                // The pick is limited to the free slots: with one image already chosen, at most
                // three more can be picked. Images are compressed to about 100 KB, and the result
                // comes back in onActivityResult under request code 19.
                PictureSelector.create(FeedbackComplaintFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(2)
                        .maxSelectNum(maxImageCount - selectedImages.size())
                        .compress(true)// 是否压缩 true or false
                        .compressMaxKB(100)
                        .forResult(19);
            } else if (action == 1) {
                // Returns on an empty list; position itself is not range-checked.
                if (selectedImages == null || selectedImages.size() <= 0) return;
                selectedImages.remove(position);
                // notifyItemRangeChanged from the removed position makes the later items rebind,
                // so their delete callbacks report the shifted positions.
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, selectedImages.size());
                updateCountText(1, selectedImages.size());
                refreshSubmitState();
            }
        }
    };

    /**
     * Builds a new presenter instance each time it is called; createPresenter uses it.
     */
    public FeedbackComplaintContract.Presenter initAspectJPointcuts() {
        return new com.evmebex.android.replay.presenter.FeedbackComplaintPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 提交订单完成后，会收到结果页
     *
     * @param result
     */
    @Override
    public void onOrderResult(final OrderOprationResultBean result) {
        // Results without order info are ignored, so the screen stays open.
        if (null == result || result.getOrder_info() == null) return;
        String orderId = result.getOrder_info().getOrder_id();
        //移除订单缓存
        PlayOrderCache.getInstance().removeOrder(orderId);
        // The caller receives the order info under "orderInfo" with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("orderInfo", result.getOrder_info());
        getAttachedActivity().setResult(Activity.RESULT_OK, intent);
        getAttachedActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Only RESULT_OK is handled; a cancelled pick leaves the current selection unchanged.
         if (resultCode == Activity.RESULT_OK) {
             switch (requestCode) {
                  case 19:
                      List<LocalMedia> allMedia = PictureSelector.obtainMultipleResult(data);
                          if (allMedia == null || allMedia.size() <= 0) return;
                      List<String> images = new ArrayList<>();
                      for (LocalMedia media : allMedia) {
                          // The compressed file is preferred, falling back to the original path.
                          if (media.isCompressed()) {
                              images.add(media.getCompressPath());
                          } else {
                              images.add(media.getPath());
                          }
                      }
                      if (selectedImages == null) {
                          selectedImages = new ArrayList<>();
                      }
                      // New picks are appended to the existing ones. The adapter is given the same
                      // list and redrawn in full.
                      selectedImages.addAll(images);
                      adapter.setImages(selectedImages);
                      adapter.notifyDataSetChanged();
                      updateCountText(1, selectedImages.size());
                      refreshSubmitState();
                      break;
                  default:
                      break;
              }
         }
    }

    /**
     * which 0 updates the character counter with count; which 1 updates the image counter with
     * count and maxImageCount, e.g. 2 and 4 for two images.
     */
    private void updateCountText(int which, int count) {
        switch (which) {
            case 0:
                String input_text = String.format(getString(R.string.a_1766), count);
                tv_input_num.setText(input_text);
                break;
            case 1:
                String upload_text = String.format(getString(R.string.a_1765), count, maxImageCount);
                tv_upload_num.setText(upload_text);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The counter shows the raw length, spaces included, while submit checks the trimmed text;
        // "  abc" shows 5 here but counts as 3 there.
        updateCountText(0, editable.length());
        refreshSubmitState();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // One listener serves both radio groups; the checked id tells which field to set.
        switch (checkedId) {
            case R.id.rb_reason_tag1:
                reason = getString(R.string.a_1751);
                break;
            case R.id.rb_reason_tag2:
                reason = getString(R.string.a_1752);
                break;
            case R.id.rb_reason_tag3:
                reason = getString(R.string.a_1753);
                break;
            case R.id.rb_reason_tag4:
                reason = getString(R.string.a_1754);
                break;
            case R.id.rb_serve_true: //点击了已服务
                served = true;
                break;
            case R.id.rb_serve_false: //选择了未服务
                served = false;
                break;
            default:
                break;
        }
        // Set after a change in either group, so choosing only "served" passes the first submit
        // check; the empty-reason check covers that case.
        reasonChosen = true;
        refreshSubmitState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; rootView is kept for reuse in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void refreshSubmitState() {
    }

    /**
     * Stays false if the user never picks an option in rb_serve.
     */
    private boolean served; //是否已服务
    private String reason; //选中的原因
    private String reasonDetail; //举报原因，内容>=10
    private String phone; //联系方式
    private boolean reasonChosen; //用户是否点击了RadioGroup

    /**
     * Wired to btn_view by the generated binding. Checks run in order, and the first failing one
     * shows a toast and stops the submit.
     */
    @OnClick
    public void onViewClicked() {
        // Trimmed values are stored in fields because buildSubmitJson reads them later, when the
        // upload finishes.
        phone = et_phone.getText().toString().trim();
        reasonDetail = et_content.getText().toString().trim();
        if (!reasonChosen) {
            //选择反馈原因
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1872));
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            //反馈分类不能为空
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1873));
            return;
        }
        if (TextUtils.isEmpty(reasonDetail)) {
            //反馈内容不能为空
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1874));
            return;
        }
        // For example, a trimmed text of nine characters is rejected here.
        if( reasonDetail.length() < 10) {
            //最少输入内容不低于10字
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1875));
            return;
        }
        if (selectedImages.size() <= 0) {
            //至少需要一张照片
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1876));
            return;
        }
        // The phone is optional and is validated only when something was entered.
        if (!TextUtils.isEmpty(phone)) {
            if (!StringUtils.isMobileNumLegal(phone)) {
                //请输入正确的联系方式
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0313));
                return;
            }
        }
        // The loading dialog stays up until one of the upload callbacks dismisses it.
        showLoading();
        uploadImages(selectedImages);
    }

    /**
     * Serialises the form fields and the uploaded image paths with fastjson; phone may be an empty
     * string.
     */
    private String buildSubmitJson(ArrayList<String> paths) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("served", served);
        map.put("reason", reason);
        map.put("reason_detail", reasonDetail);
        map.put("screenshot", paths);
        map.put("phone", phone);
        return JSON.toJSONString(map);
    }

    private void uploadImages(List<String> images) {
        // Copying the list means removals made while the upload runs do not change the batch being
        // uploaded.
        final ArrayList<String> imgs = new ArrayList<>();
        imgs.addAll(images);
        uploader = new OssAsyncService(AppMaster.getInstance().getAppContext());
        uploader.setUploadManger(LocaleManager.getInstance().getUploadManager());
        // Sets the upload target and the copied list of local files.
        uploader.setParams("https://s7.upload.example", "lyg-play", "imgs", imgs);
        uploader.setCompletedCallback(new IOSSCompletedCallback() {
            // The single-path callback does nothing; the list callback below drives the
            // submission.
            @Override
            public void onSuccess(String path) {

            }

            @Override
            public void onSuccess(ArrayList<String> paths) {
                // The JSON carries the uploaded paths, not the local ones. The outcome arrives
                // later through onOrderResult.
                String json = buildSubmitJson(paths);
                ((FeedbackComplaintContract.Presenter)presenter).submitFeedback(json);
                dismissLoading();
            }

            @Override
            public void onFailure(final String filePath, final String errCode, final String errDesc) {
                // On failure nothing is submitted and the message shows. The selection stays in
                // place, so the user can tap submit again.
                LogUtils.i("onFailure:上传失败！");
                dismissLoading();
                showError(filePath);
            }

        });
        // Starts the upload; the registered callbacks report the result.
        uploader.newStart();
    }
}
