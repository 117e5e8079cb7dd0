/*
 * Carries one routed plugin call (domain, provider, action, string params and an optional object)
 * and recycles instances from a pool of 64 built in the static block. obtain picks a slot by a
 * rotating counter and falls back to a fresh instance after repeated busy slots; setters return
 * this for chaining, and a request can also be filled from JSON or from a
 * domain/provider/action?key=value string.
 */
package com.quaralia.plugin.router;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginRouterRequest {
    private static final String TAG = "PluginRouterRequest";
    private static final int MAX_COUNTER = 1000;

    public static PluginRouterRequest obtain() {
        return obtainFromPool(0);
    }

    /**
     * Must stay a power of two, since the slot index is taken with a bit mask against length - 1.
     */
    private static final int length = 64;
    private static AtomicInteger counter = new AtomicInteger(0);

    private static volatile PluginRouterRequest[] pool = new PluginRouterRequest[length];

    /**
     * 基于对象池实现的一种高效的方法
     * 从池中获取一个空闲的对象
     *
     * @param acquireRetryTimes 获取次数，用于防止使用池中忙对象而引起循环获取使用而堵塞
     * @return 池中无空闲的对象则新建一个
     */
    private static PluginRouterRequest obtainFromPool(int acquireRetryTimes) {
        // Each call takes the next counter value; once a value read exceeds 2000 the counter is
        // set back to 0, keeping it far from int overflow.
        int $$0 = counter.getAndIncrement();
        if ($$0 > MAX_COUNTER) {
            counter.compareAndSet($$0, 0);
            if ($$0 > MAX_COUNTER * 2) {
                counter.set(0);
            }
        }

        // Masking with 63 keeps the index within 0..63, e.g. 130 & 63 = 2.
        int $$1 = $$0 & (length - 1);
        PluginRouterRequest o = pool[$$1];
        // A slot is claimed only while its inUse flag is true, and the atomic swap to false lets
        // just one thread win it.
        if (o.inUse.compareAndSet(true, false)) {
            return o;
        } else {
            // Retries with the next counter value; six slots are tried in all before a new,
            // unpooled request is returned.
            if (acquireRetryTimes < 5) {
                return obtainFromPool(acquireRetryTimes + 1);
            } else {
                return new PluginRouterRequest();
            }
        }
    }

    /**
     * Starts true for every instance, the state the pool treats as claimable.
     */
    private AtomicBoolean inUse = new AtomicBoolean(true);

    /**
     * 服务域
     * 如: domain
     * .provider.action
     */
    private String domain = "";

    /**
     * 服务提供者
     */
    private String provider = "";

    /**
     * 服务方法
     * domain.provider
     * .action
     */
    private String action = "";

    private Map<String, String> params = new HashMap<>();

    private Object object;

    private PluginRouterRequest() {
        super();
    }

    public String getDomain() {
        return domain;
    }

    public String getProvider() {
        return provider;
    }

    public String getAction() {
        return action;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getPath() {
        return domain + "." + provider + "." + action;
    }

    public Object takeObject() {
        Object $$ = object;
        object = null;
        return $$;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("domain", domain);
            json.put("provider", provider);
            json.put("action", action);
            try {
                JSONObject data = new JSONObject();
                // Params become a nested JSON object under data; if that fails, data is written as
                // the string {}.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
                json.put("data", data);
            } catch (Exception e) {
                e.printStackTrace();
                json.put("data", "{}");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public PluginRouterRequest fromJson(String data) {
        JSONObject json;
        try {
            json = new JSONObject(data);
            // If domain, provider or action is missing, the fields read before it stay changed and
            // the rest keep their previous values.
            this.domain = json.getString("domain");
            this.provider = json.getString("provider");
            this.action = json.getString("action");
            try {
                // The data value is parsed as its own JSON object and each value is cast to
                // String; a non-string value throws, and params are replaced by an empty map,
                // discarding keys already added.
                JSONObject js = new JSONObject(json.getString("data"));
                Iterator<String> keys = js.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    String val = (String) js.get(key);
                    this.params.put(key, val);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.params = new HashMap<>();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 从 domain/provider/action?key=value&... 形式的字符串解析请求
     */
    public PluginRouterRequest fromUrl(String url) {
        int index = url.indexOf('?');
        String[] $0 = url.split("\\?");
        // More than one '?' splits into three or more parts and leaves the request unchanged.
        if ($0.length != 1 && $0.length != 2) {
            return this;
        }
        String[] $1 = $0[0].split("/");
        // Only a path of exactly three slash-separated parts is accepted; otherwise nothing is
        // set.
        if ($1.length == 3) {
            domain = $1[0];
            provider = $1[1];
            action = $1[2];
            if (index != -1 && $0.length == 2) {
                // 含有参数
                String params = $0[1];
                if (params != null && params.length() > 0) {
                    int pos = 0;
                    int end;
                    do {
                        // end is one past the next '&', or 0 when none remains, which marks the
                        // last pair; e.g. x=1&y=2 yields x, then y.
                        end = params.indexOf('&', pos) + 1;
                        String it;
                        if (end > 0) {
                            it = params.substring(pos, end - 1);
                            pos = end;
                        } else {
                            it = params.substring(pos);
                        }
                        String[] kv = it.split("=");
                        String key = kv[0];
                        // A pair without '=' maps its key to an empty string.
                        String value = kv.length == 1 ? "" : kv[1];
                        try {
                            // Only the value is URL-decoded as UTF-8, turning %20 or + into a
                            // space; the key is stored as written.
                            value = URLDecoder.decode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        this.params.put(key, value);
                    } while (end > 0);
                }
            }
        }
        return this;
    }

    public PluginRouterRequest setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public PluginRouterRequest setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    public PluginRouterRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PluginRouterRequest putParam(String key, String param) {
        this.params.put(key, param);
        return this;
    }

    public PluginRouterRequest setParams(Map<String, String> params) {
        // Stores the caller's map itself, so later putParam calls write into it.
        this.params = params;
        return this;
    }

    public PluginRouterRequest setObject(Object object) {
        this.object = object;
        return this;
    }

    static {
        // Fills every slot once the pool array exists, since obtainFromPool reads pool entries
        // without a null check.
        for (int i = 0; i < length; i++) {
            pool[i] = new PluginRouterRequest();
        }
    }
}
