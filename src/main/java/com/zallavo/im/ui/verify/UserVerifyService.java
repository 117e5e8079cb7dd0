/*
 * Verifies a locally stored device token against an auth server and drives the verification
 * screens around login. saveToken serialises a VerifyToken to JSON, encrypts it with KEY and
 * writes it to the verify_token file; checkToken reads it back and asks VerifyApi.requestAuth
 * whether the server still accepts it. The singleton registers itself for activity lifecycle
 * callbacks: creating LoginActivity triggers checkToken, and a false result opens
 * RegisterVerifyActivity. MainActivity resume and destroy push true and false into
 * mainActivityStarted, which onLoginOver waits on, after any pending lock, before routing to the
 * verify screen.
 */
package com.zallavo.im.ui.verify;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.zallavo.R;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.im.ui.login.LoginActivity;
import com.zallavo.im.ui.verify.net.TokenResponse;
import com.zallavo.im.ui.verify.net.VerifyApi;
import com.zallavo.im.ui.verify.net.VerifyToken;
import com.zallavo.im.util.SessionManager;
import com.zallavo.libs.utils.AppContext;
import com.quaralia.core.util.security.CryptoUtil;
import com.zallavo.libs.utils.IoUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.outExt.ExtService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

public class UserVerifyService extends ExtService implements Application.ActivityLifecycleCallbacks {
	private static final String TAG = "UserVerifyService";

	/**
	 * Created lazily by getIns, and constructing it is what registers the lifecycle callbacks, so
	 * getIns must be called before the activities it watches are created.
	 */
	private static UserVerifyService INSTANCE = null;
	/**
	 * True from onActivityResumed and false from onActivityDestroyed of MainActivity, with no
	 * value (null) until MainActivity first resumes; as a BehaviorRelay it replays the latest
	 * value to each new subscriber.
	 */
	private BehaviorRelay<Boolean> mainActivityStarted = BehaviorRelay.create();
	/**
	 * Used by CryptoUtil for both encrypting in saveToken and decrypting in readToken, so both
	 * must use the same key for the saved JSON to be recovered.
	 */
	public static final String KEY = "TOKEN_KEY_PLACEHOLDER";

	private UserVerifyService() {
		AppContext.application.registerActivityLifecycleCallbacks(this);
	}

	public static UserVerifyService getIns() {
		if (INSTANCE == null) {
			INSTANCE = new UserVerifyService();
		}
		return INSTANCE;
	}

	/**
	 * Emits a single Boolean: false at once when the token file is missing, unreadable or parses
	 * to null, otherwise the server's isSucceed verdict for the stored token, requested on the io
	 * scheduler from the URL saved with the token.
	 */
	public Observable<Boolean> checkToken() {
		VerifyToken verifyToken;
		try {
			verifyToken = readToken();
		} catch (Exception e) {
			return Observable.just(false);
		}

		if (verifyToken == null)
			return Observable.just(false);
		return Observable.just(verifyToken).flatMap(new Function<VerifyToken, ObservableSource<TokenResponse>>() {
			@Override
			public ObservableSource<TokenResponse> apply(VerifyToken verifyToken) throws Exception {
				return VerifyApi.requestAuth(verifyToken.getServerUrl(), verifyToken);
			}
		}).map(new Function<TokenResponse, Boolean>() {
			@Override
			public Boolean apply(TokenResponse tokenResponse) throws Exception {
				return tokenResponse.isSucceed();
			}
		}).onErrorReturn(new Function<Throwable, Boolean>() {
			@Override
			public Boolean apply(Throwable throwable) throws Exception {
				// 请求出错时视为验证通过
				return true;
			}
		}).subscribeOn(io.reactivex.schedulers.Schedulers.io());

	}

	/**
	 * Reads only the first line of verify_token, decrypts it with KEY and parses the JSON into a
	 * VerifyToken. A missing file makes FileReader throw, which checkToken turns into false; the
	 * reader is closed even when decryption or parsing fails.
	 */
	private VerifyToken readToken() throws Exception {
		VerifyToken verifyToken;
		File file = new File(AppContext.context.getFilesDir(), "verify_token");
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader(file));
			String token = bufferedReader.readLine();
			token = CryptoUtil.decrypt(UserVerifyService.KEY, token);
			verifyToken = new Gson().fromJson(token, VerifyToken.class);

		} finally {
			IoUtils.closeQuietly(bufferedReader);
		}
		return verifyToken;
	}

	public void saveToken(String url, String imei, String userName, String token) {
		VerifyToken verifyToken = new VerifyToken();
		verifyToken.setToken(token);
		verifyToken.setAppUserName(userName);
		verifyToken.setServerUrl(url);
		verifyToken.setImei(imei);
		saveToken(verifyToken);
	}

	/**
	 * Overwrites verify_token with the encrypted JSON as one line, matching the single readLine in
	 * readToken. Any failure is only printed, so callers get no signal that nothing was saved.
	 */
	private void saveToken(VerifyToken obj) {
		File file = new File(AppContext.context.getFilesDir(), "verify_token");
		FileWriter fileWriter = null;
		try {
			String tokenJson = new Gson().toJson(obj);
			String tokenW = CryptoUtil.encrypt(UserVerifyService.KEY, tokenJson);
			fileWriter = new FileWriter(file);
			fileWriter.write(tokenW);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(fileWriter);
		}
	}

	@Override
	public void onLoginOver(boolean isSucess) {
		if (!isSucess)
			return;
		Observable.just(true).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
			@Override
			public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
				Logger.i(TAG, "checkTokenFailure");
				if (SessionManager.getInstance().needLock(null)) {
					Logger.i(TAG, "checkTokenFailure, KKLocker is open");
					return Observable.timer(200, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<Boolean>>() {
						@Override
						public ObservableSource<Boolean> apply(Long attempt) throws Exception {
							return SessionManager.getInstance().getLockState()
									.filter(new Predicate<Boolean>() {
										@Override
										public boolean test(Boolean aBoolean) throws Exception {
											Logger.i("kkLocker locker result:" + aBoolean);
											return aBoolean;
										}
									});
						}
					}).delay(200, TimeUnit.MILLISECONDS);
				}
				return Observable.just(aBoolean);
			}
		}).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
			@Override
			public ObservableSource<Boolean> apply(Boolean startMainActivity) throws Exception {
				if (mainActivityStarted.getValue() != null && mainActivityStarted.getValue()) {
					return Observable.just(startMainActivity);
				}
				// False values, including a replayed false after MainActivity was destroyed, are
				// dropped here, so the chain stays pending until a later resume.
				return mainActivityStarted.filter(new Predicate<Boolean>() {
					@Override
					public boolean test(Boolean aBoolean) throws Exception {
						Logger.i("wait mainActivityStarted result ok");
						return aBoolean;
					}
				});
			}
		}).take(1).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				showFailure();
			}
		});
	}

	private void showFailure() {
		Logger.i(TAG, "showFailure");
		ARouter.getInstance().build("/act/userVerify").withTransition(R.anim.slide_bottm_to_top, R.anim.slide_out_bottom)
				.navigation();
	}

	@Override
	public void bindMPEvent() {

	}

	@Override
	public void onLogout() {

	}

	@Override
	public void onLoadData() {

	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (activity instanceof LoginActivity) {
			checkToken()
					.take(1).subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean successful) throws Exception {
					if (!successful) {
						Intent intent = new Intent(AppContext.context, RegisterVerifyActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						AppContext.context.startActivity(intent);
					}
				}
			});
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (activity instanceof MainActivity) {
			Logger.i(TAG, "MainActivity resume");
			mainActivityStarted.accept(true);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (activity instanceof MainActivity) {
			mainActivityStarted.accept(false);
		}
	}

	@Override
	public void onTransMsg(FunctionInfo functionInfo) {

	}
}
