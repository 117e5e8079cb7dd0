/*
 * Wraps Android runtime permission checks for camera, audio, storage and phone state. Each request
 * method returns true at once below API 23 or when the permission is already granted. Otherwise it
 * calls Activity.requestPermissions and returns false, and the user's answer arrives later in that
 * activity's onRequestPermissionsResult under the request code. All methods use
 * PERMISSION_REQUEST_CODE except requestRecordAudioWithCode, which takes the caller's code.
 */
package com.zallavo.libs.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
	/**
	 * 要申请的权限的请求码
	 */
	public static final int PERMISSION_REQUEST_CODE = 100 ;

	/**
	 * 判断当前版本是否为6.0及以上
	 */
	public static boolean isMarshmallowOrLater() {
		// API 23 (Marshmallow) is where runtime permissions begin; below it the request methods
		// return true without checking.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	/**
	 * 请求相机、录音权限（6.0及其以上版本処理）
	 */
	public static boolean requestCameraAndAudio(Activity context) {
		if (isMarshmallowOrLater()) {
			// Collects only the missing permissions, so one request asks for both or for just the
			// one still missing.
			List<String> listPermissions = new ArrayList<>();
			// 判断是否已经拥有相机权限
			if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				listPermissions.add(Manifest.permission.CAMERA);
			}
			// 判断是否已经拥有录音权限
			if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				listPermissions.add(Manifest.permission.RECORD_AUDIO);
			}
			// 请求权限集合
			if (listPermissions.size() != 0) {
				String[] permissions = listPermissions.toArray(new String[listPermissions.size()]);
				// 如果判断没有权限则提示并请求用户授权
				context.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
				// False means a request is pending, not that it was refused; the caller should
				// wait for the result callback before using the camera or microphone.
				return false;
			} else if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				// 如果判断没有权限则提示并请求用户授权
				context.requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
				return false;
			}
		}
		return true;
	}
	/**
	 * 请求相机权限（6.0及其以上版本処理）
	 */
	public static boolean requestCamera(Activity context) {
		if (isMarshmallowOrLater()) {
			if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				context.requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
				return false;
			}
		}
		return true;
	}
	/**
	 * 请求录音权限（6.0及其以上版本処理）
	 */
	public static boolean requestRecordAudio(Activity context) {
		if (isMarshmallowOrLater()) {
			if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
				return false;
			}
		}
		return true;
	}
	/**
	 * 请求录音权限（6.0及其以上版本処理）
	 */
	public static boolean requestRecordAudioWithCode(Activity context,int code) {
		if (isMarshmallowOrLater()) {
			if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				// A caller-chosen code lets the result callback tell this audio request apart from
				// those that use PERMISSION_REQUEST_CODE.
				context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, code);
				return false;
			}
		}
		return true;
	}

	/**
	 * 请求读写内存卡权限（6.0及其以上版本処理）
	 */
	public static boolean requestStoragePermission(Activity context){
		if (isMarshmallowOrLater()) {
			if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断是否有读取手机状态权限（6.0及其以上版本処理）
	 */
	public static boolean requestPhoneStatePermission(Activity context){
		// Requests READ_PHONE_STATE when it is missing rather than only checking it, so a false
		// return means a request has been issued.
		if (isMarshmallowOrLater()) {
			if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				context.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
				return false;
			}
		}
		return true;
	}
}
