/*
 * Keeps system messages in a per-user cache list stored under "sys_msg_list_key" plus a user id,
 * and every read goes through sort, which drops entries older than ten days and orders the rest
 * newest first. addLocalMsgDatabase stores incoming messages either in the current user's list,
 * where it also bumps the app-wide unread counter, or in the list of the user named on the
 * message. Each update reads the whole list, builds a new list and writes it back in full, so a
 * save also keeps the expiry done by the read. convertHistoryMessage turns stored JSON extras into
 * typed objects, and isSupportMsg reports whether a message's extras have been converted this way.
 */
package com.evmebex.android.utils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.receiver.extras.JPushForbidExtras;
import com.evmebex.android.receiver.extras.JPushInfomationExtras;
import com.evmebex.android.receiver.extras.JPushPullGroupExtras;
import com.evmebex.android.receiver.extras.JPushUnforbidExtras;

import java.util.ArrayList;

public class SysMsgUtils {

	/**
	 * Ten days in seconds (864000), matching the second-based receive times.
	 */
	private static final int DAY_10 = 60 * 60 * 24 * 10;

	/**
	 * Returns 1 when newMsg was added as a new entry and 0 when it replaced an entry with the same
	 * key (compared ignoring case), was too old, or was not stored at all.
	 */
	public static int addLocalMsgDatabase(final SystemMessage newMsg){
		 // Because && binds tighter than ||, this gives up when the message is null, or when both
		 // the current user id and the message's user id are null.
		 if(null == newMsg || null == UserInfoUtils.getUserId() && null == newMsg.getUser_id()) return 0;
		 
		 long curTime = System.currentTimeMillis()/1000;
		 if(null != newMsg && curTime - newMsg.getReceiveTime() <= DAY_10){
			 // Used when a user is logged in and the message either has no owner or belongs to
			 // that user; otherwise it falls through to the other-user branch.
			 if(!StringUtils.isEmptyOrNull(UserInfoUtils.getUserId()) && (StringUtils.isEmptyOrNull(newMsg.getUser_id()) || newMsg.getUser_id().equalsIgnoreCase(UserInfoUtils.getUserId()))){
				 ArrayList<SystemMessage> readyToSaveList = null;
				 ArrayList<SystemMessage> msgList = getAllSysMessage();
					ArrayList<SystemMessage> _msglist = new ArrayList<>();
				 SystemMessage otherAllreadyExist = null;
				 if(null == msgList){ 
					 msgList = new ArrayList<>();
				 }
				 
				 // Copies the list, putting newMsg in place of any entry with the same key, so the
				 // message keeps its position instead of being duplicated.
				 for(int i = 0 ; i < msgList.size();i++){
					 SystemMessage object = msgList.get(i);
					 if(newMsg.getKey().equalsIgnoreCase(object.getKey())){
						otherAllreadyExist = object;
						 _msglist.add(newMsg);
					 }else{
						 _msglist.add(object);
					 }
					
				 }
				 readyToSaveList = _msglist;
				 if(null != otherAllreadyExist){
					setSysMessages(readyToSaveList);
					 // A replacement bumps the unread counter only when the replaced entry had
					 // type 2001, 2006 or 2004; any newly added message always bumps it.
					 if(otherAllreadyExist.getType() == 2001
							 || otherAllreadyExist.getType() == 2006 
							 || otherAllreadyExist.getType() == 2004){
					 
					 updateSystemMessageNumber();
					 }
						return 0;
				 }else{
					 
					 readyToSaveList.add(newMsg);
						setSysMessages(readyToSaveList);
					updateSystemMessageNumber();
					return 1;
				 }
			 }else if(!StringUtils.isEmptyOrNull(newMsg.getUser_id())){//只保存其他人的数据
				 
				 ArrayList<SystemMessage> readyToSaveList2 = null;
				 ArrayList<SystemMessage> msgList2 = getAllSysMessage(newMsg.getUser_id());
					ArrayList<SystemMessage> _msglist2 = new ArrayList<>();
				 
				 if(null == msgList2) msgList2 = new ArrayList<>();
				 boolean isExist = false;
				 for(int i = 0 ; i < msgList2.size();i++){
					 SystemMessage object = msgList2.get(i);
					 if(newMsg.getKey().equalsIgnoreCase(object.getKey())){
						 _msglist2.add(newMsg);
						 isExist = true;
					 }else{
						 _msglist2.add(object);
					 }
				 }
				 
				 readyToSaveList2 = _msglist2;
				 if(isExist ){

					setSysMessages(readyToSaveList2,newMsg.getUser_id());
				
					return 0;
				 }else{
					 
					 readyToSaveList2.add(newMsg);
					 setSysMessages(readyToSaveList2,newMsg.getUser_id());
					return 1;
				 }
				
			 }
		 }
		 return 0;
	}

	private static void updateSystemMessageNumber() {
		int number = MyApplication.getInstance().getSystemMessageNumber();
		// A negative counter is first clamped to 0, so -3 becomes 1 after the increment.
		if(number < 0) number = 0;
		MyApplication.getInstance().setSystemMessageNumber(++number);
	}

	/**
	 * 保存系统消息到缓存
	 * @param
	 */
	public synchronized static void setSysMessages(ArrayList<SystemMessage> msgs){
		String user_key = "sys_msg_list_key" + UserInfoUtils.getUserId();
		// Deletes the entry before adding it again, so the stored list is replaced as a whole
		// rather than merged.
		CacheManager.getInstance().deleteCache(user_key);
		CacheManager.getInstance().addCache(new CacheData<ArrayList<SystemMessage>>(user_key, msgs, -1L));
	}
	/**
	 * 保存系统消息到缓存
	 * @param
	 */
	public synchronized static void setSysMessages(ArrayList<SystemMessage> msgs,String userid){
		String user_key = "sys_msg_list_key" + userid;
		CacheManager.getInstance().deleteCache(user_key);
		CacheManager.getInstance().addCache(new CacheData<ArrayList<SystemMessage>>(user_key, msgs, -1L));
	}

	/**
	 * 从缓存获取消息
	 * @return
	 */
	public synchronized static ArrayList<SystemMessage> getAllSysMessage(){
		return getAllSysMessage(UserInfoUtils.getUserId());
	}

	/**
	 * 从缓存获取消息
	 * @return
	 */
	public synchronized static ArrayList<SystemMessage> getAllSysMessage(String userid){
		String user_key = "sys_msg_list_key" + userid;
		CacheData cacheData = CacheManager.getInstance().getCache(user_key);
		// Never returns null: a missing entry gives an empty list, and a present one is filtered
		// and reordered by sort.
		if(null == cacheData) return new ArrayList<SystemMessage>();
		ArrayList<SystemMessage> msgs = (ArrayList<SystemMessage>)cacheData.getData();
		return sort(msgs);
	}

	/**
	 * 替换指定消息
	 * @param msg
	 */
	public synchronized static ArrayList<SystemMessage> replaceSysMessage(SystemMessage msg){
		return replaceSysMessage(msg, null);
	}
	/**
	 * 替换指定消息，并标记为已读
	 * @param msg
	 * @param changedKEy 非空时替换消息的key
	 */
	public synchronized static ArrayList<SystemMessage> replaceSysMessage(SystemMessage msg,String changedKEy){
		ArrayList<SystemMessage> msgs = getAllSysMessage();
		ArrayList<SystemMessage> _msgs = null;
		if(null == msgs) return (_msgs = new ArrayList<SystemMessage>());
		_msgs = new ArrayList<SystemMessage>();


		// Every entry whose key matches is replaced by msg, marked as read and, when changedKEy is
		// non-empty, given that new key.
		for(int i = 0 ; i < msgs.size(); i ++){
			if(msg.getKey().equalsIgnoreCase(msgs.get(i).getKey())){
         		if(!StringUtils.isEmptyOrNull(changedKEy)){
         			msg.setKey(changedKEy);
				}
				msg.setIsReaded(true);
				_msgs.add(msg);
			}else{
				_msgs.add(msgs.get(i));
			}
		}

		setSysMessages(_msgs);
		return _msgs;
	}
	/**
	 * 删除指定message
	 * @param msg
	 */
	public synchronized static ArrayList<SystemMessage> deleteSysMessage(SystemMessage msg){
		ArrayList<SystemMessage> msgs = getAllSysMessage();
		if(null != msgs){
			int j = msgs.size();
			for(int i = 0 ; i < j; i ++){
				// Removes only the first entry with a matching key (ignoring case), then saves the
				// shortened list.
				if(msg.getKey().equalsIgnoreCase(msgs.get(i).getKey())){
					msgs.remove(i);
					break;
				}
			}
			setSysMessages(msgs);
			return msgs;
		}
		return new ArrayList<SystemMessage>();
	}
	
	
	public static void convertHistoryMessage(ArrayList<SystemMessage> msgs) {
		if(null == msgs) return;
		for(int i = 0 ; i < msgs.size(); i++){
			SystemMessage msg = msgs.get(i);
			// Only extras still held as a JSON string are parsed, and only for types 1000 to 1003;
			// other types keep their string, and the list is saved under the current user's key.
			if(null != msg.getExt() && msg.getExt() instanceof String){
				String extras = (String) msg.getExt();
				
				switch(msg.getType()){
				case 1000:
					JPushForbidExtras forbidInfoExtras = 
					JSON.parseObject(extras, JPushForbidExtras.class);
					msg.setExt(forbidInfoExtras);
					break;
					
				case 1002:
					JPushPullGroupExtras pullGroupExtras = 
					JSON.parseObject(extras, JPushPullGroupExtras.class);
					msg.setExt(pullGroupExtras);
					break;
					
				case 1001:
					JPushUnforbidExtras unforbidInfoExtras = 
					JSON.parseObject(extras, JPushUnforbidExtras.class);
					msg.setExt(unforbidInfoExtras);
					break;
					
				case 1003:
					JPushInfomationExtras infoExtras = 
					JSON.parseObject(extras, JPushInfomationExtras.class);
					msg.setExt(infoExtras);
					break;
				}
			}
		}
		
		setSysMessages(msgs);
	}
	
	/**
	 * True once the extras have been parsed into an object, which convertHistoryMessage does only
	 * for types 1000 to 1003.
	 */
	public static  boolean isSupportMsg(SystemMessage msg) {
		return null != msg
				&& null != msg.getExt()
				&& !(msg.getExt() instanceof String);
	}
	
	/*****************************
	 * 消息排序
	 * @param msgs
	 * @return 10天内数据,用于保存新消息
	 */
	private  synchronized static ArrayList<SystemMessage> sort(ArrayList<SystemMessage> msgs){
		ArrayList<SystemMessage> retList = null;
		if(null == msgs) return (retList = new ArrayList<SystemMessage>());
		
		long curr_timestamp = System.currentTimeMillis()/1000;
		SystemMessage msg;
		retList = new ArrayList<SystemMessage>();
		// Insertion sort, newest first: for receive times 5, 9, 7 the list becomes [5], then
		// [9,5], then [9,7,5].
		for(int i = 0 ; i < msgs.size(); i++){
			 msg = msgs.get(i);
			
			if(null == msg || curr_timestamp - msg.getReceiveTime() > DAY_10){
				continue;
			}
			if(!retList.isEmpty()){
				for(int j = 0 ; j < retList.size(); j++){
					
					// A message is skipped when an entry with the same key (case-sensitive) is
					// found before its insertion point; the first such message in input order is
					// kept.
					if (msg.getKey().equals(retList.get(j).getKey())) {
						break;
					}
					if(msg.getReceiveTime() > retList.get(j).getReceiveTime()){
						retList.add(j, msg);
						break;
					}else if(j == retList.size() - 1){
						retList.add(msg);
						break;
					}
				}
			}else{
				retList.add(msg);
			}
			
		}
		
		return retList;
	}


}
