/*
 * Static helpers for the game-binding screens that locate, read and parse game server list JSON
 * and keep a per-server realm name in the simple string cache. A server file in app storage is
 * preferred, with a bundled raw resource of the same name used when the file isn't there.
 * getGameServerFileNameById supplies the base name that getGameServerFile and
 * readGameServerJsonFile resolve, and getGameServerListJsonArray chains that reading with fastjson
 * parsing. A Context is needed for the raw-resource fallback, and the storage directory is created
 * on demand whenever its path is requested.
 */
package com.evmebex.android.rebindgames.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.IOUtils;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BindUtils {

    /**
     * Treats null and empty alike, so callers need no separate null check.
     */
    public static <D> boolean isEmpty(List<D> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 获取游戏服务器文件目录
     */
    public static String getGameServerFileDir() {
        // The returned path already ends with a separator, so a file name can be appended
        // directly.
        String dir = IOUtils.getRootStoragePath(MyApplication.appContext) + "game_servers" + File.separator;
        File file = new File(dir);
        // The result of mkdirs is not checked, so the path is returned whether or not the
        // directory could be created.
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * Resolves the name as a raw resource identifier in the app package when no local file exists,
     * so it must match a raw resource name without extension. The caller owns the returned stream
     * and must close it.
     */
    public static InputStream getGameServerFile(Context cxt, String fileName) throws FileNotFoundException {
        String path = getGameServerFileDir() + File.separator + fileName;
        Log.e("getGameServerFile", "filePath=" + path);
        File file = new File(path);
        InputStream inputStream = null;
        if (file.exists()) {
            inputStream = new FileInputStream(file);
        } else {
            int resId = cxt.getResources().getIdentifier(fileName, "raw", cxt.getPackageName());
            inputStream = cxt.getResources().openRawResource(resId);
        }
        return inputStream;
    }

    /**
     * Maps a numeric game id to the base name used by the file and raw-resource readers, e.g. id 4
     * gives "server_list_lol". Any unlisted id, such as 2 or 5, returns the empty string.
     */
    public static String getGameServerFileNameById(int gameId) {
        String fileName = "";
        switch (gameId) {
            case 1:
                fileName = "server_list_wow";
                break;
            case 3:
                fileName = "server_list_diablo3";
                break;
            case 4:
                fileName = "server_list_lol";
                break;
            case 6:
                fileName = "server_list_wot";
                break;
            case 9:
                fileName = "server_list_ow";
                break;
            case 16:
                fileName = "server_list_luoqi";
                break;
            default:
                break;
        }
        return fileName;
    }

    /**
     * 读取raw下的json文件
     */
    public static String readRawJsonFile(Context context,String fileName) throws IOException{
        InputStreamReader inputStreamRead = null;
        BufferedReader reader = null;
        InputStream is = null;
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            int resId = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
            is = context.getResources().openRawResource(resId);
            inputStreamRead = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(inputStreamRead);
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            if (inputStreamRead != null) {
                inputStreamRead.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (is != null) {
                is.close();
            }
        }
        return builder.toString();
    }

    /**
     * 读取游戏服务器json文件，本地目录中没有时读取raw下的同名文件
     */
    public static String readGameServerJsonFile(Context context,String fileName) throws IOException{
        InputStreamReader inputStreamRead = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            InputStream inputStream = getGameServerFile(context, fileName);
            inputStreamRead = new InputStreamReader(inputStream, "UTF-8");
            reader = new BufferedReader(inputStreamRead);
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            if (inputStreamRead != null) {
                inputStreamRead.close();
            }
        }
        return builder.toString();
    }
    /**
     * 读取指定的游戏服务器json文件
     */
    public static String readGameServerJsonFile(Context context,File file) throws IOException{
        InputStreamReader inputStreamRead = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            InputStream inputStream = new FileInputStream(file);
            inputStreamRead = new InputStreamReader(inputStream, "UTF-8");
            reader = new BufferedReader(inputStreamRead);
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            if (inputStreamRead != null) {
                inputStreamRead.close();
            }
        }
        return builder.toString();
    }

    /**
     * 获取raw下的json文件， 转化成list
     */
    public static ArrayList<BindGameTag> getBindGameFromJsonFile(Context context,String fileName){
        ArrayList<BindGameTag>  bindGameTags = new  ArrayList<BindGameTag>();
        try {
            String arrayStr = BindUtils.readRawJsonFile(context,fileName);
            Type   listType = new TypeToken<ArrayList<BindGameTag>>(){}.getType();
            Gson gson = new Gson();
            bindGameTags = gson.fromJson(arrayStr, listType);
        } catch (IOException e) {
        }
        return  bindGameTags;
    }

    /**
     * Unlike getBindGameFromJsonFile, this returns null when reading throws IOException, so
     * callers must check for null. fastjson returns a List, which is cast to ArrayList here.
     */
    public static ArrayList<GameRegionEntity> getGameServerListJsonArray(Context context, String file){
        ArrayList<GameRegionEntity>  gameregions=null;
        try {
            String arrayStr = readGameServerJsonFile(context, file);
            gameregions = (ArrayList<GameRegionEntity>) JSON.parseArray(arrayStr, GameRegionEntity.class);
        } catch (IOException e) {
        }
        return gameregions;
    }

    /**
     * The key is a fixed prefix plus the server id, e.g. "key_realm_hint_42" for id "42";
     * cacheRealmName writes to the same key.
     */
    public static String getRealmNameCache(String gameServerId) {
        final String key = "key_realm_hint_" + gameServerId;
        String name = CacheManager.getInstance().getSimpleStringCache(key);
        return name;
    }

    public static void cacheRealmName(String gameServerId, String realmName) {
        final String key = "key_realm_hint_" + gameServerId;
        // Deleting first makes the new name replace any earlier one stored for this server.
        CacheManager.getInstance().deleteSimpleCache(key);
        CacheManager.getInstance().addSimpleStringCache(key, realmName);
    }

}
