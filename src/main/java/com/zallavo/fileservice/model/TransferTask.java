/*
 * Pairs a transfer id with its FileItem2 and the latest TransferResult for it. Applying a result
 * stores it and copies the result's fid onto the item, which is how TransferGroup later collects
 * fids.
 */
package com.zallavo.fileservice.model;

public class TransferTask {

    private FileItem2 item;
    private TransferResult result;
    private String transId;

    public TransferTask(String transId, FileItem2 item) {
        this.transId = transId;
        this.item = item;
    }

    public TransferResult getResult() {
        return result;
    }

    public String getTransId() {
        return transId;
    }

    public FileItem2 getItem() {
        return item;
    }

    /**
     * Replaces any earlier result and overwrites the item's fid even when the new fid is null.
     */
    public void applyResult(TransferResult result){
        this.result = result;
        item.setFid(result.getFid());
    }

    /**
     * Returns false until a result has been applied.
     */
    public boolean isSuccess(){
        if(result==null){
            return false;
        }
        return result.isSuccess();
    }

}
