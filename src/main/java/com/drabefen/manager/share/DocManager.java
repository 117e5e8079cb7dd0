/*
 * Keeps one process-wide list of document entries and answers folder queries from it. Every public
 * method is synchronized on the class, so the shared lists are touched under one lock. add and
 * addAll replace entries and schedule a sort 100 ms later on a Timer thread; rename sorts at once.
 * getCurDocList filters direct children of a folder into a reused buffer, and getRootDirGuid finds
 * the entry typed as root under ROOT_DIR_PARENT_GUID.
 */
package com.drabefen.manager.share;

import android.text.TextUtils;

import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.FileListItem;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class DocManager {

    public static final String ROOT_DIR_PARENT_GUID = "00000000,0000,0000,00,00,00,00,00,00,00,00";
    public static final long FILE_TYPE_DIR = 0;
    public static final long FILE_TYPE_FILE = 2;
    public static final long FILE_TYPE_ROOT_DIR = 4;
    /**
     * The single shared list; getTotalFileList hands out this same instance rather than a
     * snapshot.
     */
    private static ArrayList<FileListItem> docList = new ArrayList<>();
    /**
     * Reused result buffer for getCurDocList; each call clears and refills it, so a list returned
     * earlier changes too.
     */
    private static ArrayList<FileListItem> curDocList = new ArrayList<>();
    /**
     * Matches a single printable ASCII character in 0x21-0x7E that is not a letter or digit; space
     * and non-ASCII characters do not match.
     */
    private static final String REGEX_SPECIAL_CHAR="((?=[\\x21-\\x7e]+)[^A-Za-z0-9])";  //匹配特殊字符
    private static Timer timer;
    
    // 增加多个
    public synchronized static void addAll(FileListItem[] list) {
        // Null or empty input returns without clearing, so the previous list is kept.
        if (list != null && list.length > 0) {
            docList.clear();
            docList.addAll(Arrays.asList(list));
            // Cancelling the pending timer before scheduling a new one debounces sorting: a burst
            // of calls within 100 ms ends in a single sort.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new SortTimerTask(), 100);
            Logger.info("DocManager", "number:" + docList.size() + " time:" + System.currentTimeMillis());
        }
    }

    /**
     * Runs sort on the timer thread; sort is synchronized static, so it waits for any add or query
     * that holds the class lock.
     */
    static class SortTimerTask extends TimerTask {

        @Override
        public void run() {
            sort();
        }
    }

    public synchronized static void clearAll() {
        docList.clear();
    }

    /**
     * 添加到文件列表中，替换 guid 相同的旧项
     */
    public synchronized static void add(FileListItem item) {
        if (item == null) {
            return;
        }
        // Removes at most one earlier item with the same guidFile, then appends, so the new item
        // sits at the end until the scheduled sort runs.
        for (int i = 0; i < docList.size(); i++) {
            FileListItem temp = docList.get(i);
            if (temp.guidFile != null && temp.guidFile.equals(item.guidFile)) {
                docList.remove(temp);
                break;
            }
        }
        docList.add(item);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new SortTimerTask(), 100);
        Logger.info("DocManager", "number:" + docList.size() + " time:" + System.currentTimeMillis());
    }



    private static boolean isSpecialChar(String str) {
        return Pattern.matches(REGEX_SPECIAL_CHAR, str);
    }

    /**
     * 删除指定文件、文件夹
     */
    public synchronized static void del(String guid) {
        if (TextUtils.isEmpty(guid)) {
            return;
        }
        // Returning right after remove means the iterator is never advanced over the modified
        // list; only the first match is removed.
        for (FileListItem fileItem : docList) {
            if (fileItem.guidFile.equals(guid)) {
                docList.remove(fileItem);
                return;
            }
        }
    }

    /**
     * 重命名文件夹
     */
    public synchronized static void rename(String guid, String dirName, long fileType) {
        // Only directory renames are applied; the list is re-sorted immediately because display
        // names drive the order.
        if (fileType != FILE_TYPE_DIR) {
            return;
        }

        if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(dirName)) {
            return;
        }

        for (FileListItem item : docList) {
            if (item.guidFile.equals(guid)) {
                item.fileDisplayName = dirName;
                sort();
                return;
            }
        }
    }

    /**
     * 移动文件夹
     */
    public synchronized static void moveDir(String guid, String newParentGuid, long fileType) {
        // Only guidParent changes; sort order does not depend on it, so no re-sort follows.
        if (fileType != FILE_TYPE_DIR) {
            return;
        }

        if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(newParentGuid)) {
            return;
        }

        for (FileListItem item : docList) {
            if (item.guidFile.equals(guid)) {
                item.guidParent = newParentGuid;
                return;
            }
        }
    }

    /**
     * Returns the guidFile of the entry whose parent is ROOT_DIR_PARENT_GUID and whose type is
     * FILE_TYPE_ROOT_DIR; with no such entry, ROOT_DIR_PARENT_GUID itself is returned.
     */
    public synchronized static String getRootDirGuid() {
        for (FileListItem item : docList) {
            if (item.guidParent.equals(ROOT_DIR_PARENT_GUID)
                    && item.fileType == FILE_TYPE_ROOT_DIR) {
                return item.guidFile;
            }
        }
        return ROOT_DIR_PARENT_GUID;
    }

    /**
     * An empty guid gives null; otherwise the result holds the direct children of guid in docList
     * order, which is sorted order once a sort has run.
     */
    public synchronized static ArrayList<FileListItem> getCurDocList(String guid) {
        if (TextUtils.isEmpty(guid)) {
            return null;
        }

        curDocList.clear();

        for (FileListItem fileItem : docList) {
            if (guid.equals(fileItem.guidParent)) {
                curDocList.add(fileItem);
            }
        }

        return curDocList;
    }

    public synchronized static FileListItem getFileListItem(String guid) {
        for (FileListItem item : docList) {
            if (item.guidFile.equals(guid)) {
                return item;
            }
        }

        return null;
    }

    public synchronized static ArrayList<FileListItem> getTotalFileList() {
        return docList;
    }

    /**
     * Order: directories before every other type; then a null name goes after; then names whose
     * first character is special go after; then Chinese-locale collation of the lower-cased names.
     * Example: dir "Z", file "a", file "_b" sorts as Z, a, _b.
     */
    private synchronized static void sort() {
        Collections.sort(docList, new Comparator<FileListItem>() {
            Collator collator = Collator.getInstance(Locale.CHINA);

            @Override
            public int compare(FileListItem fileListItem, FileListItem fileListItem1) {
                if (fileListItem.fileType == FILE_TYPE_DIR && fileListItem1.fileType != FILE_TYPE_DIR) {
                    return -1;
                } else if (fileListItem.fileType != FILE_TYPE_DIR && fileListItem1.fileType == FILE_TYPE_DIR) {
                    return 1;
                } else if (fileListItem.fileDisplayName == null) {
                    return 1;
                } else if (fileListItem1.fileDisplayName == null) {
                    return -1;
                } else {
                    boolean isSpecialChar0 = isSpecialChar(fileListItem.fileDisplayName.substring(0, 1));
                    boolean isSpecialChar1 = isSpecialChar(fileListItem1.fileDisplayName.substring(0, 1));
                    if (isSpecialChar0 && !isSpecialChar1) {
                        return 1;
                    } else if (!isSpecialChar0 && isSpecialChar1) {
                        return -1;
                    } else {
                        CollationKey key0 = collator.getCollationKey(fileListItem.fileDisplayName.toLowerCase());
                        CollationKey key1 = collator.getCollationKey(fileListItem1.fileDisplayName.toLowerCase());
                        return key0.compareTo(key1);
                    }
                }
            }
        });

        Logger.info("DocManager", "sort");
    }
}
