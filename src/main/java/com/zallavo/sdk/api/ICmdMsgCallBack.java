package com.zallavo.sdk.api;

/**
 * i cmd msg call back
 */
public abstract class ICmdMsgCallBack {
    /**
     * Call when user need views features
     *
     * @param seq_id the seq id  序列id
     * @param param  the param   参数
     */
    public abstract void OnOpenFeature(long seq_id, String param) ;

    /**
     * Call when user need upload process log
     *
     * @param seq_id the seq id  序列id
     * @param param  the param   参数
     */
    public abstract void OnUploadLog(long seq_id, String param) ;

    /**
     * Call when user need upload database
     *
     * @param seq_id the seq id  序列id
     * @param param  the param   参数
     */
    public abstract void OnUploadDB(long seq_id, String param) ;
}
