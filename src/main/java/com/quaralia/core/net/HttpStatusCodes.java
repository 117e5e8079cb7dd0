package com.quaralia.core.net;

/**
 * HTTP响应状态码的集合。
 */
public class HttpStatusCodes
{
	/**
	 * 客户端的请求有错误。
	 */
	public static final int BAD_REQUEST = 400;
	/**
	 * 请求未被授权，客户端需要对自身进行身份验证才能获得所请求的响应。
	 */
	public static final int UNAUTHORIZED = 401;
	/**
	 * 拒绝客户端的访问请求。是由于 URL 对应的资源不被授权给该客户端使用。
	 * <br> 通常的情况是token失效。
	 */
	public static final int FORBIDDEN = 403;
	/**
	 * 服务器上未找到请求的资源。
	 */
	public static final int NOT_FOUND = 404;
	/**
	 * 服务器遇到未知的错误无法完成处理。
	 */
	public static final int INTERNAL_SERVER_ERROR = 500;
	/**
	 * 服务器当前无法处理请求。
	 */
	public static final int SERVICE_UNAVAILABLE = 503;
	/**
	 * 该错误码是无法被服务器识别的本地错误。
	 */
	public static final int APP_ERROR = 1001;

}
