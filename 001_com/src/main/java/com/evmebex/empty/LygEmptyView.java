/*
 * Shows a centered empty-state panel, with an image, a message and an optional refresh button,
 * inside a RelativeLayout that starts hidden. Callers toggle it through setVisibility or
 * setSucNoData. Showing it reveals the panel, hides an optional head view and sets a message
 * chosen by network state, and hiding reverses both. The two-argument setVisibility also sizes the
 * panel to the screen height left below a given view. One listener set by setOnCusClickListener
 * serves both refresh taps and panel taps.
 */
package com.evmebex.empty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.common.R;

public class LygEmptyView extends RelativeLayout {

	protected Context mContext;
	protected LayoutInflater mInflater;
	private ImageView imageView;
	private TextView textView;
	private TextView refreshBtn;
	private OnClickListener listener;
	private LinearLayout emptyLayout;
	private View headView;
	
	
	public LygEmptyView(@NonNull Context context) {
		this(context,null);
	}

	public LygEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LygEmptyView(@NonNull Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	

	/**
	 * Runs during construction, so an overriding layout must still contain the four ids looked up
	 * in initView.
	 */
	public int getLayoutId() {
		return R.layout.view_empty_game_area;
	}

	private void initView(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Inflating with this as root attaches the layout here, and the LayoutParams cast below
		// needs the panel's parent to be a RelativeLayout.
		View view = inflate(mContext, getLayoutId(), this);
		emptyLayout = (LinearLayout) view.findViewById(R.id.game_empty_layout);
		imageView = (ImageView) view.findViewById(R.id.game_empty_image);
		textView = (TextView) view.findViewById(R.id.game_empty_text);
		refreshBtn = (TextView) view.findViewById(R.id.refresh_btn);
		emptyLayout.setVisibility(GONE);
		RelativeLayout.LayoutParams emptyLayoutLp = (LayoutParams) emptyLayout.getLayoutParams();
		emptyLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		emptyLayout.setLayoutParams(emptyLayoutLp);
		// Goes through the overridden setVisibility, so the panel is hidden; headView is still
		// null at this point, so nothing else changes.
		setVisibility(GONE);
		
		refreshBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onClick(v);
				}
			}
		});
		// Taps on the whole panel count as a retry only while the refresh button is not visible,
		// so a visible button is the only tap target.
		emptyLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(listener != null && refreshBtn.getVisibility() != View.VISIBLE){
					listener.onClick(view);
				}
			}
		});
	}
	
	public void setHeadView(View view){
		this.headView = view;
	}
	
	/**
	 * Works like setVisibility(int), but when showing it also resizes the panel relative to v; a
	 * null v skips the resize.
	 */
	public void setVisibility(int visibility,View v){
		super.setVisibility(visibility);
		if(visibility == View.VISIBLE){
			setEmptyLayoutH(v);
			setEmptyShow(false);
		}else{
			setEmptyHide();
		}
	}
	
	

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(visibility == View.VISIBLE){
			setEmptyShow(false);
		}else{
			setEmptyHide();
		}
	}

	/**
	 * Sets the panel height to screen height minus the view's height once the view is laid out.
	 * For example, a 1920 px screen and a 400 px view give a 1520 px panel.
	 */
	private void setEmptyLayoutH(View view) {
		if(view != null){
			final View v = view;
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed on its first call, so the height is computed once per show and not
					// on every layout pass.
					v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					RelativeLayout.LayoutParams emptyLayoutLp = (LayoutParams) emptyLayout.getLayoutParams();
					int viewH = v.getHeight();
					// Falls back to the measured height when the view has no laid-out size yet.
					if(viewH == 0){
						viewH = v.getMeasuredHeight();
					}
					int emptyH = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) - viewH;
					emptyLayoutLp.height = emptyH;
					emptyLayout.setLayoutParams(emptyLayoutLp);
				}
			});
		}
	}

	/**
	 * Every call here passes false, so each show replaces the message with either the connected
	 * text or the offline text.
	 */
	private void setEmptyShow(boolean isInitText) {
		if(emptyLayout != null){
			emptyLayout.setVisibility(VISIBLE);
		}
		if(headView != null){
			headView.setVisibility(GONE);
		}
		if(!isInitText){
			if(DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())){
				setEmptyText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0245));
			}else {
				setEmptyText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2373));
			}
		}
	}

	private void setEmptyHide() {
		if(emptyLayout != null){
			emptyLayout.setVisibility(GONE);
		}
		if(headView != null){
			headView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 显示正常状态下但是没有返回数据
	 */
	public void setSucNoData() {
		// Showing first writes the network-based text, which the no-data text and icon then
		// overwrite; reversing the order would leave the network text in place.
		setVisibility(VISIBLE);
		setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0823),
				ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
	}
	
	/**
	 * Same as setSucNoData(), but also fits the panel under the given view.
	 */
	public void setSucNoData(View view) {
		setVisibility(VISIBLE,view);
		setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0823),
				ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
	}
	
	public void setTextAndImage(String txt, Drawable drawable){
	   setEmptyImage(drawable);
	   setEmptyText(txt);
   }

	public void setEmptyText(String text){
		if(textView != null){
			textView.setText(text);
		}
	}
	public void setEmptyImage(Drawable drawable){
		if(imageView != null){
			imageView.setImageDrawable(drawable);
		}
	}
	public LinearLayout getEmptyLayout(){
		return emptyLayout;
	}
	public ImageView getImageView(){
		return imageView;
	}
	public TextView getTextView(){
		return textView;
	}
	public TextView getRefreshBtn() {
		return refreshBtn;
	}
	/**
	 * 设置刷新按钮显示隐藏
	 * @param visibility
	 */
	public void setRefreshBtn(int visibility){
		// The bottom padding under the message uses the 15 dimension when the button is visible
		// and the 40 dimension for any other visibility.
		if(refreshBtn != null){
			int padding = ResUtil.getDimens(mContext,R.dimen.lyg_padding_40);
			if(visibility == VISIBLE){
				padding = ResUtil.getDimens(mContext,R.dimen.lyg_padding_15);
			}
			textView.setPadding(0,0,0,padding);
			refreshBtn.setVisibility(visibility);
		}
	}
	/**
	 * Receives refresh-button taps and, while the button is not visible, panel taps; null disables
	 * both.
	 */
	public void setOnCusClickListener(OnClickListener clickListener) {
		listener = clickListener;
	}
	
}
