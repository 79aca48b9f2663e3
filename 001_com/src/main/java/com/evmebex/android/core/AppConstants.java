package com.evmebex.android.core;

/**
 * 应用的一些常量定义
 *
 */
public class AppConstants {
	/**
	 * Each action carries an int code. getVal returns it, and toString returns it as text, e.g.
	 * OPEN gives "3" rather than the constant name.
	 */
	public static enum WEBVIEW_ACTION {

		// 分享道聊
		SHARE_WOW(1),
		// 分享
		SHARE(2),
		// 打开道聊某个页面
		OPEN(3),
		SHOW_SHARE(4),
		SHOW_RIGHT(5),
		GO_BACK_EVENT(6),
		MULTI_SHOW_RIGHT(7),

		// 跳转到注册/绑定页面
		REGISTER_BIND_GAME(8),
		// 跳转到注册/绑定页面
		REGISTER_BIND_GAME1(25),

		// 跳转到绑定填写昵称页面
		BIND_GAME(9),

		// 跳转到某个标签页面
		ENTER_TAG(10),

		// 跳转到某个文章详情
		ENTER_FEED(11),

		// 跳转到发表文章并选择某个活动页面
		PARTICIPATE_TOPIC(12),

		// 进入到某个道聊
		ENTER_GROUP(13),

		//点击头像跳转的页面
		ENTER_USER(14),
		//H5加载完成回调
		H5_LOADED(15),

		//网页视频播放
		PLAY_VIDEO(16),

		//网页直播播放
		PLAY_LIVE(17),

		//多图浏览
		BROWSE_PHOTOS(18),

		//用户反馈
		FEED_BACK(19),

		//进入新的网页
		ENTER_H5(20),

		//刷新角色信息
		REFRESH_ROLE(21),

		//刷新完成
		REFRESH_FINISH(22),

		//H5要求刷新界面
		H5_REFRESH(23),

		//H5要求底层提供图片上传
		UPLOAD_IMAGE(24),

		//H5要求底层进入新闻页
		ENTER_NEWSDETAIL(25),

		DEFAULT(-1),

		LYG_DEFAULT(-2),
		THIRDPARTY(-3);

		private int mType = -1;

		private WEBVIEW_ACTION(int type) {
			this.mType = type;
		}
		
		public int getVal(){
			return this.mType;
		}
		
		@Override
		public String toString() {
			return mType + "";
		}
	}
}
