/*
 * Times the keyword checker exposed by IMiscService on a background thread. loadWordFilter
 * schedules one run on the io scheduler, which reads keyword.txt from the app assets and builds
 * the keyword tree from its lines. It then reads four sample text assets and checks each one. The
 * tree is built before any AcTreeCheck call because loadAndTestWords calls buildKeywordTree first.
 * Each step logs sizes and elapsed milliseconds under TAG.
 */
package com.zallavo.sdk.wrapper.misc;

import android.content.res.AssetManager;

import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.IMiscService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class WordFilter {
	private static final String TAG = "WordFiter";

	public static void loadWordFilter() {
		// just("") emits a single item, so onNext runs the whole load once, on an io thread rather
		// than the caller's.
		Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Observer() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(Object s) {
				try {
					loadAndTestWords();
				} catch (IOException e) {
				}
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

	private static void loadAndTestWords() throws IOException {
		buildKeywordTree();

		Logger.logDebug(TAG, " word name = t_500(1).txt");
		String words = readAssetText("t_500(1).txt");
		benchmarkCheck(words);

		Logger.logDebug(TAG, " word name = t_500(5).txt");
		words = readAssetText("t_500(5).txt");
		benchmarkCheck(words);

		Logger.logDebug(TAG, " word name = t_5000(100).txt");
		words = readAssetText("t_5000(100).txt");
		benchmarkCheck(words);

		Logger.logDebug(TAG, " word name = t_5000(5000).txt");
		words = readAssetText("t_5000(5000).txt");
		benchmarkCheck(words);
	}

	/**
	 * Lines are joined with no separator, so a file holding "ab" and "cd" on two lines yields
	 * "abcd".
	 */
	private static String readAssetText(String wordname) throws IOException {
		AssetManager assetManager = AppContext.context.getAssets();
		InputStream inputStream;
		inputStream = assetManager.open(wordname);
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder sb = new StringBuilder();

		String str = null;
		while ((str = br.readLine()) != null) {
			sb.append(str);
		}

		br.close();
		inputStream.close();

		return sb.toString();
	}

	private static void buildKeywordTree() throws IOException {
		IMiscService miscService = KKSdkCore.getApiFacade().GetMiscService();
		AssetManager assetManager = AppContext.context.getAssets();
		InputStream inputStream = assetManager.open("keyword.txt");
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
		ArrayList<String> keywords = new ArrayList<>();
		String str = null;
		// Each line of keyword.txt becomes one keyword, in file order, and empty lines are
		// included.
		while ((str = br.readLine()) != null) {
			keywords.add(str);
		}
		br.close();
		inputStream.close();

		Logger.logDebug(TAG, " keywords len = " + keywords.size());

		// Only the tree build is timed; reading the file happens before startTime.
		long startTime = System.currentTimeMillis();
		miscService.AcTreeBuild(keywords);
		long buidTime = System.currentTimeMillis() - startTime;
		Logger.logDebug(TAG, " buidTime = " + buidTime);
	}

	/**
	 * Times one check of the text, then 1000 more. Appending i makes each of those inputs differ,
	 * from "text0" up to "text999".
	 */
	protected static void benchmarkCheck(String words) {
		Logger.logDebug(TAG, " words len = " + words.length());
		IMiscService miscService = KKSdkCore.getApiFacade().GetMiscService();

		long filterStartTime = System.currentTimeMillis();
		miscService.AcTreeCheck(words);
		Logger.logDebug(TAG, "filterTime=" + (System.currentTimeMillis() - filterStartTime));

		filterStartTime = System.currentTimeMillis();
		for (int i = 0; i < 1000; i++) {
			miscService.AcTreeCheck(words + i);
		}
		Logger.logDebug(TAG, "filterTime 1000=" + (System.currentTimeMillis() - filterStartTime));
	}
}
