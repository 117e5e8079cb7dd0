/*
 * Keeps a single WebSocket to the call server, sends commands through it and routes each reply to
 * a waiting request or to the registered listeners. sendRequest stores a RequestTask per command
 * id in pendingRequests, with a timeout on a one-thread executor. onMessage removes the task whose
 * id matches the reply's CmdId and completes it on the main thread. A work HandlerThread runs
 * heartbeats and reconnects, while status, registration and pending requests are shared across the
 * OkHttp, work and main threads. setConfig has to run before connect, since connecting reads
 * config and the socket callbacks use the command sender built there.
 */
package com.drabefen.onlinecall.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.drabefen.onlinecall.a.CallInfo;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.config.BossConfig;
import com.drabefen.onlinecall.util.MainThreadHelper;
import com.drabefen.onlinecall.model.OnlineMemberStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.Util;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebSocket服务
 */
public class WebSocketManager extends WebSocketListener implements Handler.Callback, MessageSender, SocketEventCallback, RequestCompletedListener {

  private static final String TAG = "WebSocketManager";

  /**
   * 主动关闭ws
   */
  private static final int CLOSE_NORMAL = 4999;

  /**
   * 心跳无响应时关闭ws
   */
  private static final int CLOSE_HEARTBEAT_TIMEOUT = 4998;

  /**
   * 请求的超时时间
   */
  private final int connectTimeoutMs = 6 * 1000;

  /**
   * 默认10s重连
   */
  private final long reconnectDelayMs = 10 * 1000L;

  /**
   * 心跳超时最大重试次数
   */
  private final int maxHeartbeatFailures = 3;

  /**
   * 默认5s发起一次心跳
   */
  private final long heartbeatIntervalMs = 5 * 1000L;

  /**
   * handle 的消息类型：心跳
   */
  private static final int MSG_HEARTBEAT = 20;
  /**
   * handle的消息类型：重连
   */
  private static final int MSG_RECONNECT = 21;

  /**
   * Guards creating, sending on and closing the socket, along with reset's nulling of it, so a
   * send never sees a socket torn down halfway.
   */
  private final Object lock = new Object();
  /**
   * 连接状态
   */
  private WsStatus status = WsStatus.CLOSED;
  /**
   * 主动关闭标记
   */
  private Boolean closedNormally;
  /**
   * 配置项
   */
  private BossConfig config;
  /**
   * 控制指令的发送
   */
  private CallCommandSender controlSender;
  /**
   * Ws实例
   */
  private RealWebSocket socket;
  /**
   * 客户端
   */
  private OkHttpClient okHttpClient;
  /**
   * 新呼叫状态的监听器
   */
  private CallEventListener onlineListener;
  /**
   * 成员列表变化的监听器
   */
  private MemberListListener memberListListener;
  /**
   * 呼叫结果的监听器
   */
  private CallResponseListener callResponseListener;
  /**
   * 重连的监听器
   */
  private ReconnectListener reconnectListener;
  /**
   * 连接结果的回调
   */
  private ConnectionListener connectCallback;
  /**
   * 执行器
   */
  private ScheduledExecutorService executor;
  /**
   * 工作的Handler
   */
  private Handler workHandler;
  /**
   * 主线程的Handler
   */
  private Handler mainHandler;
  /**
   * 上次的心跳时间
   */
  private long lastHeartbeatTime;
  /**
   * 心跳失败数(多次失败就关闭socket)
   */
  private final AtomicInteger heartbeatFailCount;
  /**
   * 上次连接的时间(用于计算重连延迟)
   */
  private long lastConnectTime;

  /**
   * 待处理请求的锁
   */
  private final Object requestLock = new Object();
  /**
   * 待处理的请求
   */
  private ArrayMap<Integer, RequestTask> pendingRequests;
  /**
   * 是否已注册
   */
  private volatile boolean callRegistered = false;

  /**
   * 心跳的结果
   */
  private ResultCallback<String> heartbeatCallback = new ResultCallback<String>() {
    @Override
    public void onSuccess(String data) {
      // Any successful reply ends a failure streak; the next heartbeat is timed from
      // lastHeartbeatTime, so beats stay about 5 s apart.
      heartbeatFailCount.set(0);
      // 继续下一次心跳
      scheduleHeartbeat();
    }

    @Override
    public void onFailure(int errorCode) {
      int failCount = heartbeatFailCount.incrementAndGet();
      Log.i(TAG, "heartbeat fail, count = " + failCount);
      // Failures and timeouts share one counter: with a limit of 3, the first two misses in a row
      // only reschedule and the third closes with 4998, which onClosed treats as unexpected and
      // follows with a reconnect.
      if (failCount < maxHeartbeatFailures) {
        scheduleHeartbeat();
        return;
      }
      closeWithCode(CLOSE_HEARTBEAT_TIMEOUT, "Heartbeat is not responding");
    }

    @Override
    public void onTimeout() {
      int failCount = heartbeatFailCount.incrementAndGet();
      Log.i(TAG, "heartbeat timeout , count = " + failCount);
      if (failCount < maxHeartbeatFailures) {
        scheduleHeartbeat();
        return;
      }
      closeWithCode(CLOSE_HEARTBEAT_TIMEOUT, "Heartbeat is not responding");
    }
  };

  /**
   * 连接的状态
   */
  public enum WsStatus {
    /**
     * 连接中
     */
    CONNECTING,
    /**
     * 连接成功
     */
    OPEN,
    /**
     * 连接关闭
     */
    CLOSED,
    /**
     * 关闭中
     */
    CLOSING
  }

  private WebSocketManager() {
    // One non-daemon scheduler thread fires the timeout of every tracked request.
    this.executor = new ScheduledThreadPoolExecutor(1, Util.threadFactory("ws_schedule", false));

    // 工作线程的 Handler，用于自动重连和心跳
    HandlerThread workHandlerThread = new HandlerThread("WebSocket_work_thread");
    workHandlerThread.start();
    Looper workLooper = workHandlerThread.getLooper();
    // This manager is the Handler.Callback, so handleMessage runs heartbeats and reconnects on
    // this background looper, off the main thread.
    this.workHandler = new Handler(workLooper, this);
    // Handle 用于回调主线程
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.heartbeatFailCount = new AtomicInteger();
    initHttpClient();
    synchronized (requestLock) {
      // Keyed by command id, so only one request per id is tracked; a second send with the same id
      // replaces the entry, and a reply completes the newest.
      pendingRequests = new ArrayMap<>(20);
    }
  }

  public void setReconnectListener(ReconnectListener listener) {
    this.reconnectListener = listener;
  }

  public void setConfig(BossConfig config) {
    this.config = config;
    // The command sender is rebuilt with each config and used by open, close, heartbeat and login
    // handling.
    this.controlSender = new CallCommandSender(this, config);
  }

  private void initHttpClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.retryOnConnectionFailure(true);

    // 连接超时时间
    builder.connectTimeout(5L, TimeUnit.SECONDS);
    // 写入-发送时间 和 读取-等待回复时间
    builder.writeTimeout(3L, TimeUnit.SECONDS);
    builder.readTimeout(3L, TimeUnit.SECONDS);
    // Keeps at most one idle connection, for 15 s.
    ConnectionPool pool = new ConnectionPool(1, 15L, TimeUnit.SECONDS);
    builder.connectionPool(pool);

    // Delegates to OkHttp's standard check that the certificate matches the host name.
    HostnameVerifier verifier = (hostname, session) -> verifyHostname(hostname, session);
    builder.hostnameVerifier(verifier);
    this.okHttpClient = builder.build();
  }


  public static WebSocketManager getInstance() {
    return ManagerHolder.INSTANCE;
  }

  /**
   * 连接ws
   */
  public void connect(ConnectionListener listener) {
    // The listener is consumed once by onOpen or onFailure; reconnects pass null, which makes
    // onOpen send the login itself.
    this.connectCallback = listener;
    // Only CLOSED or CLOSING lets a new attempt start.
    boolean running = status == WsStatus.OPEN || status == WsStatus.CONNECTING;
    if (running) {
      return;
    }
    String callServer = config.onlineCallServerUrl();
    synchronized (lock) {
      // reset nulls the socket after every close or failure, so each new connection builds a fresh
      // RealWebSocket; the 0 ping interval leaves keep-alive to the heartbeat here.
      if (socket == null) {
        Request request = new Request.Builder().url(callServer).build();
        socket = new RealWebSocket(request, this, new Random(), 0L);
      }
      socket.connect(okHttpClient);
      // scheduleReconnect measures its 10 s spacing from this time.
      lastConnectTime = System.currentTimeMillis();
      status = WsStatus.CONNECTING;
    }
  }

  @Override
  public <T> void sendRequest(int cmdId, String payload, ResultCallback<T> callback) {
    Log.i(TAG, payload);
    synchronized (lock) {
      // When not open, this fails synchronously on the caller's thread with SOCKET_ERROR and
      // nothing is sent.
      if (socket == null || status != WsStatus.OPEN) {
        if (callback != null) {
          callback.onFailure(ResultCallback.SOCKET_ERROR);
        }
        return;
      }

      // Without a callback the payload is sent untracked, so its reply reaches a handler that
      // finds no task.
      if (callback != null) {
        RequestTask task = new RequestTask<>(cmdId, payload);
        task.setCallback(callback);
        ScheduledFuture<?> future;
        // 50001, whose reply handleCallResponse processes, waits 10 s; every other command waits
        // connectTimeoutMs, 6 s.
        if (cmdId == 50001) {
          // 指令 50001 的超时为10s
          future = executor.schedule(task, 10000, TimeUnit.MILLISECONDS);
        } else {
          future = executor.schedule(task, connectTimeoutMs, TimeUnit.MILLISECONDS);
        }
        // The task keeps its future so reply handlers can cancel the timeout, and it reports
        // completion to onRequestCompleted, which drops its entry.
        task.setTimeoutFuture(future);
        task.setTimeoutListener(this);
        synchronized (requestLock) {
          // Registered before the send so a reply arriving quickly on the socket thread finds it.
          pendingRequests.put(task.getCmdId(), task);
        }
      }
      socket.send(payload);
    }
  }

  @Override
  public void onRequestCompleted(RequestTask task) {
    synchronized (requestLock) {
      // Removal is by command id, so it drops whichever task currently holds that id.
      pendingRequests.remove(task.getCmdId());
    }
  }

  public CallCommandSender getControlSender() {
    return controlSender;
  }

  public boolean isReady() {
    // True only after a 50001 reply with Result 0 on the current connection; reset clears the flag
    // on every close or failure.
    return status == WsStatus.OPEN && callRegistered;
  }

  public WsStatus getStatus() {
    return status;
  }

  public void close() {
    // A close of one's own (the logout) also drops a reconnect that a lost connection queued.
    workHandler.removeMessages(MSG_RECONNECT);
    closeWithCode(CLOSE_NORMAL, "normal");
  }

  private void closeWithCode(int code, String reason) {
    synchronized (lock) {
      if (socket == null) {
        return;
      }
      // Announces state 0 before the close frame, while the socket can still carry it.
      controlSender.sendUserState(0);
      socket.close(code, reason);
    }
  }

  @Override
  public void onOpen(WebSocket webSocket, Response response) {
    Log.i(TAG, "webSocket had opened");
    status = WsStatus.OPEN;
    // A successful open cancels any reconnect queued by an earlier drop.
    workHandler.removeMessages(MSG_RECONNECT);
    // A caller's connect gets the open reported and logs in itself; a reconnect started with null
    // logs in here unless already registered.
    if (connectCallback != null) {
      connectCallback.onConnected();
      connectCallback = null;
    } else {
      if (!callRegistered) {
        controlSender.login(null);
      }
    }
  }

  @Override
  public void onClosing(WebSocket webSocket, int code, String reason) {
    Log.i(TAG, "webSocket is shutting down");
    status = WsStatus.CLOSING;
  }

  @Override
  public void onClosed(WebSocket webSocket, int code, String reason) {
    Log.i(TAG, "code = " + code + ", reason = " + reason);
    status = WsStatus.CLOSED;
    controlSender.sendUserState(0);
    // reset fails every pending request with SOCKET_ERROR and clears the socket, so later sends
    // fail fast until the next open.
    reset();

    // Kept for handleCallResponse: after a drop with any other code, a login result other than 0
    // or 1 triggers one fresh login.
    closedNormally = code == CLOSE_NORMAL;
    if (closedNormally) {
      return;
    }
    scheduleReconnect(false);
  }

  @Override
  public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
    Log.i(TAG, "throwable = " + t.getMessage());
    status = WsStatus.CLOSED;
    // A failure reports to the connect caller only once; then the same reset and reconnect path as
    // an unexpected close runs.
    if (connectCallback != null) {
      connectCallback.onFailure();
      connectCallback = null;
    }
    reset();
    closedNormally = false;
    scheduleReconnect(false);
  }

  @Override
  public void onMessage(WebSocket webSocket, String text) {
    Log.i(TAG, "rep : " + text);
    try {
      JSONObject object = new JSONObject(text);
      // A missing CmdId reads as 0 and, like any unlisted id, goes to handleGenericResponse.
      int cmdId = object.optInt("CmdId");
      switch (cmdId) {
        case 50001:
          handleCallResponse(text, object);
          break;

        case 50003:
          // Listener calls are posted to the main looper; the JSON parsing stays on the OkHttp
          // reader thread.
          mainHandler.post(() -> {
            if (onlineListener != null) {
              onlineListener.onForcedExit();
            }
          });
          break;

        case 50202:
          if (object.has("BeChangeMemberList")) {
            handleMemberChange(object);
          }
          break;

        case 50205:
          handleCallResult(object);
          break;

        case 50201:
          // 50201 carries the full list and replaces both stored lists, unlike the incremental
          // 50202.
          if (object.has("OnlineMemberList")) {
            JSONArray jsonArray = object.getJSONArray("OnlineMemberList");
            handleOnlineMemberList(jsonArray);
          }
          break;

        case 50301:
          handlePendingAck();
          break;

        case 50218:
          // 呼叫的坐席不存在
          mainHandler.post(() -> {
            if (callResponseListener != null) {
              callResponseListener.onCallNumberNonexistent(object);
            }
          });
          break;

        case 50207:
          // 呼叫请求
          CallInfo callInfo = new Gson().fromJson(text, CallInfo.class);
          mainHandler.post(() -> {
            if (onlineListener != null) {
              onlineListener.onCallReceived(callInfo);
            }
          });
          break;

        case 50210:
          // 调整呼叫类型（语音/视频）
          int callType = object.optInt("CalloutType");
          mainHandler.post(() -> {
            if (onlineListener != null) {
              onlineListener.onCallTypeChanged(callType);
            }
          });
          break;

        case 50214:
          // 取消呼叫
          int fromUserId = object.optInt("FromUserId");
          mainHandler.post(() -> {
            if (onlineListener != null) {
              onlineListener.onCallCancel(fromUserId);
            }
          });
          break;

        default:
          handleGenericResponse(cmdId, text, object);
          break;
      }
    } catch (Exception e) {
      // Any JSON or parsing error from the handlers is only logged, and the message is dropped.
      Log.w(TAG, e.getMessage());
    }
  }


  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_HEARTBEAT:
        // 心跳包
        controlSender.queryVersion(heartbeatCallback);
        lastHeartbeatTime = System.currentTimeMillis();
        break;
      case MSG_RECONNECT:
        // 重连
        if (reconnectListener != null) {
          // The listener hears of the attempt on the main thread; connect(null) then lets onOpen
          // log in again.
          MainThreadHelper.post(() -> reconnectListener.onSocketReconnect());
        }
        connect(null);
        break;
    }
    // Returning false lets the Handler also run its own handleMessage.
    return false;
  }

  public void scheduleReconnect(boolean immediate) {
    // Without a signed-in user, as after release, no reconnect is queued.
    if (OnlineMemberStore.getInstance().getCurrentUser() == null) {
      return;
    }
    // An open or connecting socket needs no reconnect.
    boolean preStep = status == WsStatus.CLOSED || status == WsStatus.CLOSING;
    if (!preStep) {
      return;
    }
    // Leaves at most one reconnect queued.
    workHandler.removeMessages(MSG_RECONNECT);
    if (immediate) {
      workHandler.sendEmptyMessage(MSG_RECONNECT);
      return;
    }
    long currentTime = System.currentTimeMillis();
    long delayTime = currentTime - lastConnectTime;

    // Spacing is counted from the last connect: if it began 3 s ago the attempt waits 7 s, and
    // after 12 s it runs at once.
    if (delayTime >= reconnectDelayMs) {
      workHandler.sendEmptyMessage(MSG_RECONNECT);
    } else {
      workHandler.sendEmptyMessageDelayed(MSG_RECONNECT, reconnectDelayMs - delayTime);
    }
  }

  public void setOnlineListener(CallEventListener onlineListener) {
    this.onlineListener = onlineListener;
  }

  public void setMemberListChangedListener(MemberListListener listChangedListener) {
    this.memberListListener = listChangedListener;
  }

  public void setCallResponseListener(CallResponseListener listener) {
    this.callResponseListener = listener;
  }

  /**
   * Events are ignored here.
   */
  @Override
  public void onSocketEvent(int code, int event, @Nullable Object payload) {
    // not to be implement
  }

  private void scheduleHeartbeat() {
    // One heartbeat is queued at a time, also after a login again on the open socket.
    workHandler.removeMessages(MSG_HEARTBEAT);
    long currentTimeMillis = System.currentTimeMillis();
    // If the last beat went out 2 s ago, the next waits 3 s; after 5 s or more it is sent at once.
    long lastTime = currentTimeMillis - lastHeartbeatTime;
    if (lastTime >= heartbeatIntervalMs) {
      workHandler.sendEmptyMessage(MSG_HEARTBEAT);
    } else {
      workHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT, heartbeatIntervalMs - lastTime);
    }
  }

  /**
   * 收到 50301 指令的响应
   */
  private void handlePendingAck() {
    synchronized (requestLock) {
      // The 50301 reply carries no data, so the waiting task succeeds with null after its timeout
      // is cancelled.
      RequestTask pending = pendingRequests.remove(50301);
      if (pending == null) {
        return;
      }
      pending.cancelTimeout();
      pending.onSuccess(null);
    }
  }

  /**
   * 重置参数
   */
  private void reset() {
    // Runs on every close or failure: registration is cleared, so isReady turns false and the next
    // open logs in again.
    callRegistered = false;
    workHandler.removeMessages(MSG_RECONNECT);
    workHandler.removeMessages(MSG_HEARTBEAT);
    heartbeatFailCount.set(0);
    synchronized (requestLock) {
      // Iterates over a copy of the keys because entries are removed in the loop; each task's
      // timeout is cancelled, and it fails with SOCKET_ERROR on this thread, under requestLock.
      for (Integer key : new ArrayList<>(pendingRequests.keySet())) {
        RequestTask task = pendingRequests.remove(key);
        if (task == null) {
          continue;
        }
        task.cancelTimeout();
        task.onFailure(ResultCallback.SOCKET_ERROR);
      }
    }
    synchronized (lock) {
      socket = null;
    }
  }

  /**
   * 成员变更列表
   *
   * @param object 响应数据
   * @throws JSONException 错误
   */
  private void handleMemberChange(JSONObject object) throws JSONException {
    if (!object.has("BeChangeMemberList")) {
      return;
    }
    JSONArray jsonArray = object.getJSONArray("BeChangeMemberList");
    List<Contact2> onlineList = OnlineMemberStore.getInstance().getOnlineUserList();

    // With no local online users, the change list is treated as a full list, which also replaces
    // the member list.
    if (onlineList.size() == 0) {
      handleOnlineMemberList(jsonArray);
      return;
    }
    Log.i(TAG, "BeChangeMemberList:" + onlineList.size());
    for (int i = 0; i < jsonArray.length(); i++) {
      boolean isAdd = false;
      JSONObject jo = jsonArray.getJSONObject(i);
      // Each entry is matched by UserId; a match updates the stored contact in place, and isAdd
      // marks that one was found.
      long userId = jo.optLong("UserId");
      for (int j = 0; j < onlineList.size(); j++) {
        Contact2 contact = onlineList.get(j);
        Log.e(TAG, contact.toString());
        // A contact whose new UserState is 0 is removed, not updated; the break leaves the
        // inner loop so the removal does not shift later checks.
        if (contact.getUserId() == userId) {
          if (jo.optInt("UserState") == 0) {
            onlineList.remove(contact);
            break;
          }
          contact.setUserState(jo.optInt("UserState"));
          contact.setAllowCheck(jo.optInt("AllowCheck"));
          contact.setTel(jo.optString("Tel"));
          contact.setCornet(jo.optLong("Cornet", 0));
          isAdd = true;
        }
      }
      // An unmatched id becomes a new contact, added only when its UserState is not 0.
      if (!isAdd) {
        Contact2 contact = new Contact2();
        contact.setUserId(userId);
        contact.setCornet(jo.optLong("Cornet"));
        contact.setAllowCheck(jo.optInt("AllowCheck"));
        contact.setTel(jo.optString("Tel"));
        contact.setTerminalType(jo.optInt("TerminalType"));
        contact.setUserDisplayName(jo.optString("UserDisplayName"));
        contact.setUserState(jo.optInt("UserState"));
        if (jo.optInt("UserState") != 0) {
          onlineList.add(contact);
        }
      }
    }
    Log.e(TAG, "BeChangeMemberList---:" + onlineList.size());
    // The online list was edited in place on the socket thread; only the UI notification goes
    // through the main looper.
    mainHandler.post(() -> {
      if (memberListListener != null) {
        memberListListener.onMemberListChanged();
      }
    });
  }

  /**
   * 处理登录响应后的列表消息
   *
   * @param jsonArray 登录后响应的成员列表
   * @throws JSONException JSON解析错误
   */
  private void handleOnlineMemberList(JSONArray jsonArray) throws JSONException {
    ArrayList<Contact2> onlineUsers = new ArrayList<>(jsonArray.length());
    ArrayList<Contact2> members = new ArrayList<>(jsonArray.length());
    Contact2 currentUser = OnlineMemberStore.getInstance().getCurrentUser();

    // With no current user both are -1, so only an entry whose id or Cornet is -1 could match.
    long currentId = -1;
    long currentCornet = -1;
    if (currentUser != null) {
      currentId = currentUser.getUserId();
      currentCornet = currentUser.getCornet();
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject jo = jsonArray.getJSONObject(i);
      long id = jo.optLong("UserId");
      long userCornet = jo.optLong("Cornet");

      Contact2 contact = new Contact2();
      contact.setUserId(id);
      contact.setCornet(userCornet);
      contact.setAllowCheck(jo.optInt("AllowCheck"));
      contact.setTel(jo.optString("Tel"));
      contact.setTerminalType(jo.optInt("TerminalType"));
      contact.setUserDisplayName(jo.optString("UserDisplayName"));
      contact.setUserState(jo.optInt("UserState"));
      members.add(contact);

      // 找到当前用户：用户ID或Cornet相同
      boolean isCurrentUser = currentId == id || currentCornet == userCornet;
      // Matching either id or Cornet is enough; the matched entry replaces the stored current user
      // object and stays out of the online list.
      if (isCurrentUser) {

        OnlineMemberStore.getInstance().setCurrentUser(contact);

      } else {

        if (contact.getUserState() != 0) {
          onlineUsers.add(contact);
        }
      }
    }
    // Both new lists are swapped into the store on the main thread, right before listeners are
    // told.
    mainHandler.post(() -> applyMemberLists(onlineUsers, members));
  }

  private void applyMemberLists(ArrayList<Contact2> onlineUsers, ArrayList<Contact2> members) {
    OnlineMemberStore.getInstance().setOnlineUserList(onlineUsers);
    OnlineMemberStore.getInstance().setMemberList(members);
    if (memberListListener != null) {
      memberListListener.onMemberListChanged();
    }
  }

  /**
   * 处理外呼的回调结果
   *
   * @param object json对象
   */
  private void handleCallResult(JSONObject object) {
    int result = object.optInt("Result");
    mainHandler.post(() -> dispatchCallResult(result, object));
  }

  private void dispatchCallResult(int result, JSONObject object) {
    if (callResponseListener == null) {
      return;
    }
    // Result 0 is accepted, 2 refused and 3 busy; 1 and every other value reach no listener.
    switch (result) {
      case 0:
        callResponseListener.onCallAccepted(object);
        break;

      case 2:
        callResponseListener.onCallRefused(object);
        break;

      case 3:
        callResponseListener.onReceiverBusy(object);
        break;

      default:
        // 其他结果不处理
        break;
    }
  }

  /**
   * 处理 50001 指令的响应：成功时开启定期的心跳包、更新用户状态、记录当前用户的 Cornet
   *
   * @param text 响应的字符串内容
   * @param object 响应的json对象
   */
  private void handleCallResponse(String text, JSONObject object) {
    int result = object.optInt("Result");
    // Success starts the heartbeat, reports state 1, stores UserCornet on the current user
    // (creating one if none exists) and marks registration.
    if (result == 0) {
      // 成功
      scheduleHeartbeat();
      controlSender.updateUserState(1);
      Contact2 currentUser = OnlineMemberStore.getInstance().getCurrentUser();
      long userCornet = object.optLong("UserCornet");
      Log.e(TAG, "userCornet:" + userCornet);
      if (currentUser != null) {
        currentUser.setCornet(userCornet);
      } else {
        Contact2 user = new Contact2();
        user.setCornet(userCornet);
        OnlineMemberStore.getInstance().setCurrentUser(user);
      }
      callRegistered = true;
    } else if (result == 1) {
      callRegistered = false;
    } else {
      // closedNormally is null before any close and after one retry, so only the first failed
      // login after an unexpected drop retries; that path returns without completing the pending
      // 50001 task.
      if (closedNormally == null || closedNormally) {
        callRegistered = false;
      } else {
        // 上次连接并非主动关闭，重新登录
        controlSender.refreshLogin(null);
        closedNormally = null;
        return;
      }
    }
    // The waiting 50001 task gets success on the main thread only if registration succeeded,
    // otherwise failure with the Result code.
    synchronized (requestLock) {
      RequestTask task = pendingRequests.remove(50001);
      if (task == null) {
        return;
      }
      task.cancelTimeout();
      mainHandler.post(() -> dispatchResponse(task, text, result));
    }
  }

  private void dispatchResponse(RequestTask task, String text, int result) {
    if (callRegistered) {
      task.onSuccess(text);
    } else {
      task.onFailure(result);
    }
  }

  private void handleGenericResponse(int cmdId, String text, JSONObject object) {
    int result = object.optInt("Result");
    RequestTask task;
    synchronized (requestLock) {
      // Only a reply whose CmdId matches a pending task is used; the timeout is cancelled before
      // the callback is posted.
      task = pendingRequests.remove(cmdId);
      if (task == null) {
        return;
      }
      task.cancelTimeout();
    }
    mainHandler.post(() -> invokeResponse(result, task, text));
  }

  /**
   * 通用的回调结果
   *
   * @param result 指令响应结果
   * @param task 请求任务
   * @param text 响应的字符串内容
   */
  private static void invokeResponse(int result, RequestTask task, String text) {
    // Result 0 means success with the raw text; any other value is passed on as the failure code.
    if (result == 0) {
      task.onSuccess(text);
    } else {
      task.onFailure(result);
    }
  }

  private static boolean verifyHostname(String host, SSLSession session) {
    return OkHostnameVerifier.INSTANCE.verify(host, session);
  }

  /**
   * Class initialization creates the one instance on the first getInstance call, and the JVM makes
   * that thread-safe.
   */
  private static class ManagerHolder {
    private static final WebSocketManager INSTANCE = new WebSocketManager();
  }
}
