/*
 * Collects transfer tasks under one group id, keyed by transfer id. Results are routed by their
 * transfer id to the matching task, and each accepted result raises a completion counter that
 * isAllDone compares with the task count. Success queries read each task's latest result and
 * return the successful items and their fids in timestamp order.
 */
package com.zallavo.fileservice.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransferGroup {

    /**
     * Adding a second task under an id that already exists replaces the first one; HashMap
     * iteration order is unspecified, which is why getSuccessItems sorts its output.
     */
    private Map<String, TransferTask> tasks = new HashMap<String, TransferTask>();

    /**
     * Counts accepted results rather than distinct tasks, so a second result for the same id adds
     * one more.
     */
    private int completedCount;

    private String groupId;

    public TransferGroup(String groupId) {
        this.groupId = groupId;
    }

    public void addTask(String sTransid,TransferTask transferTask){
        tasks.put(sTransid,transferTask);
    }

    /**
     * A result whose transfer id has no task is ignored and does not count toward completion.
     */
    public void onTaskResult(TransferResult result){
        TransferTask task = tasks.get(result.getsTransId());
        if(task==null){
            return;
        }
        task.applyResult(result);
        completedCount++;
    }

    /**
     * With 3 tasks the group is done once 3 results have been accepted; an empty group is done at
     * once, since 0 >= 0.
     */
    public boolean isAllDone(){
        return completedCount >= tasks.size();
    }

    public TransferTask getTask(String sTransid){
        return tasks.get(sTransid);
    }

    public void setGroupId(String groupId){
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Returns the map's live values view, so it reflects tasks added later.
     */
    public Collection<TransferTask> getTasks() {
        return tasks.values();
    }

    /**
     * A task with no result yet counts as unsuccessful, and an empty group returns true.
     */
    public boolean isAllSuccess(){
        Iterator<TransferTask> iterator = tasks.values().iterator();
        while(iterator.hasNext()){
            TransferTask next = iterator.next();
            if(!next.isSuccess()){
                return false;
            }
        }

        return true;
    }

    public List<FileItem2> getSuccessItems(){
        List<FileItem2> list = new ArrayList<>();
        Iterator<TransferTask> iterator = tasks.values().iterator();
        while(iterator.hasNext()){
            TransferTask next = iterator.next();
            if(next.isSuccess()){
                list.add(next.getItem());
            }
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Keeps the timestamp order of getSuccessItems and skips null or empty fids, because
     * TextUtils.isEmpty treats both as empty.
     */
    public List<String> getFids(){
        List<String> list = new ArrayList<>();
        List<FileItem2> items = getSuccessItems();
        for (FileItem2 item : items) {
            if(!TextUtils.isEmpty(item.getFid())){
                list.add(item.getFid());
            }
        }
        return list;
    }


}
