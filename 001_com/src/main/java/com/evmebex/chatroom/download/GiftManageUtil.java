/*
 * Keeps the gift choices made in each room in memory and manages the downloaded gift package on
 * disk. The SharedPreferences methods and the broadcast read the static appContext, so
 * initInstance(Context) must run before them. The package is stored as a zip named after its
 * version, at the path getGiftZipPath builds. writeResponseToFile appends the HTTP body to that
 * file, checkGiftMd5 checks its digest, unzipGiftFile extracts it into the version's directory,
 * and deleteGiftFile removes both.
 */
package com.evmebex.chatroom.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.GiftSyncEntity;
import com.evmebex.chatroom.entity.SelectGiftUserInfo;
import com.evmebex.project.storage.CacheDirs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

/**
 * 礼物管理工具类
 *
 */

public class GiftManageUtil {

    /**
     * Created lazily by getInstance or initInstance; initInstance can replace it later.
     */
    private static GiftManageUtil instance;

    /**
     * Static, so every instance sees the context set by the Context constructor, including one
     * later handed out by getInstance.
     */
    private static Context appContext;

    /**
     * Uses the no-argument constructor, which leaves appContext as it was; it stays null unless
     * initInstance has run.
     */
    public static GiftManageUtil getInstance() {
        if (instance == null)
            instance = new GiftManageUtil();
        return instance;
    }

    /**
     * 用全局的 context 初始化单例
     */
    public static GiftManageUtil initInstance(Context context) {
        // An instance built without a context is replaced here; the new instance starts with an
        // empty selection map, so choices stored on the old one are lost.
        if (instance == null || appContext == null) {
            instance = new GiftManageUtil(context);
        }
        return instance;
    }

    /**
     * One record per roomId holding the chosen gift, its page and index, the receiver and the
     * batch gift; created on first use.
     */
    private Map<Long, SelectGiftUserInfo> giftSelections;

    /**
     * Called by every method that reads or writes the map; removeSelection checks for null itself.
     */
    private void ensureSelectionMap() {
        if (giftSelections == null) {
            giftSelections = new HashMap<>();
        }
    }

    /**
     * 设置所选的礼物,礼物为null时不做处理
     *
     * @param roomId
     * @param giftEntity
     * @param selectPage
     * @param selectIndex
     */
    public void setSelectedGift(long roomId, GiftEntity giftEntity, int selectPage, int selectIndex) {
        // A null gift leaves any earlier selection for the room untouched.
        if (giftEntity == null)
            return;
        ensureSelectionMap();
        SelectGiftUserInfo selectGiftUserInfo = null;
        if (giftSelections.containsKey(roomId)) {
            selectGiftUserInfo = giftSelections.get(roomId);
        }
        // Passing the existing record keeps the receiver and batch gift set earlier for this room.
        applySelectedGift(selectGiftUserInfo, roomId, giftEntity, selectPage, selectIndex);
    }

    /**
     * The null check is repeated because this helper does its own validation.
     */
    private void applySelectedGift(SelectGiftUserInfo selectGiftUserInfo, long roomId, GiftEntity giftEntity, int selectPage, int selectIndex) {
        if (giftEntity == null)
            return;
        ensureSelectionMap();
        if (selectGiftUserInfo == null) {
            selectGiftUserInfo = new SelectGiftUserInfo();
        }
        selectGiftUserInfo.setRoomId(roomId);
        selectGiftUserInfo.setGiftEntity(giftEntity);
        selectGiftUserInfo.setSelectIndex(selectIndex);
        selectGiftUserInfo.setSelectPage(selectPage);
        // Needed for a newly created record; for an existing one it stores the same object again.
        giftSelections.put(roomId, selectGiftUserInfo);
    }

    /**
     * 获和取最后一次所选的礼物信息
     *
     * @param roomId
     * @return
     */
    public SelectGiftUserInfo getSelectGiftUserInfo(long roomId) {
        // Returns null for a room with no record yet.
        ensureSelectionMap();
        SelectGiftUserInfo selectGiftUserInfo = null;
        if (giftSelections.containsKey(roomId)) {
            selectGiftUserInfo = giftSelections.get(roomId);
        }
        return selectGiftUserInfo;
    }

    /**
     * 设置礼物的接收人信息
     *
     * @param roomId
     * @param receiver
     */
    public void setReceiverUser(long roomId, ChatRoomUserEntity receiver) {
        // There is no null check on receiver, so passing null clears the receiver but keeps the
        // room's gift and batch data.
        ensureSelectionMap();
        SelectGiftUserInfo selectGiftUserInfo = null;
        if (giftSelections.containsKey(roomId)) {
            selectGiftUserInfo = giftSelections.get(roomId);
        }
        applyReceiverUser(selectGiftUserInfo, roomId, receiver);
    }

    private void applyReceiverUser(SelectGiftUserInfo selectGiftUserInfo, long roomId, ChatRoomUserEntity receiver) {
        ensureSelectionMap();
        if (selectGiftUserInfo == null) {
            selectGiftUserInfo = new SelectGiftUserInfo();
        }
        selectGiftUserInfo.setRoomId(roomId);
        selectGiftUserInfo.setReceiverUser(receiver);
        giftSelections.put(roomId, selectGiftUserInfo);
    }

    /**
     * 获取礼物的接收人信息
     *
     * @param roomId
     * @return
     */
    public ChatRoomUserEntity getReceiverUser(long roomId) {
        ensureSelectionMap();
        SelectGiftUserInfo selectGiftUserInfo = null;
        if (giftSelections.containsKey(roomId)) {
            selectGiftUserInfo = giftSelections.get(roomId);
        }
        // Null both for an unknown room and for a record with no receiver set.
        return selectGiftUserInfo == null ? null : selectGiftUserInfo.getReceiverUser();
    }

    /**
     * 设置批量礼物信息
     *
     * @param roomId
     * @param batchGift
     */
    public void setBatchGift(long roomId, BatchGift batchGift) {
        // A null batch gift is ignored, as in setSelectedGift.
        if (batchGift == null)
            return;
        ensureSelectionMap();
        SelectGiftUserInfo selectGiftUserInfo = null;
        if (giftSelections.containsKey(roomId)) {
            selectGiftUserInfo = giftSelections.get(roomId);
        }
        applyBatchGift(selectGiftUserInfo, roomId, batchGift);
    }

    private void applyBatchGift(SelectGiftUserInfo selectGiftUserInfo, long roomId, BatchGift batchGift) {
        if (batchGift == null)
            return;
        ensureSelectionMap();
        if (selectGiftUserInfo == null) {
            selectGiftUserInfo = new SelectGiftUserInfo();
        }
        selectGiftUserInfo.setRoomId(roomId);
        selectGiftUserInfo.setBatchGift(batchGift);
        giftSelections.put(roomId, selectGiftUserInfo);
    }

    /**
     * 清除掉保存礼物的相关信息
     *
     * @param roomId
     */
    public void removeSelection(long roomId) {
        // Drops the whole record for the room: gift, receiver and batch gift together.
        if (giftSelections != null && giftSelections.containsKey(roomId)) {
            giftSelections.remove(roomId);
        }
    }

    /**
     * 广播下载结果
     *
     * @param sucess
     */
    public void broadcastDownloadResult(boolean sucess) {
        // Receivers must match this exact action string and read the boolean extra "sync_result".
        Intent intent = new Intent("com.evmebex.chatroom.service.GiftDownloadService.DownLoadSuc");
        Bundle bundle = new Bundle();
        bundle.putBoolean("sync_result", sucess);
        intent.putExtras(bundle);
        ProcessBroadcastCenter.getInstance().intent(intent).broadcast(appContext);
    }

    public GiftManageUtil() {
    }

    /**
     * Stores the application context taken from the argument, not the argument itself.
     */
    public GiftManageUtil(Context context) {
        appContext = context.getApplicationContext();
    }

    //获取礼物信息
    public GiftSyncEntity getGiftSyncEntity() {
        // Both values default to empty strings when nothing has been saved; the keys match
        // saveGiftSyncEntity.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("chat_gift_share", Context.MODE_PRIVATE);
        String version = sharedPreferences.getString("chat_gift_version", "");
        String url = sharedPreferences.getString("chat_gift_cdnurl", "");
        return new GiftSyncEntity(version,url);
    }

    //保存礼物信息
    public void saveGiftSyncEntity(GiftSyncEntity giftSyncEntity) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("chat_gift_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("chat_gift_version", giftSyncEntity.getVersion());
        edit.putString("chat_gift_cdnurl", giftSyncEntity.getCdnUrl());
        // commit writes synchronously and blocks until the preferences are stored.
        edit.commit();
    }

    /**
     * 保存礼物是否下载成功的状态
     *
     * @param dowmloadState
     */
    public void saveDownloadSuccess(boolean dowmloadState) {
        // Nothing in this class reads "chat_gift_downloadsuc" back.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("chat_gift_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("chat_gift_downloadsuc", dowmloadState);
        edit.commit();
    }

    /**
     * 保存礼物的长度
     *
     * @param giftLength
     */
    public void saveGiftLength(long giftLength) {
        // Nothing in this class reads "chat_gift_length" back.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("chat_gift_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("chat_gift_length", giftLength);
        edit.commit();
    }

    /**
     * Uses AppMaster's context rather than appContext, so it works without initInstance. mkdir
     * creates only the last level, and the ".nomedia" marker stops the media scanner from indexing
     * gift images. The returned path ends with a separator, so version "12" gives
     * ".../gift_manage/12.zip" and ".../gift_manage/12/".
     */
    public String getGiftDirectory() {
        String localCachePath = CacheDirs.getCachePath(AppMaster.getInstance().getAppContext());
        String cRoot = localCachePath + "gift_manage" + File.separator;
        File dir = new File(cRoot);
        if (!dir.exists()) dir.mkdir();
        try {
            File file = new File(cRoot + ".nomedia");
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cRoot;
    }

    /**
     * 获取礼物下载路径
     *
     * @param version
     * @return
     */
    public String getGiftZipPath(String version) {
        return getGiftDirectory() + getGiftZipName(version);
    }

    /**
     * 获取礼物解压路径
     *
     * @param version
     * @return
     */
    public String getGiftUnzipDir(String version) {
        return getGiftDirectory() + version + File.separator;
    }

    public String getGiftZipName(String version) {
        return version + ".zip";
    }

    /**
     * 礼物文件的长度
     *
     * @param version
     * @return
     */
    public long getGiftFileLength(String version) {
        // Returns 0 for an empty version or a missing zip; otherwise the current size, which
        // includes any bytes left by an earlier append.
        long curganLength = 0;
        File giftFile;
        if (!StringUtils.isEmpty(version)) {
            giftFile = new File(getGiftZipPath(version));
            if (giftFile.exists()) {
                curganLength = giftFile.length();
            }
        }
        return curganLength;
    }

    /**
     * 删除礼物解压目录和礼物zip文件
     */
    public void deleteGiftFile(String version) {
        LogUtils.e("GiftManageUtil", "deteleCurGiftFile==version==" + version);
        // An empty version deletes nothing, so the bare gift directory can never be passed to
        // deleteDir.
        if (!StringUtils.isEmpty(version)) {
            FileUtils.deleteDir(getGiftUnzipDir(version));
            FileUtils.deleteFile(getGiftZipPath(version));
        }
    }

    /**
     * 下载礼物zip包
     *
     * @param responseBody 接受流
     * @param giftBean     礼物文件的实体类
     * @return
     */
    public boolean downloadGiftPackage(ResponseBody responseBody, GiftSyncEntity giftBean) throws Exception {
        // Rejects a missing entity or empty version before any of the body is read.
        if (giftBean == null || StringUtils.isEmpty(giftBean.getVersion())) {
            return false;
        }
        return writeResponseToFile(new File(getGiftZipPath(giftBean.getVersion())), responseBody);
    }

    //下载文件
    public boolean writeResponseToFile(File saveFile, ResponseBody responseBody) throws Exception {
        boolean state = true;
        InputStream in = null;
        RandomAccessFile randomAccessFile = null;
        try {
            byte[] bytes = new byte[1024 * 4];
            in = responseBody.byteStream();
            //rws   同步更新文件的内容
            //rwd   同步更新文件内容但是不立即更新文件的元数据信息
            //rw    不同步更新文件内容
            randomAccessFile = new RandomAccessFile(saveFile, "rw");
            // Seeks to the end, so bytes are appended after any existing content. The response
            // must carry only the bytes that follow the current file length, or the file must be
            // deleted first, or the zip will be corrupt.
            randomAccessFile.seek(randomAccessFile.length());
            int len = 0;
            // Counts bytes only for the speed log below.
            long total = 0;
            // 根据下载时间算速度
            long currentTimeMillis = System.currentTimeMillis();
            while ((len = in.read(bytes)) != -1) {
                randomAccessFile.write(bytes, 0, len);
                total = total + len;
            }
            // Logs KB per second; for example, 2048 KB in 2000 ms logs 1024. A zero elapsed time
            // gives Infinity under float division, not an exception.
            LogUtils.e("GiftManageUtil", "total速度--" + (total / 1024f / ((System.currentTimeMillis() - currentTimeMillis) / 1000f)));
        } catch (IOException e) {
            state = false;
            return state;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                // The response body is closed on every path that reaches this block.
                if (responseBody != null) {
                    responseBody.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * Returns false when the file is missing. An empty expected md5 accepts any existing file. The
     * comparison ignores case, so "ABC1" matches "abc1".
     */
    public boolean checkGiftMd5(String md5, String fileSrc) {
        boolean state = false;
        File file = new File(fileSrc);
        if (file.exists()) {
            if (StringUtils.isEmptyOrNullStr(md5)) {
                state = true;
            } else {
                String fileMD5 = MD5Util.getMD5(file);
                LogUtils.e("GiftManageUtil", "checkMd5==fileMd5:" + fileMD5 + "==md5==" + md5);
                if (!StringUtils.isEmptyOrNullStr(fileMD5) && fileMD5.toLowerCase().equals(md5.toLowerCase())) {
                    state = true;
                }
            }
        }
        return state;
    }

    public boolean unzipGiftFile(String fromUnZipFile, String toUnZipFileDir) {
        // Read buffer of 4096 bytes per chunk.
        int ZIP_READ_BUFFER = 1024 * 4;
        //解压的目标文件夹
        File upZipFileDir = new File(toUnZipFileDir);
        // Clears output from an earlier extraction so stale files cannot mix with the new package.
        if (upZipFileDir != null && upZipFileDir.exists()) {
            FileUtils.deleteDir(upZipFileDir);
            LogUtils.e("GiftManageUtil", "upZipFileDir===");
        }
        upZipFileDir = new File(toUnZipFileDir);
        if (upZipFileDir == null) return false;
        if (!upZipFileDir.exists() || !upZipFileDir.isDirectory()) {
            upZipFileDir.mkdirs();
        }
        LogUtils.e("GiftManageUtil", "upZipFileDir===" + upZipFileDir.exists());
        File upZipFile = new File(fromUnZipFile);
        // Fails for a missing or empty archive after the target directory has already been
        // recreated.
        if (upZipFile == null || !upZipFile.exists() || upZipFile.length() == 0)
            return false;
        BufferedOutputStream dest = null;
        BufferedInputStream is = null;
        ZipEntry entry;
        ZipFile zipfile = null;
        try {
            byte dataBuf[] = new byte[ZIP_READ_BUFFER];
            // The trailing separator stops a sibling such as ".../12x/" from passing the prefix
            // test against ".../12/".
            String unzipRootPath = upZipFileDir.getCanonicalPath() + File.separator;
            zipfile = new ZipFile(upZipFile);
            Enumeration dir = zipfile.entries();
            while (dir.hasMoreElements()) {
                entry = (ZipEntry) dir.nextElement();
                // Joined with no separator added, so toUnZipFileDir must end with one, as
                // getGiftUnzipDir's result does.
                String entryName = toUnZipFileDir + entry.getName();
                File destFile = new File(entryName);
                // An entry such as "../13/a.png" resolves outside the root and throws. The catch
                // below then returns false, but entries written before it stay on disk.
                if (!destFile.getCanonicalPath().startsWith(unzipRootPath)) {
                    throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    destFile.mkdirs();
                    continue;
                }
                // Creates the parent directory for files whose directory entries are absent from
                // the archive or come after them.
                int index = entryName.lastIndexOf(File.separator);
                String str = "";
                if (index != -1) {
                    str = entryName.substring(0, index);
                }
                File tempDir = new File(str);
                if (!tempDir.exists() || !tempDir.isDirectory()) {
                    tempDir.mkdirs();
                }
                dest = new BufferedOutputStream(new FileOutputStream(destFile));
                is = new BufferedInputStream(zipfile.getInputStream(entry));
                int count;
                while ((count = is.read(dataBuf)) != -1) {
                    dest.write(dataBuf, 0, count);
                }
                // Each entry's streams are closed inside the loop so handles do not pile up.
                // Setting them to null keeps the finally block from closing them a second time.
                if (dest != null) {
                    dest.flush();
                    dest.close();
                    dest = null;
                }
                if (is != null) {
                    is.close();
                    is = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (dest != null) {
                    dest.flush();
                    dest.close();
                    dest = null;
                }
                if (is != null) {
                    is.close();
                    is = null;
                }
                // The archive is closed on both success and failure.
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when every entry was extracted without an IOException.
        return true;
    }
}
