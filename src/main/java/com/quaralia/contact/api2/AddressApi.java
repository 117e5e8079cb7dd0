/*
 * Declares the HTTP endpoints for organisation lookup, user search and detail, personal profile
 * editing and personal address-group management, each mapped to a relative path. AddressRequests
 * builds the JSON that goes into "params" for every form call and passes multipart parts for the
 * one upload call. Each call is a POST, and all of them share the same BaseData<JsonObject>
 * response type, so response shape is not checked at this layer.
 */
package com.quaralia.contact.api2;

import com.quaralia.core.rxjava.bean.BaseData;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit service for the contact and address book endpoints. Every form call sends one field,
 * "params", which holds the whole request as a JSON string. Each call returns an Observable stream of
 * BaseData wrapping a raw JsonObject, and callers read the fields themselves.
 */
public interface AddressApi {

    /**
     * Paths carry no leading slash, so they resolve beneath the base URL the service is built
     * with; AddressRequests.getBaseUrl appends a trailing slash so that the base's last segment is
     * kept rather than replaced during resolution. AddressRequests sends only "lasttime" here,
     * passed through unchanged.
     */
    @FormUrlEncoded
    @POST("org_makesame_ou_v7")//获取常用组织
    Observable<BaseData<JsonObject>> getSameOuList(@Field("params") String params);

    /**
     * Takes the same single "lasttime" field as getSameOuList and is called by
     * AddressRequests.getSameUserListSince in the same way.
     */
    @FormUrlEncoded
    @POST("org_makesame_user_v7")//获取常用人员列表
    Observable<BaseData<JsonObject>> getSameUserList(@Field("params") String params);

    //获取部门列表和部门下用户
    @FormUrlEncoded
    @POST("address_getoulistwithuser_v7")
    Observable<BaseData<JsonObject>> getOuListWithUser(@Field("params") String params);

    //获取所有的父级部门列表
    @FormUrlEncoded
    @POST("address_getallparentou_v7")
    Observable<BaseData<JsonObject>> getAllParentOu(@Field("params") String params);

    //获取人员详细信息
    @FormUrlEncoded
    @POST("address_getuserdetail_v7")
    Observable<BaseData<JsonObject>> getUserDetail(@Field("params") String params);

    //查询人员(根据关键字查询人员列表)
    @FormUrlEncoded
    @POST("address_searchuserbycondition_v7")
    Observable<BaseData<JsonObject>> searchUserByCondition(@Field("params") String params);

    //获取个人详情
    @FormUrlEncoded
    @POST("personal_getdetail_v7")
    Observable<BaseData<JsonObject>> getPersonalDetail(@Field("params") String params);

    //获取人员详细信息(根据人员seqId)
    @FormUrlEncoded
    @POST("address_getuserdetail_seqid_v7")
    Observable<BaseData<JsonObject>> getUserDetailBySeqId(@Field("params") String params);

    //获取用户信息列表
    @FormUrlEncoded
    @POST("address_getuserinfolist_v7")
    Observable<BaseData<JsonObject>> getUserInfoList(@Field("params") String params);

    //编辑个人信息
    @FormUrlEncoded
    @POST("personalinfo_edit_v7")
    Observable<BaseData<JsonObject>> editPersonalInfo(@Field("params") String params);

    //修改密码(oldpwd、newpwd)
    @FormUrlEncoded
    @POST("personalpasswod_edit_v7")
    Observable<BaseData<JsonObject>> editPassword(@Field("params") String params);

    //修改头像(piccontenttype、piccontent)
    @FormUrlEncoded
    @POST("personalphoto_edit_v7")
    Observable<BaseData<JsonObject>> editPersonalPhoto(@Field("params") String params);

    //获取个人地址簿分组列表
    @FormUrlEncoded
    @POST("frame_myaddressgrouplist_v7")
    Observable<BaseData<JsonObject>> getMyAddressGroupList(@Field("params") String params);

    //获取个人地址簿列表
    @FormUrlEncoded
    @POST("frame_myaddressbooklist_v7")
    Observable<BaseData<JsonObject>> getMyAddressBookList(@Field("params") String params);

    //添加个人联系分组(type、groupname、ordernumber)
    @FormUrlEncoded
    @POST("frame_myaddressgroup_add_v7")
    Observable<BaseData<JsonObject>> addAddressGroup(@Field("params") String params);

    //编辑个人联系分组(groupname、groupguid、ordernumber)
    @FormUrlEncoded
    @POST("frame_myaddressgroup_edit_v7")
    Observable<BaseData<JsonObject>> editAddressGroup(@Field("params") String params);

    //删除个人联系分组(groupguid)
    @FormUrlEncoded
    @POST("frame_myaddressgroup_delete_v7")
    Observable<BaseData<JsonObject>> deleteAddressGroup(@Field("params") String params);

    //添加个人联系人(groupguid、objectguid)
    @FormUrlEncoded
    @POST("frame_myaddressbook_add_v7")
    Observable<BaseData<JsonObject>> addAddressBook(@Field("params") String params);

    //删除个人联系人(groupguid、objectguid)
    @FormUrlEncoded
    @POST("frame_myaddressbook_delete_v7")
    Observable<BaseData<JsonObject>> deleteAddressBook(@Field("params") String params);

    //根据用户guid获取个人信息
    @FormUrlEncoded
    @POST("getuserinfo_guid_v7")
    Observable<BaseData<JsonObject>> getUserInfoByGuid(@Field("params") String params);

    //获取部门信息
    @FormUrlEncoded
    @POST("address_getoudetail_v7")
    Observable<BaseData<JsonObject>> getOuDetail(@Field("params") String params);

    //获取所有部门列表
    @FormUrlEncoded
    @POST("address_getalloulist_v7")
    Observable<BaseData<JsonObject>> getAllOuList(@Field("params") String params);

    //根据参数获取人员列表
    @FormUrlEncoded
    @POST("address_getalluserlist_v7")
    Observable<BaseData<JsonObject>> getAllUserList(@Field("params") String params);

    @Multipart
    @POST("personalphoto_edit2_v7")
    Observable<BaseData<JsonObject>> uploadPhoto(@Part List<MultipartBody.Part> parts);
}
