/*
 * Runs a Retrofit Call that returns a raw ResponseBody asynchronously, handing the result either
 * straight to a Retrofit Callback or to a ResponseCallback after decoding. For decoding, the body
 * or error body is read as JSON. A 200 response must carry status.code 1 or 200, and its custom
 * node is then returned as JSON or converted with Gson into the type named by the callback's
 * generic parameter. A 403 whose Authorization header matches the current bearer token triggers a
 * token refresh through a plugin route. The request is then retried once as a clone, with auto
 * refresh turned off.
 */
package com.quaralia.core.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.JsonUtil;
import com.quaralia.core.util.common.LogUtil;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 简单易用的请求类。
 * <p/>
 * 该方法针对项目中常见的接口数据格式进行了超级方便的解析和封装。
 */
public class SimpleRequest
{
	public static final int RESPONSE_ORIGINAL = 0;
	public static final int RESPONSE_CUSTOM = 1;
	/**
	 * This is static, so it switches logging for every instance.
	 */
	public static boolean NEED_LOG = false;

	private int responseType = RESPONSE_CUSTOM;
	/**
	 * Set to false after one refresh so that a second 403 goes to onFailure instead of looping.
	 */
	private boolean isAutoRefreshToken = true;
	private Call<ResponseBody> call;
	private ResponseCallback simpleCallBack;
	/**
	 * When set, it takes priority over simpleCallBack and receives the undecoded response.
	 */
	private Callback<ResponseBody> okHttpCallback;

	/**
	 * Used only when the callback's generic type names a List with no element type.
	 */
	private Type listModelType = null;

	@Deprecated
	public SimpleRequest(Context context, Call<ResponseBody> call)
	{
		this.call = call;
	}

	@Deprecated
	public SimpleRequest(Context context, Call<ResponseBody> call, ResponseCallback simpleCallBack)
	{
		this.call = call;
		this.simpleCallBack = simpleCallBack;
	}

	@Deprecated
	public SimpleRequest(Context context, Call<ResponseBody> call, Callback<ResponseBody> okHttpCallback)
	{
		this.call = call;
		this.okHttpCallback = okHttpCallback;
	}

	public SimpleRequest(Call<ResponseBody> call)
	{
		this.call = call;
	}

	public SimpleRequest(Call<ResponseBody> call, ResponseCallback simpleCallBack)
	{
		this.call = call;
		this.simpleCallBack = simpleCallBack;
	}

	public SimpleRequest(Call<ResponseBody> call, Callback<ResponseBody> okHttpCallback)
	{
		this.call = call;
		this.okHttpCallback = okHttpCallback;
	}

	/**
	 * @param responseType
	 *            参数取值 {@link #RESPONSE_CUSTOM} {@link #RESPONSE_ORIGINAL}。不设置默认为custom
	 *            <ul>
	 *            <li>如果取RESPONSE_ORIGINAL, 且泛型不需要解析，则返回完整的响应json对象。
	 *            </li>
	 *            <li>如果取RESPONSE_CUSTOM, 则返回custom节点，或者解析后的ResponseCallback<T>的model泛型类。</li></ul>
	 * @return 返回当前对象，用于链式调用
	 */
	public SimpleRequest setResponseType(int responseType)
	{
		this.responseType = responseType;
		return this;
	}

	/**
	 * 设置是否自动刷新无效token标识。
	 * 当token过期时，需要重新获取token。该标识用来控制，是否自动处理token过期的情况，并重新进行token请求，如果不再自动刷新token，则走正常流程，进行本地化错误处理。
	 *
	 * @param autoRefreshToken 是否自动刷新无效token
	 * @return 返回当前对象，用于链式调用
	 */
	public SimpleRequest setAutoRefreshToken(boolean autoRefreshToken)
	{
		isAutoRefreshToken = autoRefreshToken;
		return this;
	}

	/**
	 * A Call can run only once, so an executed call is ignored and logged only when NEED_LOG is
	 * set. A null call reports code -1 to simpleCallBack, or calls onFailure(null, null) on the
	 * Retrofit callback.
	 */
	public void call()
	{
		//判断call是否为空
		if (call != null)
		{
			//请求实体已经请求过，不能再次请求。
			if (call.isExecuted())
			{
				if (NEED_LOG) LogUtil.error("该接口实例已请求过，请新建实例或者调用call.clone()进行复制请求。");
				return;
			}
			if (okHttpCallback != null)
			{
				call.enqueue(okHttpCallback);
			}
			else
			{
				enqueueSimpleCallback();
			}
		}
		else
		{
			if (simpleCallBack != null)
				simpleCallBack.onFailure(-1, "非法的请求地址或参数", null);
			else if (okHttpCallback != null) okHttpCallback.onFailure(null, null);
		}
	}

	/**
	 * 将call加入到请求队列中。
	 * 请求结果可以在simpleCallBack中处理。
	 */
	private void enqueueSimpleCallback()
	{
		//将call加入到请求队列
		call.enqueue(new Callback<ResponseBody>()
		{
			@Override
			public void onResponse(@NonNull Call<ResponseBody> call, @NonNull
					Response<ResponseBody> response)
			{
				//处理正常响应的数据。
				dealResponseData(response);
			}

			@Override
			public void onFailure(@NonNull Call<ResponseBody> call, @NonNull
					Throwable throwable)
			{
				//处理错误的数据。
				//如果请求的时候被取消，不执行failure回调
				if (!call.isCanceled() && simpleCallBack != null) simpleCallBack.onFailure(0, null, null);
			}
		});
	}

	/**
	 * 处理call加入队列后的响应数据。
	 * 这里面处理的数据将传递给simpleCallBack使用。
	 *
	 * @param response 请求响应数据
	 */
	private void dealResponseData(Response<ResponseBody> response)
	{
		// 先检查是否有simpleCallback回调。
		if (simpleCallBack == null) return;
		//获取响应代码
		int code = response.code();
		//获取响应数据体
		ResponseBody body = response.body();
		// Retrofit leaves body() null for non-2xx responses, so the error body is read and parsed
		// as well.
		if (body == null) body = response.errorBody();
		String bodyStr = null;
		if (body != null)
		{
			try
			{
				// string() consumes the body, so it can be read only once.
				bodyStr = body.string();
				body.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// An empty or unreadable body ends with the HTTP code and no message.
		if (TextUtils.isEmpty(bodyStr))
		{
			// 如果为空，返回失败
			simpleCallBack.onFailure(code, null, null);
			return;
		}
		JsonObject jObj;
		try
		{
			//数据文本数据转具体内容
			jObj = new JsonParser().parse(bodyStr)
					.getAsJsonObject();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Invalid or non-object JSON becomes an empty object so that later branches still run.
			// On a 200, dealOK then throws on the missing status, which is reported as a format
			// error.
			jObj = new JsonObject();
		}
		if (200 == code)
		{
			try
			{
				dealOK(jObj);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				simpleCallBack.onFailure(200, "服务器响应数据格式错误或者数据解析失败", jObj);
			}
		}
		else if (isAutoRefreshToken && HttpStatusCodes.FORBIDDEN == code)
		{
			dealTokenExpire(response);
		}
		else
		{
			// For every other code, including a 403 when auto refresh is off, the message is taken
			// from the JSON via JsonUtil.getErrorText.
			String msg = JsonUtil.getErrorText(jObj);
			simpleCallBack.onFailure(code, msg, jObj);
		}
	}

	/**
	 * 处理状态码为200的情况
	 *
	 * @param jObj 响应数据的json格式
	 * @throws Exception json格式解析错误
	 */
	private void dealOK(JsonObject jObj) throws Exception
	{
		//获取泛型的对象类型。
		String modelStr = getClassNameFromType(getGenericity());
		// For example, ResponseCallback<com.x.User> gives modelStr "com.x.User" and true.
		// ResponseCallback<JsonObject> gives false.
		boolean isCustomNeedParsed = isParseCustom(modelStr);
		//如果不需要解析model且不是custom模式，则返回完整json
		if (!isCustomNeedParsed && responseType != RESPONSE_CUSTOM)
		{
			// Original mode with a JSON-typed callback returns the whole object without checking
			// status.
			simpleCallBack.onResponse(jObj);
			return;
		}

		// A missing status object or code throws here, and dealResponseData reports that as a
		// format error with code 200.
		JsonObject jsonObject = jObj.get("status").getAsJsonObject();
		int statusCode = jsonObject.get("code").getAsInt();
		String info = "";
		if (jsonObject.has("text"))
		{
			info = jsonObject.get("text").getAsString();
		}
		// Any other status code fails with HTTP code 200 and the status text.
		if (statusCode != 1 && statusCode != 200)
		{
			simpleCallBack.onFailure(200, info, jObj);
			return;
		}
		// 解析数据
		JsonElement custom = jObj.get("custom");
		if (!isCustomNeedParsed && responseType == RESPONSE_CUSTOM)
		{
			simpleCallBack.onResponse(custom);
			return;
		}
		// A parameterized type prints without a prefix. For example, List<com.x.Bean> gives
		// "java.util.List<com.x.Bean>", and the element name "com.x.Bean" is cut from between the
		// angle brackets.
		if (modelStr.startsWith(List.class.getName()))
		{
			//如果是List数据
			String listTypeStr = null;
			if (modelStr.contains("<") && modelStr.contains(">"))
			{
				//则获取泛型的类型，例如List<Bean>，则获取到Bean；
				listTypeStr = StringUtils.substringBetween(modelStr, "<", ">");
			}
			//开始解析数据
			JsonArray urls = null;
			//判断custom是否为JsonArray类型
			if (custom.isJsonArray())
			{
				//custom就是json数组
				urls = custom.getAsJsonArray();
			}
			else if (custom.getAsJsonObject().has("infolist"))
			{
				//custom有infolist属性，取infolist作为json数组
				urls = custom.getAsJsonObject().get("infolist").getAsJsonArray();
			}
			else if (custom.isJsonObject())
			{
				//custom 是json
				JsonObject custom_json = custom.getAsJsonObject();
				//取key的set集合
				Set<String> key_set = custom_json.keySet();
				//取key的str数组
				String[] key_array = new String[key_set.size()];
				key_set.toArray(key_array);
				//遍历str数组
				for (String key : key_array)
				{
					//在取value，第一个为json数组的则停止遍历。
					if (custom_json.get(key).isJsonArray())
					{
						urls = custom_json.get(key).getAsJsonArray();
						break;
					}
				}
			}
			// The array is looked for in this order: custom itself, then custom.infolist, then the
			// first array-valued key. If none is found, the result is an empty list.
			if (urls == null) urls = new JsonArray();
			// 获取list数据泛型集合
			List listData;
			if (TextUtils.isEmpty(listTypeStr))
			{
				//如果List泛型为空，则尝试用listModelType去解析。
				if (listModelType == null)
				{
					//最终没有结果，则抛异常
					throw new Exception("未定义实体类。请先调用setListType(), 或者设置泛型，例如List<Bean>。");
				}
				else
				{
					// This type is set beforehand through setListType.
					listData = new Gson().fromJson(urls, listModelType);
				}
			}
			else
			{
				//使用list里的泛型类型解析。
				listData = JsonUtil.toList(urls, Class.forName(listTypeStr));
			}
			simpleCallBack.onResponse(listData);
		}
		else
		{
			if (!TextUtils.isEmpty(modelStr))
			{
				// The class named by modelStr is loaded by name and filled from the custom node.
				simpleCallBack.onResponse(new Gson().fromJson(custom, Class.forName(modelStr)));
			}
			else
			{
				simpleCallBack.onResponse(jObj);
			}
		}
	}

	/**
	 * 刷新token
	 *
	 * @param response 请求响应数据
	 */
	private void dealTokenExpire(Response<ResponseBody> response)
	{
		// If the request's token is absent or differs from the current one, the call fails with
		// 403 without a refresh.
		if (!checkToken(response))
		{
			simpleCallBack.onFailure(HttpStatusCodes.FORBIDDEN, null, null);
		}
		else
		{
			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("method", "refreshToken");
			paramMap.put("isforce", "1");
			PluginManager.getInstance()
					.route(AppContext.getAppInstance(), "sso.provider.serverOperation", paramMap, new ResponseCallback<JsonObject>()
					{
						@Override
						public void onResponse(JsonObject resp)
						{
							// The executed call cannot be enqueued again, so a clone is sent. Auto
							// refresh is off so a further 403 from the retry fails instead of
							// refreshing again. The same callback receives the retry's result.
							call = call.clone();
							isAutoRefreshToken = false;
							call();
						}

						@Override
						public void onFailure(int code, @Nullable String msg, @Nullable
								JsonObject resp)
						{
							// Authentication failures from the refresh are passed on without a
							// message.
							if (code == HttpStatusCodes.FORBIDDEN || code == HttpStatusCodes.UNAUTHORIZED)
							{
								msg = null;
							}
							simpleCallBack.onFailure(code, msg, resp);
						}
					});
		}
	}

	/**
	 * 检查请求所带的token是否与当前token一致。
	 *
	 * @param response 请求响应数据
	 * @return 请求头中带有token且与当前token一致时返回true，否则返回false
	 */
	private boolean checkToken(Response<ResponseBody> response)
	{
		String token = response.raw()
				.request()
				.header("Authorization");
		boolean hasToken = !TextUtils.isEmpty(token);
		// Compares the whole header value with TokenHolder.bearerToken().
		return hasToken && TextUtils.equals(TokenHolder.bearerToken(), token);
	}

	/**
	 * 根据class类型，判断类型是否需要第三方解析
	 *
	 * @param classType class类型名称
	 * @return 1.class类型为空或者 相关json模式，返回false
	 * 2.其他情况返回true
	 */
	private boolean isParseCustom(String classType)
	{
		// Returns false for an empty name and for JsonElement, JsonObject and JsonArray, which are
		// returned without Gson conversion.
		return !TextUtils.isEmpty(classType) && !TextUtils.equals(classType, JsonElement.class.getName()) && !TextUtils.equals
				(classType, JsonObject.class
						.getName()) && !TextUtils.equals(classType, JsonArray.class.getName());
	}

	/**
	 * 获取simpleCallBack的泛型类型
	 *
	 * @return 获取不到时返回null
	 */
	private Type getGenericity()
	{
		// 检查
		Type[] myInterfaces = simpleCallBack.getClass()
				.getGenericInterfaces();
		// Only the first interface the callback class declares directly is inspected. A subclass
		// of a class that implements ResponseCallback, or a raw implementation, yields null, and
		// the result is then treated as untyped.
		if (myInterfaces == null || myInterfaces.length == 0) return null;
		// 获取simpleCallBack的泛型类型
		Type myInterface = myInterfaces[0];
		if (!(myInterface instanceof ParameterizedType)) return null;
		Type[] innerInterfaces = ((ParameterizedType) myInterface).getActualTypeArguments();
		if (innerInterfaces == null || innerInterfaces.length == 0) return null;
		// 泛型类型
		return innerInterfaces[0];
	}

	/**
	 * 获取type的泛型类名
	 *
	 * @param type Type类型
	 * @return 泛型类名
	 */
	private String getClassNameFromType(Type type)
	{
		String modelStr = "";
		if (type != null)
		{
			modelStr = type.toString();
			// For example, "class com.x.User" becomes "com.x.User". A parameterized type has no
			// space and is kept whole.
			if (modelStr.contains(" ")) modelStr = modelStr.split(" ")[1];
		}
		return modelStr;
	}

	/**
	 * Needed when the callback is typed only as a raw List, so the elements can be parsed with
	 * Gson.
	 */
	public SimpleRequest setListType(Type type)
	{
		this.listModelType = type;
		return this;
	}
}
