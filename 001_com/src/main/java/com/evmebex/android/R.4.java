package com.evmebex.android;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.bindcharacter.entity.BindGameEntity;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.SystemMessage;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.services.FeedCommentReportService;
import com.evmebex.android.core.services.FeedDeleteService;
import com.evmebex.android.core.services.FeedMessageListService;
import com.evmebex.android.core.services.FeedUnreadMessageService;
import com.evmebex.android.core.services.GetBindGameCharacterList;
import com.evmebex.android.core.services.GetUserInfoService;
import com.evmebex.android.core.services.ManagerMatchListService;
import com.evmebex.android.core.services.ManagerUniqueService;
import com.evmebex.android.core.services.MatchDataListService;
import com.evmebex.android.core.services.SettingChatReportService;
import com.evmebex.android.core.services.TagDetailService;
import com.evmebex.android.core.services.TopicFeedListService;
import com.evmebex.android.core.services.UniqueDataService;
import com.evmebex.android.core.services.UploadManagerUniqueService;
import com.evmebex.android.core.services.entitys.MatchDataEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.widget.ChatListView;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import unnamed.RightButtonInfo;
import unnamed.RightCache;
import unnamed.StringQuad;

public class R implements ChatListView.OnRefreshListener {
    
    public static UploadManagerUniqueService uploadManagerUniqueService = null;

    public static GetUserInfoService getUserInfoService = null;

    
    public static TopicFeedListService topicFeedListService = null;
    public static MatchDataListService matchDataListService = null;
	public static ManagerMatchListService managerMatchListService = null;
	public static SettingChatReportService settingChatReportService = null;
	public static FeedCommentReportService feedCommentReportService = null;
	public static TagDetailService tagDetailService = null;
	public static UniqueDataService uniqueDataService = null;
	public static ManagerUniqueService managerUniqueService = null;
    public static GetBindGameCharacterList bindGameCharacterList = null;
    public static FeedMessageListService feedMessageListService = null;
    public static FeedUnreadMessageService feedUnreadMessageService = null;
    public static FeedDeleteService feedDeleteService = null;    

    public final ChatActivity chatActivity;
    
    /**
     * 是否存在未处理的事件
     */
    public static boolean hasUnhandledMatchEvent(){
    	String uId = MyApplication.getInstance().getUserId();
    	CacheData cacheData = CacheManager.getInstance().getCache("match_data_list"+uId);
    	if(cacheData != null && cacheData.getData() != null){
    		MatchDataEntity data = (MatchDataEntity) cacheData.getData();
    		if(data!=null && data.getItems() != null && data.getItems().size()>0 ){
    			ArrayList<V2UniqueData> items = data.getItems();
    			for (int i = 0, size = items.size(); i < size; i++) {
    				V2UniqueData uniqueData = items.get(i);
    				if(uniqueData != null){
    					ArrayList<V2UniqueInfoAndMatchInfo> matchInfos = uniqueData.getItems();
    					if(matchInfos != null){
    						for (int j = 0, childSize = matchInfos.size(); j < childSize; j++) {
    							V2UniqueInfoAndMatchInfo matchInfo = matchInfos.get(j);
    							if(matchInfo != null && !StringUtils.isEmptyOrNull(matchInfo.getEvent()) && !RightCache.getInstance().contains(matchInfo.getEvent())){
    								return true;
    							}
    						}
    					}
    				}
    			}
    		}
    	}
    	return false;
    } 
    
    public static void cancelMatchDataList() {
    	if (matchDataListService != null) {
    		matchDataListService.cancel();
    		matchDataListService = null;
    	}
    }	
    
    public static void cancelManagerMatchList() {
    	if (managerMatchListService != null) {
    		managerMatchListService.cancel();
    		managerMatchListService = null;
    	}
    }
    
    public static void cancelSettingChatReport() {
    	if (settingChatReportService != null) {
    		settingChatReportService.cancel();
    		settingChatReportService = null;
    	}
    }
    
    public static void cancelTagDetail() {
    	if (tagDetailService != null) {
    		tagDetailService.cancel();
    		tagDetailService = null;
    	}
    }
    
    public static void cancelUniqueData() {
    	if (uniqueDataService != null) {
    		uniqueDataService.cancel();
    		uniqueDataService = null;
    	}
    }    

    /**
     * 解析关注的动态链接
     * @param link 链接
     */
    public static synchronized V2FeedInfo parseFeedLink(String link){
        String result=null;
        V2FeedInfo feedInfo = null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null
                && result.startsWith("evmebex://enterfeed")) {
            try {
                String feedInfoStr = result.substring(result.lastIndexOf("result=")+"result=".length());
                feedInfo = JSON.parseObject(feedInfoStr, V2FeedInfo.class);
            } catch (Exception e) {
                feedInfo = new V2FeedInfo();
            }
        }else{
            feedInfo = new V2FeedInfo();
        }
        return feedInfo;
    }

    /**
     * 解析开启话题链接
     * @param link 链接
     */
    public static synchronized int parseTopicId(String link){
        String result=null;
        int topicId = -1;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null
                && result.startsWith("evmebex://participateTopic")) {
            try {
                String topicStr = result.substring(result.lastIndexOf("id=")+"id=".length());
                if(!StringUtils.isEmptyOrNull(topicStr)){
                	topicId = Integer.parseInt(topicStr);
                }
            } catch (Exception e) {
            }
        }
        return topicId;
    }
    
    /**
     * 解析绑定角色列表链接
     * @param link 链接
     */
    public static synchronized BindGameEntity parseBindGame(String link){
        String result=null;
        BindGameEntity bindGameEntity = null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null
                && result.startsWith("evmebex://bindGame")) {
            try {
                String feedStr = result.substring(result.lastIndexOf("result=")+"result=".length());
                bindGameEntity = JSON.parseObject(feedStr, BindGameEntity.class);
            } catch (Exception e) {
                bindGameEntity = new BindGameEntity();
            }
        }else{
        	bindGameEntity = new BindGameEntity();
        }
        return bindGameEntity;
    }    

    /**
     * 解析右部按钮事件链接
     * @param link 链接
     */
    public static synchronized RightButtonInfo parseRightButtonEvent(String link){        
        RightButtonInfo info = new RightButtonInfo();       
        String result=null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null && result.startsWith("evmebex://rightButtonEvent")) {
            
                String infoStr = result.substring(result.indexOf("?")+1);
                if(infoStr != null && !infoStr.equalsIgnoreCase("")){
                    String[] infoStrs = infoStr.split("&&");
                    if(infoStrs != null && infoStrs.length > 0){
                        for(int i=0;i<infoStrs.length;i++){
                            if(infoStrs[i] != null && !infoStrs[i].equalsIgnoreCase("")){
                                if(infoStrs[i].startsWith("title")){
                                    info.title = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                                if(infoStrs[i].startsWith("buttonTitle")){
                                    info.buttonTitle = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                                if(infoStrs[i].startsWith("showIcon")){
                                    info.showIcon = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);                                    
                                }
                                if(infoStrs[i].startsWith("buttonImageUrl")){
                                    info.buttonImageUrl = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1); 
                                }                             
                                
                                if(infoStrs[i].startsWith("loadCurrentWindow")){
                                    info.loadCurrentWindow = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                } else if(infoStrs[i].startsWith("url")){
                                    info.url = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                } else if(infoStrs[i].startsWith("ext")){
                                    String ext = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                            }
                        }
                    }
                    
                }
            
        }
        return info;
    }
 
    /**
     * 解析多按钮事件链接
     * @param link 链接
     */
    public static synchronized RightButtonInfo parseMultiButtonEvent(String link){        
        RightButtonInfo info = new RightButtonInfo();       
        String result=null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null && result.startsWith("evmebex://multiButtonEvent")) {
            
                String infoStr = result.substring(result.indexOf("?")+1);
                if(infoStr != null && !infoStr.equalsIgnoreCase("")){
                    String[] infoStrs = infoStr.split("&&");
                    if(infoStrs != null && infoStrs.length > 0){
                        for(int i=0;i<infoStrs.length;i++){
                            if(infoStrs[i] != null && !infoStrs[i].equalsIgnoreCase("")){
                                if(infoStrs[i].startsWith("title")){
                                    info.title = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                                if(infoStrs[i].startsWith("buttonTitle")){
                                    info.buttonTitle = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                                if(infoStrs[i].startsWith("showIcon")){
                                    info.showIcon = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);                                    
                                }
                                if(infoStrs[i].startsWith("buttonImageUrl")){
                                    info.buttonImageUrl = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1); 
                                }                             
                                
                                if(infoStrs[i].startsWith("loadCurrentWindow")){
                                    info.loadCurrentWindow = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                } else if(infoStrs[i].startsWith("url")){
                                    info.url = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                } else if(infoStrs[i].startsWith("ext")){
                                    String ext = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                            }
                        }
                    }
                    
                }
            
        }
        return info;
    }    
    
    
    
    /**
     * 解析分享链接
     * @param link 链接
     */
    public static synchronized ShareEntity parseShareLink(String link){
        
        ShareEntity share = new ShareEntity();
        String result=null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null && (result.startsWith("evmebex://share") || result.startsWith("evmebex://showShare"))) {
            
                String infoStr = result.substring(result.indexOf("?")+1);
                if(infoStr != null && !infoStr.equalsIgnoreCase("")){
                    String[] infoStrs = infoStr.split("&&");
                    if(infoStrs != null && infoStrs.length > 0){
                        for(int i=0;i<infoStrs.length;i++){
                            if(infoStrs[i] != null && !infoStrs[i].equalsIgnoreCase("")){
                                if(infoStrs[i].startsWith("title_qq")){
                                    share.setTitle_qq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_qq")){
                                	 share.setShare_url_qq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_qq")){
                                	share.setShare_content_qq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_qq")){
                                	share.setImageurl_qq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_qq")){
                                	share.setJsParam_qq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                } else if(infoStrs[i].startsWith("title_qzone")){
                                        share.setTitle_qzone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_qzone")){
               	                        share.setShare_url_qzone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_qzone")){
            	                        share.setShare_content_qzone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_qzone")){
                                	 share.setImageurl_qzone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_qzone")){
                                	 share.setJsParam_qzone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("title_wechat")){
                               	     share.setTitle_wechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_wechat")){
               	                     share.setShare_url_wechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_wechat")){
            	                     share.setShare_content_wechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_wechat")){
                                	 share.setImageurl_wechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_wechat")){
                                	 share.setJsParam_wechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("title_moments")){
                              	     share.setTitle_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_moments")){
               	                     share.setShare_url_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_moments")){
            	                     share.setShare_content_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_moments")){
                                	 share.setImageurl_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_moments")){
                                	 share.setJsParam_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }
                                else if(infoStrs[i].startsWith("title_sina")){
                              	     share.setTitle_sina(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_sina")){
               	                     share.setShare_url_sina(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_sina")){
            	                     share.setShare_content_sina(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_sina")){
                                	 share.setImageurl_sina(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_sina")){
                                	 share.setJsParam_sina(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }
                                else if(infoStrs[i].startsWith("title_yuanzi")){
                              	     share.setTitle_yuanzi(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_yuanzi")){
                                     share.setShare_url_yuanzi(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_yuanzi")){
            	                     share.setShare_content_yuanzi(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_yuanzi")){
                                	 share.setImageurl_yuanzi(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_yuanzi")){
                                	 share.setJsParam_yuanzi(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                } else if(infoStrs[i].startsWith("title_chat")){
                              	     share.setTitle_chat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_chat")){
                                     share.setShare_url_chat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_chat")){
                                     share.setShare_content_chat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_chat")){
                                     share.setImageurl_chat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_chat")){
                                     share.setJsParam_chat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                } else if(infoStrs[i].startsWith("title")){
                                	share.setTitle(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url")){
                                	 share.setShare_url(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content")){
                                	share.setShare_content(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl")){
                                      share.setImageurl(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam")){
                                	 share.setJsParam(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }
                                
                                else   if(infoStrs[i].startsWith("qq")){
                                    share.setQq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("QZone")){
                                    share.setQZone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("weibo")){
                                    share.setWeibo(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("wechat_moments")){
                                    // checked before "wechat", which is a prefix of it
                                    share.setWechat_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("wechat")){
                                    share.setWechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }
                                
                                else if(infoStrs[i].startsWith("type")){
                                    share.setType(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("customLogo")){
                                    share.setCustomLogo(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("customTitle")){
                                    share.setCustomTitle(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("customUrl")){
                                    share.setCustomUrl(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("platform")){
                                    String platform = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                    if(platform != null){
                                        if(platform.equalsIgnoreCase(1+"")){
                                            share.setPlatform(1);
                                        }else if(platform.equalsIgnoreCase(2+"")){
                                            share.setPlatform(2);
                                        }else if(platform.equalsIgnoreCase(4+"")){
                                            share.setPlatform(4);
                                        }else if(platform.equalsIgnoreCase(5+"")){
                                            share.setPlatform(5);
                                        }else if(platform.equalsIgnoreCase(3+"")){
                                            share.setPlatform(3);
                                        }
                                        else{
                                            share.setPlatform(0);
                                        }
                                        
                                    }else{
                                        share.setPlatform(0);
                                    }
                                }else if(infoStrs[i].startsWith("ext")){
                                    share.setExt(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }
                                
                            }
                        }
                        
                    }
                }  
            
        }
        return share;
    }    
    
	/**
     * 获取开屏配置
     */
	public static synchronized V2SplashConfigEntity getSplashConfig(){
		String uId = MyApplication.getInstance().getUserId();
		CacheData cacheData = CacheManager.getInstance().getCache("splash_config"+uId);
    	if(cacheData != null){
                Object objParsed = cacheData.getData();
                long currentTime = System.currentTimeMillis()/1000;
                if(objParsed != null && objParsed instanceof ArrayList){
                        @SuppressWarnings("unchecked")
						ArrayList<V2SplashConfigEntity> items = (ArrayList<V2SplashConfigEntity>) objParsed;
                        if(items != null){
                                for(Iterator<V2SplashConfigEntity> iter = items.iterator(); iter.hasNext();){
                                        V2SplashConfigEntity entity = iter.next();
                                        if(entity != null){
                                                if(entity.getPic()!= null && !entity.getPic().equalsIgnoreCase("") && currentTime > entity.getStart_time() && entity.getEnd_time()>currentTime){
                                                        return entity;
                                                }
                                        }
                                }
                        }
                        
                }
        }
        return null;
	}
	
	/**
	 * 获取开屏页显示次数
	 */
	public static int getShowSplashCount(){
		int count = 0;
		count = SettingUtil.readInt(MyApplication.getInstance().getApplicationContext(), "show_splash_count_key", 0);			
		return count;
	}
	/**
     * 获取消息列表
     */
    public static synchronized ArrayList<SystemMessage> getSystemMessages() {
		String uId = MyApplication.getInstance().getUserId();
		ArrayList<SystemMessage> list = loadSystemMessages(uId);
        return  list;
	}

    /**
     * 解析打开链接
     * @param link 链接
     */
    public static synchronized StringQuad parseOpenLink(String link){
        StringQuad info = new StringQuad();
        String result=null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null && result.startsWith("evmebex://open")) {
            
                String infoStr = result.substring(result.indexOf("?")+1);
                if(infoStr != null && !infoStr.equalsIgnoreCase("")){
                    String[] infoStrs = infoStr.split("&&");
                    if(infoStrs != null && infoStrs.length > 0){
                        for(int i=0;i<infoStrs.length;i++){
                            if(infoStrs[i] != null && !infoStrs[i].equalsIgnoreCase("")){
                                if(infoStrs[i].startsWith("title")){
                                    info.title=infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }else if(infoStrs[i].startsWith("url")){
                                    info.url=infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }else if(infoStrs[i].startsWith("ext")){
                                    info.ext=infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }else if(infoStrs[i].startsWith("type")){
                                    info.type=infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                                
                            }
                        }
                        
                    }
                    
                }
            
        }
        return info;
    }

}
