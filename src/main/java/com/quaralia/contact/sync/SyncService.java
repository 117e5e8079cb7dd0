package com.quaralia.contact.sync;

import android.content.Context;

import com.quaralia.core.net.ResponseCallback;
import com.google.gson.JsonObject;

/**
 * 通讯录数据同步模块对外服务接口
 *
 * <p>负责通过REST接口从服务端拉取组织机构和人员数据，并写入本地数据库。
 * 支持全量同步（拉取全部数据）和增量同步（仅拉取变更数据）两种模式。
 * 同步是异步执行的，通过 {@link ResponseCallback} 返回结果。</p>
 */
public interface SyncService {

    /**
     * 设置同步是否为全量模式
     *
     * @param isFullSync true 表示全量同步（拉取全部数据），false 表示增量同步（仅拉取上次同步后变更的数据）
     */
    void setFullSync(boolean isFullSync);

    /**
     * 启动数据同步
     *
     * <p>若当前没有正在进行的同步任务，立即开始执行同步流程：
     * 先同步组织机构数据，再同步用户数据。</p>
     *
     * @param context Android 上下文
     */
    void startSync(Context context);

    /**
     * 获取上次同步完成的时间
     *
     * @return 上次同步时间的格式化字符串；无记录时返回 null 或空字符串
     */
    String getLastSyncTime();

    /**
     * 设置同步进度和结果回调
     *
     * @param callback 回调接口，onResponse 表示同步成功完成，onFailure 表示同步失败
     */
    void setCallBack(ResponseCallback callback);

    /**
     * 判断当前是否正在执行同步任务
     *
     * @return true 表示同步正在进行中，false 表示空闲
     */
    boolean isSyncing();

    /**
     * 全量同步组织机构数据
     *
     * @param context Android 上下文
     */
    void syncOuAll(Context context);

    /**
     * 全量同步用户数据（可能需要多页请求）
     *
     * @param context Android 上下文
     */
    void syncUserAll(Context context);

    /**
     * 增量同步组织机构数据
     *
     * @param context Android 上下文
     */
    void syncOuDelta(Context context);

    /**
     * 增量同步用户数据
     *
     * @param context Android 上下文
     */
    void syncUserDelta(Context context);

    /**
     * 处理从服务端获取到的组织机构数据，校验后写入本地数据库
     *
     * @param context Android 上下文
     * @param wrap    服务端返回的包含组织机构列表的 JSON 对象
     */
    void handleOuData(Context context, JsonObject wrap);

    /**
     * 处理从服务端获取到的用户数据，处理分页并写入本地数据库
     * 若还有后续页，则自动触发下一页请求
     *
     * @param context Android 上下文
     * @param wrap    服务端返回的包含用户列表的 JSON 对象
     */
    void handleUserData(Context context, JsonObject wrap);

}
