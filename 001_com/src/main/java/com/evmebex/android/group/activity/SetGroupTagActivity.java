/*
 * Runs the tag step of personal group creation: the user picks a group category, builds a set of
 * impression tags, optionally writes a description, and submits it all with the device's location.
 * onCreate reads the group name, avatar and tag id from the intent. If the name is empty it
 * finishes at once; otherwise it starts loading categories and starts location updates. Network
 * callbacks post numbered messages to uiHandler or to the inherited handler, and uiHandler's
 * callback renders views, shows toasts and the waiting dialog, or finishes. categoriesLoaded gates
 * the next-step button, and postReadyState mirrors it in the button's colour. selectedNames is the
 * tag list actually submitted.
 */
package com.evmebex.android.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.SetMultiLineTextActivity;
import com.evmebex.android.core.parse.entity.base.PersonalGroupCreateParser;
import com.evmebex.android.core.parse.entity.base.V2GroupTagAndCategory;
import com.evmebex.android.core.parse.entity.base.V2GroupTagsResult;
import com.evmebex.android.core.parse.entity.base.V2GroupTagsResultParser;
import com.evmebex.android.core.services.GroupCreatePersonalService;
import com.evmebex.android.core.services.LygHttpCallBack;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.ProfileModifyUserNameActivity;
import com.evmebex.android.widget.SelfLineLinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ConfirmDialog;
import unnamed.GroupApi;

/**
 * 建群信息设置群标签界面
 */
public class SetGroupTagActivity extends BaseActivity{

    /**
     * Main-thread handler built in initHandler. Codes: 0 renders categories, 1 toasts msg.obj, 2–5
     * close the waiting dialog after a submit outcome, and 6 shows the waiting dialog.
     */
    private Handler uiHandler;
    private LayoutInflater inflater;
    /**
     * Waiting dialog, created lazily on message 6 and closed by dismiss().
     */
    private ConfirmDialog progressHelper;
    /**
     * Request code for the tag-name editor; onActivityResult branches on it.
     */
    private final int REQUEST_ADD_TAG = 1;
    /**
     * Request code for the multi-line description editor.
     */
    private final int REQUEST_DESC = 2;
    /**
     * groupName must be non-empty or the screen finishes in onCreate. description is replaced by
     * the editor's result. avatar and tagId are passed through unchanged to the create request.
     */
    private String groupName = "",avatar,description = "",tagId;
    private GroupCreatePersonalService createService;
    /**
     * Pixel paddings computed once in onCreate and reapplied after each background change, because
     * setting a background drawable can replace a view's padding. tagType is the type of the
     * chosen category and is sent on submit.
     */
    private int paddingLeft,paddingRight,tagType;
    private TextView addMoreTag,descTip,categoryTip,rightTitle;
    private View descLayout;private ImageView moreIcon;
    private AMapLocationClient locationClient = null;//定位sdk核心类
    /**
     * Both stay null until the first location fix with error code 0; they are passed into the
     * request as they are.
     */
    private Double longitude,latitude;private AMapLocationClientOption locationOption = null;
    /**
     * Filled from a successful location fix; stays empty otherwise.
     */
    private String address = "";
    /**
     * tagContainer holds the tag chips; categoryContainer holds one chip per server category.
     */
    private SelfLineLinearLayout tagContainer,categoryContainer;
    /**
     * categoryViews keeps each category chip's text view in the same order as categories.
     * removeButtons keeps the remove icons of the tag chips in the order they were added.
     */
    private ArrayList<TextView> categoryViews;private ArrayList<ImageView> removeButtons;
    /**
     * selectedTags holds the model of every tag chip shown, selected or not. It stays null until
     * categories load, which blocks adding tags. categories is the server's category list.
     */
    private ArrayList<V2GroupTagsResult> tagResults;private ArrayList<V2GroupTagAndCategory>selectedTags,categories;
    /**
     * Names of the tags currently selected, in selection order. The click and add paths stop at
     * three entries.
     */
    private ArrayList<String> selectedNames;
    /**
     * Also set false while a submit request is in flight, so the next-step button ignores taps.
     */
    private boolean categoriesLoaded = false;//类别是否加载完毕

    /**
     * Sets up the title bar: a visible back arrow and a next-step action, both routed to onClick.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.set_group_tag_header));
        ImageView tBack = (ImageView) findViewById(R.id.iv_title_left);
        tBack.setOnClickListener(this);
        tBack.setVisibility(View.VISIBLE);//返回按钮
        rightTitle = (TextView) findViewById(R.id.txt_title_right);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(getString(R.string.next_step));
        // Starts greyed out; postReadyState switches the colour once categories render.
        rightTitle.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
        rightTitle.setOnClickListener(this);
    }

    /**
     * Binds the tag, description and category widgets and creates the name list used by the
     * selection logic.
     */
    @Override
    protected void initViews() {
        tagResults = new ArrayList<>();
        tagResults = new ArrayList<>();
        selectedNames = new ArrayList<>();
        addMoreTag = (TextView) findViewById(R.id.add_more_tag);
        addMoreTag.setOnClickListener(this);
        descTip = (TextView) findViewById(R.id.txt_desc_tip);
        descLayout = findViewById(R.id.set_desc_layout);
        descLayout.setOnClickListener(this);
        moreIcon = (ImageView) findViewById(R.id.icon_more);
        categoryTip = (TextView) findViewById(R.id.txt_category_tip);
        tagContainer = (SelfLineLinearLayout) findViewById(R.id.tag_container);
        categoryContainer = (SelfLineLinearLayout) findViewById(R.id.category_container);

    }

    /**
     * Reads the values passed by the previous step and, only when a group name is present, builds
     * the screen and starts the loading and locating work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupName = getIntent().getStringExtra("personal_group_name");//群名称取出来
        avatar = getIntent().getStringExtra("personal_group_avatar");
        tagId = getIntent().getStringExtra("tag_id");
        // Without a group name there is nothing to create, so the activity closes before setting
        // its content view.
        if(StringUtils.isEmptyOrNull(groupName)){
            finish();
        }else{
            setContentView(R.layout.activity_set_grouptag);
            initHandler();
            // Converts 5 dp and 35 dp to pixels for the left and right padding of every chip.
            paddingLeft = SysUtils.dip2px(this,5);
            paddingRight = SysUtils.dip2px(this,35);
            inflater = LayoutInflater.from(this);
            categoryViews = new ArrayList<>();
            removeButtons = new ArrayList<>();
            // Both calls start asynchronous work whose results arrive later through callbacks.
            loadCategories();
            startLocation();
        }
    }

    /**
     * Builds the main-thread handler. Its callback maps message codes to UI work and returns true,
     * so each message counts as handled.
     */
    private void initHandler(){
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: // 渲染类别
                        renderCategories();
                        break;
                    // Shows msg.obj as a toast; a null or empty string shows nothing.
                    case 1:
                        String text = (String) msg.obj;
                        if (!StringUtils.isEmptyOrNull(text)) {
                            ToastUtil.show(SetGroupTagActivity.this, text);
                        }
                        break;
                    case 2:// 提交群标签到服务器成功
                        dismiss();
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    case 3:// 服务器提交群标签服务失败
                        dismiss();
                        // A parser whose message is non-empty shows that server message. Anything
                        // else falls back to the generic failure text.
                        if(msg.obj instanceof PersonalGroupCreateParser){
                            PersonalGroupCreateParser parser = (PersonalGroupCreateParser) msg.obj;
                            if(parser != null && !StringUtils.isEmptyOrNull(parser.getMsg())){
                                ToastUtil.show(SetGroupTagActivity.this,parser.getMsg());
                            }else{
                                ToastUtil.show(SetGroupTagActivity.this,getString(R.string.personal_group_submit_fail));
                            }
                        }else{
                            ToastUtil.show(SetGroupTagActivity.this,getString(R.string.personal_group_submit_fail));
                        }
                        break;
                    case 4:// 服务器提交群标签服务异常
                        dismiss();
                        ToastUtil.show(SetGroupTagActivity.this,getString(R.string.personal_group_submit_fail));
                        break;
                    case 5:// 服务器提交群标签服务取消
                        dismiss();
                        break;
                    // The dialog is built once, with the cancel button hidden and no confirm text,
                    // and is reused on later messages.
                    case 6:
                        if (progressHelper == null) {
                            progressHelper = new ConfirmDialog(SetGroupTagActivity.this);
                            progressHelper.setHideCancel(true);
                            progressHelper.setConfirmButtonText(null);
                            progressHelper.setMessage(getString(R.string.wating));
                        }
                        progressHelper.show();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Fetches the category list from GroupApi. On success it stores the list, creates an empty
     * selectedTags list and asks uiHandler to render. On empty data or failure it only sends code
     * 5 to the inherited handler.
     */
    private void loadCategories(){
        // Code 6 goes to the inherited handler, not to uiHandler.
        if(handler != null){
            handler.sendEmptyMessage(6);
        }
        // Disables next-step while the list loads.
        categoriesLoaded = false;postReadyState(categoriesLoaded);
        GroupApi.getGroupTags(this, new LygHttpCallBack<V2GroupTagsResultParser>() {
            @Override
            public void responseSuccess(V2GroupTagsResultParser parser) {
                // Success requires data ready and a non-empty tag list; a null parser or empty
                // list takes the else branch.
                if (parser != null && parser.isDataReady() && parser.getCategoryResult() != null && parser.getCategoryResult().getTags() != null && parser.getCategoryResult().getTags().size() > 0) {
                    categories = new ArrayList<V2GroupTagAndCategory>();
                    categories.addAll(parser.getCategoryResult().getTags());
                    // Creating this list is what lets add_more_tag and onActivityResult add tags.
                    // Before this point selectedTags is null.
                    selectedTags = new ArrayList<V2GroupTagAndCategory>();
                    handler.sendEmptyMessage(7);
                    if(uiHandler != null){
                        // Rendering goes through uiHandler so view work runs on the main thread.
                        uiHandler.sendEmptyMessage(0);
                    }
                } else {
                    if(handler != null){
                        handler.sendEmptyMessage(5);
                    }
                }
            }

            @Override
            public void responseOnFailed(Throwable error) {
                if(handler != null){
                    handler.sendEmptyMessage(5);
                }
            }
        });
    }

    /**
     * Hides the waiting dialog if it was ever created; otherwise does nothing.
     */
    private void dismiss() {
        if (progressHelper != null) {
            progressHelper.dismiss();
        }
    }

    /**
     * 渲染类别
     */
    private void renderCategories() {
        // An empty or null category list renders nothing and leaves next-step disabled.
        if (categories != null && categories.size() > 0) {
            if (categoryViews != null) {
                categoryViews.clear();
            } else {
                categoryViews = new ArrayList<>();
            }
            if(inflater == null){
                inflater = LayoutInflater.from(this);
            }
            // Clears old chips so that a repeated render does not append duplicates.
            categoryContainer.removeAllViews();
            for(int index = 0;index < categories.size();index ++){
                final V2GroupTagAndCategory category = categories.get(index);
                View tagOrCategoryView = inflater.inflate(R.layout.row_tag_category_item,null);
                final TextView ct = (TextView) tagOrCategoryView.findViewById(R.id.item_txt);
                ct.setText(category.getValue());
                final int type = category.getType();
                // Only the first chip starts coloured. The colour comes from type % 3: 0 is blue,
                // 1 is green, 2 is red. For example, type 4 gives 4 % 3 = 1, so green. Negative
                // types and all other chips get the unselected background.
                if(index == 0 && type >= 0){
                    if(type % 3 == 0){
                        ct.setTextColor(getResources().getColor(R.color.lyg_color_blue_13));
                        ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_blue));
                    }else if(type % 3 == 1){
                        ct.setTextColor(getResources().getColor(R.color.lyg_color_green_12));
                        ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_green));
                    }else{
                        ct.setTextColor(getResources().getColor(R.color.lyg_color_red_8));
                        ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_red));
                    }
                    ct.setPadding(paddingLeft,0,paddingRight,0);
                }else{
                    ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_unselecet));
                    ct.setPadding(paddingLeft,0,paddingRight,0);
                }
                // The index is stored on the row view, not on the text view ct.
                tagOrCategoryView.setTag(index);
                tagOrCategoryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the category that is already chosen does nothing.
                        if(tagType != type){
                            // Resets every category chip. setTag is only called on row views here,
                            // so getTag on these text views yields no Integer. tag therefore stays
                            // -1, and each chip gets the unselected background.
                            for(int ii = 0;ii < categoryViews.size();ii ++){
                                TextView ctv = categoryViews.get(ii);int tag = -1;
                                if(ctv != null && ctv.getTag() instanceof Integer){
                                    tag = (int) ctv.getTag();
                                }
                                if(tag >= 0){
                                    if(tag % 3 == 0){
                                        ctv.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_blue));
                                    }else if(tag % 3 == 1){
                                        ctv.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_green));
                                    }else{
                                        ctv.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_red));
                                    }
                                    ctv.setPadding(paddingLeft,0,paddingRight,0);
                                }else{
                                    ctv.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_unselecet));
                                    ctv.setPadding(paddingLeft,0,paddingRight,0);
                                }
                            }
                            // Highlights the tapped chip using the same type % 3 colour rule as
                            // the initial render.
                            if(type >= 0){
                                if(type % 3 == 0){
                                    ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_blue));
                                }else if(type % 3 == 1){
                                    ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_green));
                                }else{
                                    ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_red));
                                }
                                ct.setPadding(paddingLeft,0,paddingRight,0);
                            }else{
                                ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_unselecet));
                                ct.setPadding(paddingLeft,0,paddingRight,0);
                            }
                            // Remembers the chosen type; submitTags sends it as the group
                            // category.
                            tagType = type;
                            // The tip text is replaced only when the category supplies a non-empty
                            // tip; otherwise the previous tip stays.
                            if(!StringUtils.isEmptyOrNull(category.getTip())){
                                categoryTip.setText(category.getTip());
                            }
                            // Redraws the tag chips so their colours restart from position 0.
                            renderSelectedTags();
                        }
                    }
                });
                // Keeps categoryViews index-aligned with categories and with the row views' tags.
                categoryViews.add(ct);
                categoryContainer.addView(tagOrCategoryView);
            }
            // The first category is the default choice until the user taps another.
            tagType = categories.get(0).getType();
            if(!StringUtils.isEmptyOrNull(categories.get(0).getTip())){
                categoryTip.setText(categories.get(0).getTip());
            }
            renderSelectedTags();
            // Rendering finished, so next-step becomes active.
            categoriesLoaded = true;postReadyState(categoriesLoaded);
        }
    }

    private void renderSelectedTags() {
        // Rebuilds the tag chips from selectedTags, and the chip buttons with them. With an empty
        // list nothing is cleared, so any chips already shown remain.
        if (selectedTags != null && selectedTags.size() > 0) {
            tagContainer.removeAllViews();
            if (removeButtons != null) {
                removeButtons.clear();
            } else {
                removeButtons = new ArrayList<>();
            }
            for (int index = 0; index < selectedTags.size(); index++) {
                addSelectedTagView(index, selectedTags.get(index));
            }
        }
    }

    /**
     * Inflates one tag chip and appends it to tagContainer. The chip is coloured by its position
     * and wired to select on click, reveal every remove button on long press, and delete itself
     * through its remove icon.
     */
    private void addSelectedTagView(int position, V2GroupTagAndCategory tag) {
        View tagOrCategoryView = inflater.inflate(R.layout.row_tag_category_item, null);
        ImageView imageView = (ImageView) tagOrCategoryView.findViewById(R.id.imageRemoveBtn);
        TextView ct = (TextView) tagOrCategoryView.findViewById(R.id.item_txt);
        ct.setPadding(paddingLeft,0,paddingRight,0);
        ct.setTextColor(getResources().getColor(R.color.lyg_white));
        ct.setText(tag.getName());
        // A selected tag's colour cycles every six positions. For example, position 7 gives 7 % 6
        // = 1, so dark blue. Unselected tags get a single neutral background.
        if(tag.getSelected() == 1){
            if(position % 6 == 0){
                ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yinxiang_selected_blue));
            }else if(position % 6 == 1){
                ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yinxiang_selected_darkblue));
            }else if(position % 6 == 2){
                ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yinxiang_selected_green));
            }else if(position % 6 ==3){
                ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yinxiang_selected_orange));
            }else if(position % 6 == 4){
                ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yinxiang_selected_red));
            }else {
                ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yinxiang_selected_yellow));
            }
            ct.setPadding(paddingLeft,0,paddingRight,0);
        } else {
            ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yinxiang_unselected));
            ct.setPadding(paddingLeft,0,paddingRight,0);
        }
        tagOrCategoryView.setTag(position);
        tagOrCategoryView.setOnClickListener(new View.OnClickListener() {//选中标签
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Selects the tag only while fewer than three names
                                                     // are selected and the tag is not already selected.
                                                     // The name is added at most once.
                                                     if(selectedNames.size() < 3 && tag.getSelected() != 1){
                                                         tag.setSelected(1);
                                                         if(!selectedNames.contains(tag.getName())){
                                                             selectedNames.add(tag.getName());
                                                         }
                                                         // A newly selected chip always turns blue, whatever
                                                         // its position, until the next full re-render.
                                                         ct.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yinxiang_selected_blue));
                                                         ImageView imageView = (ImageView) v.findViewById(R.id.imageRemoveBtn);
                                                         imageView.setVisibility(View.VISIBLE);
                                                     }
                                                 }
                                             }

        );
        tagOrCategoryView.setOnLongClickListener(new View.OnLongClickListener() {//长按显示删除按钮
            @Override
            public boolean onLongClick(View v) {
                // Long press clears the selected flag on every tag model and shows all remove
                // buttons; selectedNames is left as it is.
                for(V2GroupTagAndCategory temp : selectedTags){
                    if(temp.getSelected() == 1){
                        temp.setSelected(0);
                    }
                }
                for(int i = 0; i < removeButtons.size(); i++){
                    removeButtons.get(i).setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the chip view, its model, its remove button and, if present, its name,
                // keeping all four collections in step.
                tagContainer.removeView(tagOrCategoryView);
                selectedTags.remove(tag);
                removeButtons.remove((ImageView)v);
                if (selectedNames.contains(tag.getName())) {
                    selectedNames.remove(tag.getName());
                }
            }
        });
        // The remove button is registered before the view is added, so a long press on any chip
        // can reach it.
        removeButtons.add(imageView);
        tagContainer.addView(tagOrCategoryView);
    }

    /**
     * Sets next-step's colour from ready. It goes through runOnUiThread so network callbacks can
     * call it from any thread.
     */
    private void postReadyState(final boolean ready){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ready){
                    rightTitle.setTextColor(getResources().getColor(R.color.tw));
                }else{
                    rightTitle.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
                }
            }
        });
    }

    /**
     * Handles the title bar, the add-tag row and the description row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.txt_title_right:
                // Taps are ignored until categories render and while a submit is in flight.
                if(categoriesLoaded){
                    if(selectedNames != null && selectedNames.size() > 0){
                        submitTags();
                    }else{
                        // Next-step needs at least one selected tag name.
                        ToastUtil.show(this,"至少选择1个印象标签!");
                    }
                }
                break;
            case R.id.add_more_tag:
                // Allows up to 16 tag chips. A null selectedTags, meaning categories have not
                // loaded, also shows the limit toast.
                if(selectedTags != null && selectedTags.size() < 16){
                    Intent intent = new Intent(SetGroupTagActivity.this,
                            ProfileModifyUserNameActivity.class);
                    intent.putExtra("set_title", "添加印象");
                    // The tag-name editor limits input to 6 characters.
                    intent.putExtra("max_len", 6);
                    startActivityForResult(intent, REQUEST_ADD_TAG);
                }else{
                    if(uiHandler != null){
                        uiHandler.obtainMessage(1,"印象标签已达到上限").sendToTarget();
                    }
                }
                break;
            case R.id.set_desc_layout:
                Intent intent = new Intent(SetGroupTagActivity.this,
                        SetMultiLineTextActivity.class);
                intent.putExtra("set_title", "设置简介");
                intent.putExtra("curr_hint", "请输入群简介");
                intent.putExtra("max_len", 50);
                // Pre-fills the editor with the current description when one exists.
                if(!StringUtils.isEmptyOrNull(description)){
                    intent.putExtra("curr_text", description);
                }
                startActivityForResult(intent, REQUEST_DESC);
                break;
        }
    }

    /**
     * Applies results from the two editors; results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_DESC){
                if(imageReturnIntent != null){
                    // The description is overwritten even when the returned text is null or empty;
                    // the tip line is updated only for non-empty text.
                    description = imageReturnIntent.getStringExtra("return_text");
                    if(!StringUtils.isEmptyOrNull(description) && descTip != null){
                        descTip.setText(description);
                        descTip.setTextColor(getResources().getColor(R.color.lyg_font_color_2));
                    }
                }
            }else if(requestCode == REQUEST_ADD_TAG){
                if(imageReturnIntent != null){
                    String tagName = imageReturnIntent.getStringExtra("return_text");
                    if(!StringUtils.isEmptyOrNull(tagName) && tagContainer != null){
                        V2GroupTagAndCategory tag = new V2GroupTagAndCategory();
                        tag.setName(tagName); //0是没有被选中，1是被选中
                        // A new tag starts selected while fewer than three names are selected,
                        // otherwise unselected. For example, with two selected the third tag added
                        // is selected, and the fourth is not.
                        if(selectedNames != null && selectedNames.size() < 3){
                            tag.setSelected(1);
                            selectedNames.add(tagName);
                        } else {
                            tag.setSelected(0);
                        }
                        if(selectedTags != null){
                            selectedTags.add(tag);
                            // The new chip is appended at the last index, so its colour follows
                            // that position.
                            addSelectedTagView(selectedTags.size() - 1,tag);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the group creation request with the selected names, category type, description and
     * location. It does nothing when the user is not logged in.
     */
    private void submitTags(){
        if(MyApplication.getInstance().isLoggedIn()){
            showLoading(false);
            // Disables next-step until a response arrives.
            categoriesLoaded = false;postReadyState(categoriesLoaded);
            // Cancels any earlier request so that only one create call runs at a time.
            if(createService != null){
                createService.cancel();createService = null;
            }JSONArray tags = new JSONArray();
            // Builds a JSON array of the selected names in selection order.
            if(selectedNames != null && selectedNames.size() > 0){
                tags = new JSONArray();
                for(int index = 0,size = selectedNames.size();index < size;index++){
                    tags.put(selectedNames.get(index));
                }
            }createService = new GroupCreatePersonalService(this);
            createService.setCreatePersonalParams(MyApplication.getInstance().getUserId2(),MyApplication.getInstance().getToken(),groupName,
                    description, avatar,
                    tags, tagType,
                    address,latitude,longitude,tagId, null, null);
            createService.setCallback(new LygHttpCallBack<PersonalGroupCreateParser>() {
                @Override
                public void responseSuccess(PersonalGroupCreateParser parser) {
                    // Any outcome other than code 80000 with ready data re-enables next-step so
                    // the user can retry.
                    if(parser == null || parser.getCode() != 80000 || !parser.isDataReady()){
                        categoriesLoaded = true;postReadyState(categoriesLoaded);
                    }
                    // A null parser sends code 3 with no parser, which leads to the generic
                    // failure text.
                    if(parser == null){
                        handler.sendEmptyMessage(3);
                    }else{
                        switch (parser.getCode()){
                            // Code 80000 with ready data sends code 2; every other case sends code
                            // 3 carrying the parser for its message.
                            case 80000:
                                if(parser.isDataReady()){
                                    handler.sendEmptyMessage(2);
                                }else{
                                    handler.obtainMessage(3,parser).sendToTarget();
                                }
                                break;
                            default:
                                handler.obtainMessage(3,parser).sendToTarget();
                                break;
                        }
                    }
                }
                @Override
                public void responseOnFailed(Throwable error) {
                    // A transport failure re-enables next-step and sends code 4.
                    categoriesLoaded = true;postReadyState(categoriesLoaded);
                    handler.sendEmptyMessage(4);
                }
            });
            // The request is queued through ServiceManager and runs asynchronously.
            ServiceManager.getInstance(this).addRequest(createService);
        }
    }

    /**
     * Tears down in-flight work before releasing state. It drops pending uiHandler messages,
     * cancels the create request, destroys the location client and cancels GroupApi calls. It then
     * clears and nulls the lists and containers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(uiHandler != null){
            uiHandler.removeCallbacksAndMessages(null);
        }
        if(createService != null){
            createService.cancel();createService = null;
        }
        if(locationClient != null){
            locationClient.onDestroy();locationClient = null;
        }
        categoriesLoaded = false;
        GroupApi.cancelAll();
        avatar = null;description = null;
        tagResults = null;
        if(categoryViews != null){
            categoryViews.clear();categoryViews = null;
        }
        if(removeButtons != null){
            removeButtons.clear();removeButtons = null;
        }
        if(categoryContainer != null){
            categoryContainer.removeAllViews();categoryContainer = null;
        }
        if(tagContainer != null){
            tagContainer.removeAllViews();tagContainer = null;
        }
        if(selectedTags != null){
            selectedTags.clear();selectedTags = null;
        }
        if(selectedNames != null){
            selectedNames.clear();selectedNames = null;
        }
    }

    /**
     * Creates the AMap location client once and registers a listener. A fix with error code 0
     * stores the address and coordinates; any other code shows a toast.
     */
    public void startLocation(){
        if(locationClient == null){
            locationClient = new AMapLocationClient(this.getApplicationContext());
        }locationClient.setLocationListener(new AMapLocationListener(){
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if(null != loc){
                    //解析定位结果
                    int errorCode = loc.getErrorCode();
                    if(errorCode == 0){
                        address = loc.getAddress();
                        longitude = new Double(loc.getLongitude());
                        latitude = new Double(loc.getLatitude());
                    }else{
                        ToastUtil.show(SetGroupTagActivity.this,"您的地址没有获取到更换位置信息~");
                    }
                }
            }
        });locationOption = new AMapLocationClientOption();
        // Battery-saving mode with repeated fixes every 10000 ms, that is 10 seconds, until
        // onDestroy destroys the client.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(false);locationOption.setInterval(10000L);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ArrayList<String> getSelectedTagNames(SetGroupTagActivity activity) {
        // Exposes the live selected-name list, not a copy.
        return activity.selectedNames;
    }

    public static ArrayList<String> setSelectedTagNames(SetGroupTagActivity activity, ArrayList<String> names) {
        // Replaces the selected-name list and returns the new value, like an assignment
        // expression.
        return activity.selectedNames = names;
    }

    public static ArrayList<TextView> getGroupTagViews(SetGroupTagActivity activity) {
        // Returns the category text views, index-aligned with the categories.
        return activity.categoryViews;
    }

    public static ArrayList<ImageView> getGroupTagIcons(SetGroupTagActivity activity) {
        // Returns the remove buttons of the tag chips.
        return activity.removeButtons;
    }

    public static ArrayList<V2GroupTagAndCategory> getGroupTags(SetGroupTagActivity activity) {
        // Returns the tag model list, which is null before categories load.
        return activity.selectedTags;
    }

    public static ArrayList<V2GroupTagAndCategory> setGroupTags(SetGroupTagActivity activity, ArrayList<V2GroupTagAndCategory> tags) {
        // Replaces the tag model list and returns it.
        return activity.selectedTags = tags;
    }

    public static SelfLineLinearLayout getGroupTagLayout(SetGroupTagActivity activity) {
        // Returns the container that holds the tag chips.
        return activity.tagContainer;
    }

    public static TextView getSaveView(SetGroupTagActivity activity) {
        // Returns the next-step text view whose colour shows readiness.
        return activity.rightTitle;
    }

    public static TextView getImpressionTipView(SetGroupTagActivity activity) {
        // Returns the text view that shows the current category's tip.
        return activity.categoryTip;
    }

    public static int getPaddingLeft(SetGroupTagActivity activity) {
        // Left chip padding in pixels, from 5 dp.
        return activity.paddingLeft;
    }

    public static int getPaddingRight(SetGroupTagActivity activity) {
        // Right chip padding in pixels, from 35 dp.
        return activity.paddingRight;
    }

    public static int setSelectedType(SetGroupTagActivity activity, int type) {
        // Sets the chosen category type that submitTags sends.
        return activity.tagType = type;
    }

    public static String setAddress(SetGroupTagActivity activity, String address) {
        // Sets the address sent with the create request.
        return activity.address = address;
    }

    public static Double setLatitude(SetGroupTagActivity activity, Double latitude) {
        // Sets the latitude sent with the create request.
        return activity.latitude = latitude;
    }

    public static Double setLongitude(SetGroupTagActivity activity, Double longitude) {
        // Sets the longitude sent with the create request.
        return activity.longitude = longitude;
    }

    public static GroupCreatePersonalService clearCreateService(SetGroupTagActivity activity, GroupCreatePersonalService service) {
        // Replaces the current create request reference and returns it.
        return activity.createService = service;
    }

    public static Handler getHandler(SetGroupTagActivity activity) {
        // Returns the handler inherited from BaseActivity.
        return activity.handler;
    }

    public static Handler getInnerHandler(SetGroupTagActivity activity) {
        // Returns the same inherited handler field.
        return activity.handler;
    }

    public static Handler getUiHandler(SetGroupTagActivity activity) {
        // Returns the inherited handler field, not uiHandler.
        return activity.handler;
    }

    public static Handler getBaseHandler(SetGroupTagActivity activity) {
        // Returns the inherited handler field as well.
        return activity.handler;
    }
}
