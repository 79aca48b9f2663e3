/*
 * Shows one group's tags and category. onCreate reads the group id from the intent and draws any
 * cached tag detail. It then always requests fresh detail. applyDetail copies that detail into
 * displayTags, and refreshTagViews rebuilds tagContainer from the list. When GroupApi.isGroupAdmin
 * returns true, each named tag view gets click, long-click and remove listeners, and an add entry
 * opens SetPersonalGroupCardActivity. Its returned text is appended to displayTags and sent to
 * tagHandler as message 2. The detail, like and delete requests each keep one live service in a
 * field, and the previous one is cancelled before a new one is sent.
 */
package com.evmebex.android.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GroupTagAndCategory;
import com.evmebex.android.core.parse.entity.base.V2GroupTagsDetail;
import com.evmebex.android.core.services.GroupDeleteTagPersonalService;
import com.evmebex.android.core.services.GroupLikeTagPersonalService;
import com.evmebex.android.core.services.GroupTagsDetailPersonalService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.widget.SelfLineLinearLayout;

import java.util.ArrayList;

import com.evmebex.android.widget.CommonDialog;
import unnamed.DeleteTagCallback;
import unnamed.GroupApi;
import unnamed.AddTagCallback;
import unnamed.TagDeleteClickListener;
import unnamed.GroupTagsRequestCallback;
import unnamed.HandleGroupTagsHandler;
import unnamed.TagIconClickListener;
import unnamed.TagLongClickListener;

public class HandleGroupTagsActivity extends BaseActivity {

	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult. Being a final
	 * int initialised with a constant, it can serve as a switch case label there.
	 */
	private final int requestAddTag = 1;
	private String groupId;

	/**
	 * Read from the "roletype" extra, with -1 when the extra is absent. Within this class it is
	 * only read through getRoleType.
	 */
	private int roleType;
	private GroupLikeTagPersonalService likeTagService;
	private GroupDeleteTagPersonalService deleteTagService;
	private SelfLineLinearLayout tagContainer;
	private TextView categoryText;
	private TextView categoryTipText;
	private TextView addNewTagText;
	private TextView selectTagTipText;
	private V2GroupTagsDetail tagsDetail;
	private GroupTagsDetailPersonalService tagsDetailService;
	/**
	 * The tag list as received in the detail. displayTags is a separate list filled from it, so
	 * tags added on this screen never enter this one.
	 */
	private ArrayList<V2GroupTagAndCategory> tags;
	/**
	 * Tag names taken from getUser_tags. In admin mode, only tags whose name appears here get a
	 * coloured background.
	 */
	private ArrayList<String> userTags;
	private ArrayList<V2GroupTagAndCategory> displayTags;
	/**
	 * One remove button per drawn admin tag view, in drawing order. It is emptied on every
	 * refresh, so it never holds buttons of views that were removed.
	 */
	private ArrayList<ImageView> removeButtons;
	/**
	 * Six backgrounds picked by tag position modulo 6, so colours repeat from the seventh tag on.
	 */
	private static final int[] TAG_BACKGROUNDS = {R.drawable.icon_yinxiang_unselected_green,
			R.drawable.icon_yinxiang_unselected_darkblue, R.drawable.icon_yinxiang_unselected_orange,
			R.drawable.icon_yinxiang_unselected_blue, R.drawable.icon_yinxiang_unselected_red,
			R.drawable.icon_yinxiang_unselected_yellow
	};
	/**
	 * Only stored and read through setTagHelper and getTagHelper.
	 */
	private CommonDialog confirmDialog;
	private LayoutInflater inflater;
	/**
	 * This screen's own message handler, kept apart from the inherited handler field.
	 */
	private Handler tagHandler;

	@Override
	protected void initData() {
		TextView tv_header_title;
		ImageView iv_header_left;
		tv_header_title = (TextView) findViewById(R.id.txt_title);
		tv_header_title.setText(getString(R.string.set_group_tag_header));
		iv_header_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_header_left.setOnClickListener(this);
		iv_header_left.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViews() {
		categoryText = (TextView) findViewById(R.id.group_category);
		categoryTipText = (TextView) findViewById(R.id.group_category_tip);
		selectTagTipText = (TextView) findViewById(R.id.select_tag_tip);
		addNewTagText = (TextView) findViewById(R.id.add_new_tag);
		addNewTagText.setOnClickListener(this);

		if (GroupApi.isGroupAdmin(groupId)) {
			selectTagTipText.setVisibility(View.VISIBLE);
			addNewTagText.setVisibility(View.VISIBLE);
		} else {
			selectTagTipText.setVisibility(View.GONE);
			addNewTagText.setVisibility(View.GONE);
		}

		tagContainer = (SelfLineLinearLayout) findViewById(R.id.tag_container);
		// Starts empty so the matching loop in addRemovableTagView has a list to check before any
		// detail arrives.
		userTags = new ArrayList<String>();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled editor, falls to default and adds
		// nothing.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case requestAddTag:
				String tag_text = data.getStringExtra("return_text");
				// Empty or null text is ignored, so no nameless tag enters displayTags.
				if (!StringUtils.isEmptyOrNull(tag_text)) {
					if (displayTags != null) {
						V2GroupTagAndCategory v2t = new V2GroupTagAndCategory();
						v2t.setName(tag_text);
						displayTags.add(v2t);
						if (tagHandler != null) {
							// Nothing here redraws the container directly. The new tag appears
							// only when tagHandler handles message 2.
							tagHandler.obtainMessage(2).sendToTarget();
						}
					}
				}

				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.add_new_tag:
			// Editing opens only while fewer than 8 tags are listed. For example, with 8 tags,
			// size 8 is not below 8, so the toast shows instead. The toast also shows when
			// displayTags is null.
			if (displayTags != null && displayTags.size() < 8 ) {
				if (!StringUtils.isEmptyOrNull(groupId)) {
					Intent intent = new Intent(this, SetPersonalGroupCardActivity.class);
					intent.putExtra("set_title", "添加印象");
					intent.putExtra("curr_hint", "请输入印象");
					intent.putExtra("max_len", 6);
					intent.putExtra("modify_type", 1);
					intent.putExtra("curr_group_id", groupId);
					// The editor's text comes back under "return_text" in onActivityResult,
					// matched by requestAddTag.
					startActivityForResult(intent, requestAddTag);
				}
			} else {
				ToastUtil.show(this, "印象标签已达到上限");
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		groupId = getIntent().getStringExtra("group_id");
		roleType = getIntent().getIntExtra("roletype", -1);
		// Android requires super.onCreate to run even on this path, or the activity fails. The
		// screen then finishes without a layout or a request.
		if (StringUtils.isEmptyOrNull(groupId)) {
			super.onCreate(savedInstanceState);
			finish();
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_handle_grouptags);
			// tagHandler must exist before any cached detail is drawn or a request is sent, since
			// both paths may post to it.
			initHandler();
			removeButtons = new ArrayList<ImageView>();
			displayTags = new ArrayList<V2GroupTagAndCategory>();
			inflater = LayoutInflater.from(this);
			// The cache key joins the prefix, group id and user id. For example, group "g1" and
			// user "u9" give "personal_group_tags_detail" followed by "g1u9".
			CacheData cacheData = CacheManager.getInstance().getCache("personal_group_tags_detail" + groupId + MyApplication.getInstance().getUserId2());
			if (cacheData != null && cacheData.getData() != null) {
				tagsDetail = (V2GroupTagsDetail) cacheData.getData();
				applyDetail();
			} 
			// Sent whether or not the cache held data, so the screen first shows the cached tags
			// while the request runs.
			requestTagDetail();
		}
	}

	/**
	 * Draws one read-only tag. The text is "A(3)" for name "A" and total "3", and just "A" when
	 * the total is empty, null or "0". A tag with an empty name is skipped, but its index still
	 * counts, so colours follow positions in displayTags.
	 */
	private void addTagView(int index, V2GroupTagAndCategory vgt) {
		
		if (!StringUtils.isEmptyOrNull(vgt.getName())) {
			View view = inflater.inflate(R.layout.row_operation_tags_item, null);
			TextView tv_tag = (TextView) view.findViewById(R.id.item_txt);
			tv_tag.setTextColor(this.getResources().getColor(R.color.lyg_white));
			if (!StringUtils.isEmptyOrNull(vgt.getTotal()) && !"0".equals(vgt.getTotal())) {
				tv_tag.setText(vgt.getName() + "(" + vgt.getTotal() + ")");
			} else {
				tv_tag.setText(vgt.getName());
			}

			// Equals TAG_BACKGROUNDS[index % 6] for non-negative indexes. For example, index 7
			// gives 7 % 6 = 1, the dark blue background.
			if (index % 6 == 0) {
				tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[0]));
			} else if (index % 6 == 1) {
				tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[1]));
			}else if (index % 6 == 2) {
				tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[2]));
			}else if (index % 6 == 3) {
				tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[3]));
			}else if (index % 6 == 4) {
				tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[4]));
			}else if (index % 6 == 5) {
				tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[5]));
			}
			tagContainer.addView(view);
		} 
	}

	/**
	 * Draws one admin tag with a remove button. As in addTagView, empty names are skipped while
	 * their index is still used.
	 */
	private void addRemovableTagView(int index, V2GroupTagAndCategory vgt) {
		if (!StringUtils.isEmptyOrNull(vgt.getName())) {
			View view = inflater.inflate(R.layout.row_operation_tags_item, null);
			ImageView iv_remove_btn = (ImageView) view.findViewById(R.id.imageRemoveBtn);
			TextView tv_tag = (TextView) view.findViewById(R.id.item_txt);
			tv_tag.setTextColor(this.getResources().getColor(R.color.lyg_white));
			if (!StringUtils.isEmptyOrNull(vgt.getTotal()) && !"0".equals(vgt.getTotal())) {
				tv_tag.setText(vgt.getName() + "(" + vgt.getTotal() + ")");
			} else {
				tv_tag.setText(vgt.getName());
			}
			// Every admin tag starts on the plain unselected background. Only a name found in
			// userTags replaces it below.
			tv_tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yinxiang_unselected));
			if(userTags!=null && userTags.size()>0) {
				for (String x : userTags) {
					if(x.equals(vgt.getName())) {
						// On a match the count is appended without the empty or "0" check above.
						// For example, total "0" shows as "A(0)".
						tv_tag.setText(vgt.getName() + "(" + vgt.getTotal() + ")");
						if (index % 6 == 0) {
							tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[0]));
						} else if (index % 6 == 1) {
							tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[1]));
						}else if (index % 6 == 2) {
							tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[2]));
						}else if (index % 6 == 3) {
							tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[3]));
						}else if (index % 6 == 4) {
							tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[4]));
						}else if (index % 6 == 5) {
							tv_tag.setBackgroundDrawable(getResources().getDrawable(TAG_BACKGROUNDS[5]));
						}
					} 
				}
			} 

			// The same index goes to the view tag and all three listeners. It is the position in
			// displayTags at draw time, so it is only current until the list changes and is
			// redrawn.
			view.setTag(index);
			view.setOnClickListener(new TagIconClickListener(this,iv_remove_btn,index,vgt));
			view.setOnLongClickListener(new TagLongClickListener(this));
			iv_remove_btn.setOnClickListener(new TagDeleteClickListener(this,index,vgt));
			// Because empty-name tags add no button, a position in removeButtons can differ from
			// the index the listeners hold.
			removeButtons.add(iv_remove_btn);
			tagContainer.addView(view);
		}
	}

	private void initHandler() {
		// Built during onCreate on the main thread, so messages are handled on the main looper by
		// HandleGroupTagsHandler, which receives this activity.
		tagHandler = new Handler(new HandleGroupTagsHandler(this));
	}

	private void requestTagDetail() {

		// Each of the three requests first posts message 6 to the inherited handler, when that
		// handler exists.
		if (handler != null)
			handler.sendEmptyMessage(6);

		// Cancelling the previous detail request keeps at most one in flight, so only the newest
		// callback is attached.
		if (tagsDetailService != null) {
			tagsDetailService.cancel();
			tagsDetailService = null;
		}

		tagsDetailService = new GroupTagsDetailPersonalService(this);
		// Sent with the current user id, the session token and this group's id.
		tagsDetailService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(), groupId);
		tagsDetailService.setCallback(new GroupTagsRequestCallback(this));
		ServiceManager.getInstance(this).addRequest(tagsDetailService);
	}

	private void sendDeleteTag(int index, String tag) {

		// Returns without posting any message or sending a request when either value is empty.
		if (StringUtils.isEmptyOrNull(groupId) || StringUtils.isEmptyOrNull(tag))
			return;

		if (handler != null)
			handler.sendEmptyMessage(6);

		if (deleteTagService != null) {
			deleteTagService.cancel();
			deleteTagService = null;
		}

		deleteTagService = new GroupDeleteTagPersonalService(this);
		deleteTagService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(), groupId, tag);
		// The callback keeps the tag name and its index, so it can act on the same entry when the
		// reply arrives.
		deleteTagService.setCallback(new DeleteTagCallback(this,tag,index));
		ServiceManager.getInstance(this).addRequest(deleteTagService);
	}
	private void sendLikeTag(int index, V2GroupTagAndCategory v2t) {
		if (StringUtils.isEmptyOrNull(groupId) || v2t == null || StringUtils.isEmptyOrNull(v2t.getName()))
			return;

		if (handler != null)
			handler.sendEmptyMessage(6);

		if (likeTagService != null) {
			likeTagService.cancel();
			likeTagService = null;
		}

		likeTagService = new GroupLikeTagPersonalService(this);
		likeTagService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(), groupId, v2t.getName());
		// Unlike the delete path, the callback gets the whole tag object, not just its name.
		likeTagService.setCallback(new AddTagCallback(this,v2t,index));
		ServiceManager.getInstance(this).addRequest(likeTagService);
		
	}


	/**
	 * Moves tagsDetail into the lists and the category views, then always redraws, even when
	 * tagsDetail is null and the lists stay as they were.
	 */
	private void applyDetail() {
		if (tagsDetail != null) {
			tags = tagsDetail.getTags();
			if (tagsDetail.getUser_tags() != null) {
				// A null server list keeps the previous userTags instead of clearing them.
				userTags = tagsDetail.getUser_tags();
			}
			if (displayTags != null) {
				// Clearing rather than replacing keeps the same list object that getTagList hands
				// out.
				displayTags.clear();
			} else {
				displayTags = new ArrayList<V2GroupTagAndCategory>();
			}
			if (tags != null && tags.size() > 0) {
				displayTags.addAll(tags);
			}
		}

		if (tagsDetail != null && tagsDetail.getCategory() != null) {
			V2GroupTagAndCategory cate = tagsDetail.getCategory();
			if (!StringUtils.isEmptyOrNull(cate.getValue())) {
				categoryText.setText(cate.getValue());
			}
			int type = cate.getType();
			// Negative types leave the colours unchanged. Otherwise type % 3 picks blue for 0,
			// green for 1 and red for 2. For example, type 4 gives 1, which is green.
			if (type >= 0) {
				if (type % 3 == 0) {
					categoryText.setTextColor(getResources().getColor(R.color.lyg_color_blue_13));
					categoryText.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_blue_2));
				} else if(type % 3 == 1) {
					categoryText.setTextColor(getResources().getColor(R.color.lyg_color_green_12));
					categoryText.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_green_2));
				}else {
					categoryText.setTextColor(getResources().getColor(R.color.lyg_color_red_8));
					categoryText.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qunzu_type_red_2));
				}
			}
			if (!StringUtils.isEmptyOrNull(cate.getTip())) {
				categoryTipText.setText(cate.getTip());
			}
		}
		refreshTagViews();
	}

	private void refreshTagViews() {
		// Tags drawn earlier are always cleared, even when the list is empty.
		tagContainer.removeAllViews();
		// Reset together with the container views, so the list mirrors only the views about to be
		// drawn.
		if (removeButtons != null) {
			removeButtons.clear();
		} else {
			removeButtons = new ArrayList<ImageView>();
		}
		if (displayTags != null && displayTags.size() > 0) {

			// The admin check runs on every refresh, so a change in admin status shows at the next
			// redraw.
			if (GroupApi.isGroupAdmin(groupId)) {
				for (int i = 0;i < displayTags.size();i++) {
					addRemovableTagView(i,displayTags.get(i));
				}
			} else {
				for (int i = 0;i < displayTags.size();i++) {
					addTagView(i,displayTags.get(i));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (tagHandler != null) {
			// Passing null drops every pending message and runnable of tagHandler, so none runs
			// against the lists cleared below.
			tagHandler.removeCallbacksAndMessages(null);
			tagHandler = null;
		}
		
		// Each live service is cancelled and its field set to null.
		if (tagsDetailService != null) {
			tagsDetailService.cancel();
			tagsDetailService = null;
		}
		
		if (likeTagService != null) {
			likeTagService.cancel();
			likeTagService = null;
		}
		
		if (deleteTagService != null) {
			deleteTagService.cancel();
			deleteTagService = null;
		}
		
		if (removeButtons != null) {
			removeButtons.clear();
			removeButtons = null;
		}

		// After this point getTagList, getUserTags and getTagViews return null to any caller.
		if (displayTags != null){
			displayTags.clear();
			displayTags = null;
		}
		
		if (userTags != null) {
			userTags.clear();
			userTags = null;
		}
	}
	/**
	 * 当在页面操作的时候被踢出了
	 */
	public void onEvent(EventGroupKicked event) {
		// The group ids are compared ignoring case, and a match posts message 2 to tagHandler.
		// Once onDestroy has nulled tagHandler, the event does nothing.
		if (!StringUtils.isEmptyOrNull(groupId) && groupId.equalsIgnoreCase(event.getGroup_id())) {
			if (tagHandler != null)
				tagHandler.obtainMessage(2).sendToTarget();
		}
	}
	
	/**
	 * 当在页面操作的时候群被解散了
	 */
	public void onEvent(EventPersonalGroupDeleted event) {
		// Unlike the kick event, this comparison is case-sensitive and needs a non-null event.
		if (event != null && !StringUtils.isEmptyOrNull(event.getGroupId()) && !StringUtils.isEmptyOrNull(groupId) && groupId.equals(event.getGroupId())) {
			ToastUtil.show(this,"该群已被群主解散");
 			MainActivity.setGroupChanged(true);
			// Raises the MainActivity group-changed flag, then finishes every activity the
			// AppManager tracks except MainActivity.
			AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
		}
	}


	// ---- accessors of the callbacks and listeners (unnamed.*)

	public static int getRoleType(HandleGroupTagsActivity activity) {
		return activity.roleType;
	}

	public static String getGroupId(HandleGroupTagsActivity activity) {
		return activity.groupId;
	}

	/**
	 * The remove buttons of the tag views.
	 */
	public static ArrayList<ImageView> getTagViews(HandleGroupTagsActivity activity) {
		return activity.removeButtons;
	}

	public static SelfLineLinearLayout getTagLayout(HandleGroupTagsActivity activity) {
		return activity.tagContainer;
	}

	public static ArrayList<V2GroupTagAndCategory> getTagList(HandleGroupTagsActivity activity) {
		return activity.displayTags;
	}

	public static ArrayList<String> getUserTags(HandleGroupTagsActivity activity) {
		return activity.userTags;
	}

	public static V2GroupTagsDetail getDetail(HandleGroupTagsActivity activity) {
		return activity.tagsDetail;
	}

	/**
	 * Only stores the detail. Calling reloadDetail afterwards draws it through applyDetail.
	 */
	public static void setDetail(HandleGroupTagsActivity activity, V2GroupTagsDetail detail) {
		activity.tagsDetail = detail;
	}

	/**
	 * Shows the loaded tag detail.
	 */
	public static void reloadDetail(HandleGroupTagsActivity activity) {
		activity.applyDetail();
	}

	public static void refreshTagViews(HandleGroupTagsActivity activity) {
		activity.refreshTagViews();
	}

	public static CommonDialog getTagHelper(HandleGroupTagsActivity activity) {
		return activity.confirmDialog;
	}

	public static void setTagHelper(HandleGroupTagsActivity activity, CommonDialog dialog) {
		activity.confirmDialog = dialog;
	}

	public static void deleteTag(HandleGroupTagsActivity activity, int index, String tag) {
		activity.sendDeleteTag(index, tag);
	}

	public static void likeTag(HandleGroupTagsActivity activity, int index, V2GroupTagAndCategory tag) {
		activity.sendLikeTag(index, tag);
	}

	/**
	 * The field is replaced with the given service. Passing null means neither onDestroy nor the
	 * next requestTagDetail will cancel the earlier one.
	 */
	public static void clearDetailService(HandleGroupTagsActivity activity, GroupTagsDetailPersonalService service) {
		activity.tagsDetailService = service;
	}

	/**
	 * As with the detail service, passing null here leaves the previous delete request uncancelled
	 * by later calls.
	 */
	public static void clearDeleteService(HandleGroupTagsActivity activity, GroupDeleteTagPersonalService service) {
		activity.deleteTagService = service;
	}

	/**
	 * As with the detail service, passing null here leaves the previous like request uncancelled
	 * by later calls.
	 */
	public static void clearLikeService(HandleGroupTagsActivity activity, GroupLikeTagPersonalService service) {
		activity.likeTagService = service;
	}

	/**
	 * The handler of the screen's own messages (1 toast, 2 redraw).
	 */
	public static Handler getUiHandler(HandleGroupTagsActivity activity) {
		// The only accessor that returns tagHandler.
		return activity.tagHandler;
	}

	/**
	 * This accessor and the five after it all return the same inherited handler, the one that
	 * receives message 6.
	 */
	public static Handler getEventHandler(HandleGroupTagsActivity activity) {
		return activity.handler;
	}

	public static Handler getTagMessageHandler(HandleGroupTagsActivity activity) {
		return activity.handler;
	}

	public static Handler getMessageHandler(HandleGroupTagsActivity activity) {
		return activity.handler;
	}

	public static Handler getLikeMessageHandler(HandleGroupTagsActivity activity) {
		return activity.handler;
	}

	public static Handler getRefreshHandler(HandleGroupTagsActivity activity) {
		return activity.handler;
	}

	public static Handler getUpdateHandler(HandleGroupTagsActivity activity) {
		return activity.handler;
	}
}
