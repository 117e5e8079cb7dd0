package com.quaralia.contact.api;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each endpoint path is relative to the base URL from ContactApi.getBaseUrl. All form endpoints
 * send a single "params" field that holds a JSON string, not separate form fields.
 */
public interface ContactRetrofitApi {

    /**
     * 根据设备号获取用户信息
     *
     * @param params 请求参数JSON字符串
     * @return 包含当前用户信息的响应
     */
    @FormUrlEncoded
    @POST("getuserinfo_guid_v7")
    Call<ResponseBody> getUserByDeviceCall(@Field("params") String params);

    /**
     * 获取组织机构详情
     *
     * @param params 请求参数JSON字符串
     * @return 组织机构详情响应
     */
    @FormUrlEncoded
    @POST("address_getoudetail_v7")
    Call<ResponseBody> getOuDetailCall(@Field("params") String params);

    /**
     * 根据 GUID 或序列号获取用户信息列表
     *
     * @param params 请求参数JSON字符串
     * @return 用户信息列表响应
     */
    @FormUrlEncoded
    @POST("address_getuserinfolist_v7")
    Call<ResponseBody> getUserInfoListCall(@Field("params") String params);

    /**
     * 获取全部组织机构列表
     *
     * @param params 请求参数JSON字符串
     * @return 组织机构列表响应
     */
    @FormUrlEncoded
    @POST("address_getalloulist_v7")
    Call<ResponseBody> getAllOuListCall(@Field("params") String params);

    /**
     * 分页获取全部人员列表
     *
     * @param params 请求参数JSON字符串
     * @return 人员列表响应
     */
    @FormUrlEncoded
    @POST("address_getalluserlist_v7")
    Call<ResponseBody> getUserPageCall(@Field("params") String params);

    /**
     * 增量同步组织机构数据
     *
     * @param params 请求参数JSON字符串
     * @return 组织机构增量变更响应
     */
    @FormUrlEncoded
    @POST("org_makesame_ou_v7")
    Call<ResponseBody> getOuDeltaCall(@Field("params") String params);

    /**
     * 增量同步用户数据
     *
     * @param params 请求参数JSON字符串
     * @return 用户增量变更响应
     */
    @FormUrlEncoded
    @POST("org_makesame_user_v7")
    Call<ResponseBody> getUserDeltaCall(@Field("params") String params);

    /**
     * 获取组织机构列表（含用户数据）
     *
     * @param params 请求参数JSON字符串
     * @return 组织机构完整数据响应
     */
    @FormUrlEncoded
    @POST("address_getoulistwithuser_v7")
    Call<ResponseBody> getOuListWithUserCall(@Field("params") String params);

    /**
     * 获取所有上级组织机构
     *
     * @param params 请求参数JSON字符串
     * @return 上级组织机构列表响应
     */
    @FormUrlEncoded
    @POST("address_getallparentou_v7")
    Call<ResponseBody> getAllParentOuCall(@Field("params") String params);

    /**
     * 获取人员详情
     *
     * @param params 请求参数JSON字符串
     * @return 人员详情响应
     */
    @FormUrlEncoded
    @POST("address_getuserdetail_v7")
    Call<ResponseBody> getUserDetailCall(@Field("params") String params);

    /**
     * 根据序列号获取人员详情
     *
     * @param params 请求参数JSON字符串
     * @return 人员详情响应
     */
    @FormUrlEncoded
    @POST("address_getuserdetail_seqid_v7")
    Call<ResponseBody> getUserDetailBySequenceIdCall(@Field("params") String params);

    /**
     * 根据条件搜索用户
     *
     * @param params 请求参数JSON字符串
     * @return 搜索结果响应
     */
    @FormUrlEncoded
    @POST("address_searchuserbycondition_v7")
    Call<ResponseBody> searchUserCall(@Field("params") String params);

    /**
     * 获取个人信息详情
     *
     * @param params 请求参数JSON字符串
     * @return 个人信息详情响应
     */
    @FormUrlEncoded
    @POST("personal_getdetail_v7")
    Call<ResponseBody> getPersonalDetailCall(@Field("params") String params);

    // 以下是服务端的编辑接口

    /**
     * 编辑个人基础信息
     *
     * @param params 请求参数JSON字符串
     * @return 编辑结果响应
     */
    @FormUrlEncoded
    @POST("personalinfo_edit_v7")
    Call<ResponseBody> editPersonalInfoCall(@Field("params") String params);

    /**
     * 修改个人密码。
     *
     * @param params 请求参数JSON字符串
     * @return 修改结果响应
     */
    @FormUrlEncoded
    @POST("personalpasswod_edit_v7")
    Call<ResponseBody> changePasswordCall(@Field("params") String params);

    /**
     * 编辑个人头像。
     *
     * @param params 请求参数JSON字符串
     * @return 编辑结果响应
     */
    @FormUrlEncoded
    @POST("personalphoto_edit_v7")
    Call<ResponseBody> editPersonalPhotoCall(@Field("params") String params);

    /**
     * 上传头像文件流。
     *
     * @param parts multipart 参数
     * @return 上传结果响应
     */
    @Multipart
    @POST("personalphoto_edit2_v7")
    Call<ResponseBody> uploadPhotoParts(@Part List<MultipartBody.Part> parts);

    /**
     * 获取通讯簿分组列表。
     *
     * @param params 请求参数JSON字符串
     * @return 分组列表响应
     */
    @FormUrlEncoded
    @POST("frame_myaddressgrouplist_v7")
    Call<ResponseBody> getGroupListCall(@Field("params") String params);

    /**
     * 获取通讯簿成员列表。
     *
     * @param params 请求参数JSON字符串
     * @return 通讯簿成员列表响应
     */
    @FormUrlEncoded
    @POST("frame_myaddressbooklist_v7")
    Call<ResponseBody> getAddressBookListCall(@Field("params") String params);

    /**
     * 新增分组。
     *
     * @param params 请求参数JSON字符串
     * @return 新增结果响应
     */
    @FormUrlEncoded
    @POST("frame_myaddressgroup_add_v7")
    Call<ResponseBody> addGroupCall(@Field("params") String params);

    /**
     * 编辑分组。
     *
     * @param params 请求参数JSON字符串
     * @return 编辑结果响应
     */
    @FormUrlEncoded
    @POST("frame_myaddressgroup_edit_v7")
    Call<ResponseBody> editGroupCall(@Field("params") String params);

    /**
     * 删除分组。
     *
     * @param params 请求参数JSON字符串
     * @return 删除结果响应
     */
    @FormUrlEncoded
    @POST("frame_myaddressgroup_delete_v7")
    Call<ResponseBody> deleteGroupCall(@Field("params") String params);

    /**
     * 添加通讯簿成员。
     *
     * @param params 请求参数JSON字符串
     * @return 添加结果响应
     */
    @FormUrlEncoded
    @POST("frame_myaddressbook_add_v7")
    Call<ResponseBody> addBookEntryCall(@Field("params") String params);

    /**
     * 删除通讯簿成员。
     *
     * @param params 请求参数JSON字符串
     * @return 删除结果响应
     */
    @FormUrlEncoded
    @POST("frame_myaddressbook_delete_v7")
    Call<ResponseBody> deleteBookEntryCall(@Field("params") String params);


}
