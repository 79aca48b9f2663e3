/*
 * Keeps the current user's tag list in memory, a map from tag id to tag for membership checks, and
 * a per-user cache entry keyed "tag_list" plus the user id. setTags replaces both in-memory forms
 * from a serialized deep copy of the given list, loadTags returns the in-memory list or fills it
 * from the cache, and the find methods scan the list in order. setTags, loadTags, getVisibleTags
 * and both find methods run under one shared lock object; getVisibleTags reads the cache entry,
 * not the in-memory list.
 */
package com.evmebex.android.im.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.evmebex.base.UserSession;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.DaoHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ImSdkModel {
	
	/**
	 * Null until setTags or loadTags fills it, and again after clearTags; loadTags takes null to
	 * mean the cache must be read.
	 */
	private ArrayList<V2TagWithState> tags;		
	/**
	 * Maps each tag id to the same objects held in tags and is rebuilt on each setTags.
	 */
	private HashMap<String,V2TagWithState> tagsById;
	private Object lock = new Object();
	
	Context context;
	
	public ImSdkModel(Context context){
		this.context = context;
	}
	
	@SuppressWarnings("unchecked")
	public void setTags(ArrayList<V2TagWithState> data){
		synchronized (lock) {
			if(tagsById!=null){
				tagsById.clear();
			}else{
				tagsById = new HashMap<String, V2TagWithState>();
			}
			tags= new ArrayList<V2TagWithState>();
			if(data!=null){
				// If deepCopy throws, the error is logged and tags stays the empty list made
				// above, so the map stays empty too.
				try{
				tags = (ArrayList<V2TagWithState>)deepCopy(data);
				}catch(Exception e){
					MyApplication.logger.e("ImSdkModel", e.getMessage());
				}
				for(V2TagWithState tag : tags){
					// A later tag with a duplicate id replaces the earlier one in the map, while
					// tags keeps both.
					tagsById.put(tag.getTaginfo().getId(), tag);
				}
			}
		}
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void saveTagsToCache(ArrayList<V2TagWithState> data){
		// A null or empty list deletes the user's cache entry instead of storing an empty one.
		if(data!= null && data.size()>0){
			CacheData cacheData = new CacheData("tag_list"+UserSession.getUserId(),data,-1L);
			CacheManager.getInstance().addCache(cacheData);
		}else {
			CacheManager.getInstance().deleteCache("tag_list"+UserSession.getUserId());
		}
	}
	
	public V2TagWithState findTagById(String tagId){
		synchronized (lock) {
			if(tags!=null){
				int size = tags.size();
				for(int i=0;i<size;i++){
					V2TagWithState tag = tags.get(i);
					// The match ignores case, unlike containsTagId, which uses an exact map
					// lookup.
					if(tag.getTaginfo().getId().equalsIgnoreCase(tagId)){
						return tag;
					}
				}
				return null;
			}
			return null;
		}
	}
	
	public V2TagWithState findTagByGroupId(String groupId){
		synchronized (lock) {
			if(tags!=null){
				int size = tags.size();
				for(int i=0;i<size;i++){
					V2TagWithState tag = tags.get(i);
					// Tags without group info or with an empty group id are skipped.
					if(tag!=null && tag.getGroupinfo()!=null && !StringUtils.isEmpty(tag.getGroupinfo().getGroup_id())){
						if(tag.getGroupinfo().getGroup_id().equalsIgnoreCase(groupId)){
							return tag;
						}
					}
				}
				return null;
			}
			return null;
		}
	}
	
	public boolean containsTagId(String tagId){
		if(tagsById==null || tagsById.size()==0 || StringUtils.isEmpty(tagId)){
			return false;
		}
		return tagsById.containsKey(tagId);
		
	}
	
	/**
	 * Setting tags to null makes the next loadTags read from the cache again.
	 */
	public void clearTags(){
		tags = null;
		tagsById = null;
	}
	
	
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	public ArrayList<V2TagWithState> loadTags(){
		synchronized (lock) {
			if(this.tags!=null){
				return this.tags;
			}else{
				CacheData cacheData = CacheManager.getInstance().getCache("tag_list"+UserSession.getUserId());
				// A missing or invalid entry leaves tags null, so each later call goes back to the
				// cache.
				if(cacheData==null || !cacheData.isValid()){
					this.tags=null;
					return this.tags;
				}
				else{
					ArrayList<V2TagWithState> arr=(ArrayList<V2TagWithState>) cacheData.getData();
					this.tags=new ArrayList<V2TagWithState>();
					// On a cache read while the stored "app_frist" flag is 0, only tags whose
					// taginfo gouhao is blank after trimming are kept, the flag is set to 1 and
					// the filtered list is written back to the cache; later reads keep every
					// cached tag.
					int value = PreferenceUtils.getInt(context, "app_frist", 0);
					if (arr!=null &&value==0) {
						PreferenceUtils.putInt(context, "app_frist",1);
						for (V2TagWithState tagItem : arr) {
							if (tagItem.getTaginfo() != null) {
								if (TextUtils.isEmpty(tagItem.getTaginfo().getGouhao().trim())) {
									this.tags.add(tagItem);
								}
							}
						}
						saveTagsToCache(this.tags);
					}else{
						this.tags.addAll(arr);
					}
					return this.tags;
				}
			}
		}
	}
	
	
	/**
	 * 获得可视的标签（排除ID为lyg123456和lyg654321的标签）
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public ArrayList<V2TagWithState> getVisibleTags(){
		synchronized (lock) {
			ArrayList<V2TagWithState> allTags = new ArrayList<V2TagWithState>();
			CacheData cacheData = CacheManager.getInstance().getCache("tag_list"+UserSession.getUserId());
			// Returns a new empty list, not null, when the cache holds nothing.
			if (cacheData == null || cacheData.getData() == null) {
				return allTags;
			}
			ArrayList<V2TagWithState> list = (ArrayList<V2TagWithState>) cacheData.getData();
			for (V2TagWithState tag : list) {
				if (null==tag.getTaginfo())continue;
				if (!tag.getTaginfo().getId().equals("lyg123456")
						&& !tag.getTaginfo().getId().equals("lyg654321")) {
					allTags.add(tag);
				}
			}
			return allTags;
		}
	}
	
	
	/**
	 * 深拷贝，返回的对象和比传入的对象地址是不同
	 * @param list
	 * @throws IOException 
	 * @throws ClassNotFoundException 
	 */
	public List deepCopy(List list) throws IOException, ClassNotFoundException {
		    // The list goes through Java serialization and is read back, so every element must be
		    // Serializable or writeObject throws NotSerializableException.
		    ByteArrayOutputStream byteOut =new ByteArrayOutputStream();
		    ObjectOutputStream out = new ObjectOutputStream(byteOut);
		    out.writeObject(list);
		    ByteArrayInputStream byteIn =new ByteArrayInputStream(byteOut.toByteArray());
		    ObjectInputStream in =new ObjectInputStream(byteIn);
		    List dest = (List) in.readObject();
		    return dest;
	}

	/**
	 * Marks the messages of the chats of a tag, chat room or user as read.
	 */
	public void resetUnreadMsgById(String id) {
		DaoHelper.getConversationDao().clearUnread(id);
	}
	
	
	

}
