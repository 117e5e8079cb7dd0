/*
 * Sets up the app per process and turns SDK fatal events into a notice screen. init runs once per
 * process: in the main process it sets up routing and the client manager, then calls initSdks,
 * which sets up crash handling, locale, avatars, networking, file dirs, chat debug commands and
 * the conference invite handler. In the ":core" process init only starts push. startNoticeListener
 * merges server notices, fatal login results and kick events into one text stream, which goes
 * either to a NoticeInterceptor or to FataNoticeActivity. A background thread binds CService on
 * older Android versions and resets scale and locale on each user id change.
 */
package com.zallavo.im;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxrelay2.PublishRelay;
import com.raldetra.ConferenceCreateRequest;
import com.raldetra.manger.ConferenceActionRouter;
import com.zallavo.KKManager;
import com.zallavo.R;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.config.EProduct;
import com.zallavo.im.model.forword.ForwardHelper;
import com.zallavo.im.ui.AppUiInitializer;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.FataNoticeActivity;
import com.zallavo.im.ui.choose.command.ConferenceCommand;
import com.zallavo.im.ui.ImRouteTable;
import com.zallavo.im.ui.login.LoginActivity;
import com.zallavo.im.ui.setting.GesturePwdActivity;
import com.zallavo.im.util.ActivityStack;
import com.zallavo.im.util.ErrorMessages;
import com.zallavo.im.util.FileDirUtil;
import com.zallavo.im.util.choose.command.ActivityWrapper;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.LocaleUtil;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.NetStatusMonitor;
import com.zallavo.libs.utils.sys.ClipboardUtil;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.libs.utils.sys.DeviceInfoUtils;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.avatar.AvatarConfig;
import com.zallavo.avatar.AvatarUrlProvider;
import com.zallavo.im.push.PushManager2;
import com.zallavo.im.webSdk.ServiceRegistrar;
import com.zallavo.im.ui.chat.ChatCommandListener;
import com.zallavo.im.ui.chat.ChatMessageHub;
import com.zallavo.libs.manager.ActivityStackManager;
import com.zallavo.netbase.NetBase;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.consts.SerNoticeEnum;
import com.zallavo.sdk.wrapper.auth.model.KickedLoginOutInfo;
import com.zallavo.sdk.wrapper.auth.model.LoginResult;
import com.zallavo.sdk.wrapper.file.RootFileInitListener;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.util.CrashHandler;
import com.zallavo.util.LogFileExporter;
import com.zallavo.view.util.ScaleUtil;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class UIManager {
  private static final String TAG = "UIManager";
  /**
   * Gets false each time a notice reaches the main-thread filter, and again just before
   * FataNoticeActivity starts. A relay never errors or completes, and subscribers see only values
   * sent after they subscribe.
   */
  private static PublishRelay<Boolean> fataRelay = PublishRelay.create();
  /**
   * Set before any setup work, so a second init returns at once, even in a process where neither
   * branch matched.
   */
  private static volatile boolean initialized = false;
  private static volatile boolean noticeStarted = false;
  /**
   * When non-null, every notice is offered to it and FataNoticeActivity is never started.
   */
  private static NoticeInterceptor noticeInterceptor;

  public static void init(Context context) {
    if (initialized) {
      return;
    } else {
      initialized = true;
    }
    // Picks the branch by comparing the running process name, ignoring case, with the package name
    // or with the package name plus ":core"; any other process only gets initialized set.
    String curProcess = ProcessUtils.getProcessName(context, Process.myPid());
    if (context.getPackageName().compareToIgnoreCase(curProcess) == 0) {
      // AppContext is filled only once. The cast on the next line requires the passed context to
      // be the Application itself, or it throws ClassCastException.
      if (AppContext.context == null) {
        AppContext.context = context;
        ARouter.init(AppContext.application = (Application) context);
        ImRouteTable.register();
      }
      KKManager.getInstance().init(context);
      initSdks(context);
    } else if ((context.getPackageName() + ":core").compareToIgnoreCase(curProcess) == 0) {
      PushManager2.init(context);
    }
  }

  /**
   * Called only from init in the main process, after AppContext is set; applyDisplayConfig and
   * initOtherThread read that AppContext.
   */
  private static void initSdks(final Context context) {
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
    LocaleUtil.updateLocale(new Locale("zh"), context);

    ServiceRegistrar.init();
    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityStack.getInstance());

    AppUiInitializer.init(context);
    DateUtils2.init(context);
    DensityUtils.init(context);

    // Each avatar URL is built on demand from the current uid, cid and token, so it follows
    // whichever user is logged in at call time.
    AvatarConfig.configure(context, new AvatarUrlProvider() {
      @Override
      public String buildUrl(String avtUrl, long tid, int width, int height) {
        return KKVersionConfig.webUrl.getAvatarUrl(KKClient.getService(AuthService.class).getUid(),
            KKClient.getService(AuthService.class).getCid(), avtUrl, tid,
            KKClient.getService(AuthService.class).getToken(), width, height);
      }
    });

    NetBaseInitializer.initialize();
    NetBase.init();

    // Dirs are set up now and again whenever UserFile reports its root dir ready, so they follow a
    // changed root.
    FileDirUtil.initDirs(context);
    UserFile.getInstance().setRootFileInitListener(new RootFileInitListener() {
      @Override
      public void onRootDirReady(File file) {
        FileDirUtil.initDirs(context);
      }
    });

    startNoticeListener(context);

    applyDisplayConfig();

    //other thread init
    initOtherThread();

    // The same GesturePwdActivity rule is registered in both activity stacks.
    ActivityStack.getInstance().keepActivity(GesturePwdActivity.class, 1);
    ActivityStackManager.getInstance().keepActivity(GesturePwdActivity.class, 1);

    // A running conference's add button picks the group's members to invite; the picked users go
    // back to the conference screen, which invites them.
    ConferenceActionRouter.setHandler(new ConferenceActionRouter.ActionHandler() {
      @Override
      public void handle(View view, long gid, List<Long> members, final ConferenceActionRouter.ResultCallback callback) {
        // The picked members come back as a ConferenceCreateRequest, which is passed unchanged to
        // the conference screen's callback.
        new ConferenceCommand(gid) {
          @Override
          public void onSelectedDone(ActivityWrapper activity, ConferenceCreateRequest request) {
            callback.onResult(request);
          }
        }.startInvite(view.getContext(), gid, members);
      }
    });

    ChatMessageHub.addInterceptor(new ChatCommandListener() {
      @Override public void handleCommand(EConvType convType, long cid, String command) {
        // The prefix test is case-sensitive, but the switch uses the lowercased command. So
        // "ccwork:DEBUG" reaches the debug case, while "CCWORK:debug" returns here. Prefixed
        // commands not listed below fall through the switch and do nothing.
        if (!command.startsWith("ccwork:")) {
          return;
        }
        // Read once per command; only the sendlog case uses it.
        final long curUid = KKClient.getService(AuthService.class).getUid();
        switch (command.toLowerCase()) {
          case "ccwork:debug":
            // Forces the debug_center product entry to show.
            AppConfig2.setProduct("debug_center", EProduct.FORCE_SHOW);
            Toast.makeText(context, "调试中心开关已打开", Toast.LENGTH_SHORT).show();
            break;
          case "ccwork:copyid":
            Toast.makeText(context, "对象 ID " + cid + "已复制", Toast.LENGTH_SHORT).show();
            ClipboardUtil.copyText(context, "" + cid);
            break;
          case "ccwork:sendlog":
            // Logs are sent only from a conversation whose cid equals the logged-in uid, for
            // example uid 42 typing the command in chat 42.
            if (curUid != cid) {
              break;
            }
            // Archives the logs, builds a file message from the archive on the main thread and
            // opens the forward screen with it. A failure logs the stack and shows a toast.
            LogFileExporter.createLogArchive(3)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<File, IMMessage>() {
                  @Override
                  public IMMessage apply(File file) throws Exception {
                    StringUtils.randomUuidNoDashes();
                    Md5Utils.md5HexOfFile(file);
                    String fileName = file.getName();
                    String fileSuf = FileUtils.getFileExtension(fileName);
                    long fileSize = file.length();
                    // The message's URL argument is the archive's local absolute path.
                    String fakeUrl = file.getAbsolutePath();
                    EConvType convType = EConvType.ECONV_TYPE_SINGLE;
                    long tChatIdTo = 1;
                    String tData = "";

                    return IMMessageFactory.createFileMessageFull(convType, fakeUrl,
                        tChatIdTo, tData, fileSuf, fileName, fileSize, false, false);
                  }
                }).subscribe(new Consumer<IMMessage>() {
              @Override
              public void accept(IMMessage message) throws Exception {
                ForwardHelper.startForwardWithNewMsg(context, message, true);
              }
            }, new Consumer<Throwable>() {
              @Override public void accept(Throwable throwable) throws Exception {
                Logger.errorWithStack("msg", throwable);
                Toast.makeText(context, "打包日志文件失败", Toast.LENGTH_SHORT).show();
              }
            });
            break;
        }
      }
    });
  }

  /**
   * With multi-language enabled the language mode is applied; otherwise the locale is refreshed
   * from the current configuration.
   */
  private static void applyDisplayConfig() {
    if (AppConfig2.isMultiLanguageEnabled()) {
      LocaleUtil.applyLanguageMode(1, AppContext.context);
    } else {
      LocaleUtil.onConfigurationChanged(AppContext.context);
    }
  }

  private static void initWebView() {
    WebView webView = new WebView(AppContext.context);
    webView.destroy();
  }

  /**
   * Exposes the relay only as an Observable, so callers can listen but not emit.
   */
  public static Observable<Boolean> observeFataRelay() {
    return fataRelay;
  }

  /**
   * 处理SDK发的 fata error，显示 tip
   */
  @SuppressLint("CheckResult")
  public static void startNoticeListener(final Context context) {
    // Prevents a second subscription. The flag is never reset, so once the stream ends with an
    // error, later calls do not restart it.
    if (noticeStarted)
      return;
    noticeStarted = true;
    // The just(true) source passes the filter and is flatMapped once into the merge of three
    // AuthService streams, so the subscription lives as long as those streams.
    Observable.just(Boolean.valueOf(true))
        .filter(new Predicate<Boolean>() {
          @Override
          public boolean test(Boolean aBoolean) throws Exception {
            return aBoolean;
          }
        })
        .flatMap(new Function<Boolean, Observable<String>>() {
          @Override
          public Observable<String> apply(Boolean aBoolean) throws Exception {
            final AuthService authService = KKClient.getService(AuthService.class);
            return Observable.merge(authService.observerSerNotice().map(new Function<SerNoticeEnum, String>() {
              @Override
              public String apply(SerNoticeEnum serNoticeEnum) throws Exception {
                // Notice types other than maintenance and kicked map to an empty string, which
                // still flows on to the filter below.
                String errorNotice = "";
                switch (serNoticeEnum) {
                  case eNoticeSrvMaintain: {
                    // Both server notices embed the current device time, formatted with year, date
                    // and time, not a time sent by the server.
                    errorNotice = context.getString(R.string.ser_maintain, DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_YEAR |
                            DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_SHOW_TIME));
                  }
                  break;
                  case eNoticeBeKicked: {
                    errorNotice = context.getString(R.string.be_kicked, DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_YEAR |
                            DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_SHOW_TIME));
                  }
                  break;
                }
                return errorNotice;
              }
            }), authService.observeLoginResult().filter(new Predicate<LoginResult>() {
              @Override
              public boolean test(LoginResult what) throws Exception {
                // Only fatal login results pass; all others are dropped here.
                return what.isFataErr();
              }
            }).map(new Function<LoginResult, String>() {
              @Override
              public String apply(LoginResult what) throws Exception {
                int loginErr = what.getLoginErr();
                String errorNotice = ErrorMessages.getErrorMessage(context, loginErr);
                // Codes 125 and 10000017 keep the plain message from ErrorMessages. Any other code
                // is wrapped in the relogin_error text; for example, code 5 gives relogin_error
                // formatted with the message for 5.
                if (loginErr == 125 || loginErr == 10000017) {
                  // these codes keep the plain error text
                }else {
                  errorNotice = context.getString(R.string.relogin_error, errorNotice);
                }

                return errorNotice;
              }
            }), authService.observerBeKicked().observeOn(AndroidSchedulers.mainThread()).map(new Function<KickedLoginOutInfo, String>() {
              @Override
              public String apply(KickedLoginOutInfo kickedLoginOutInfo) throws Exception {
                String errorNotice = "";
                KKUserInfo selfUserInfo = KKClient.getService(UserService.class).getSelfUserInfo();
                // The company name falls back to an empty string when no self user info is loaded.
                final String comName = selfUserInfo != null ? selfUserInfo.getmSName() : "";
                // Event 1 uses pwd_changed, with the current time only when dev_type is not 3.
                // Event 2 uses staff_be_stoped with the company name and time, event 4 uses
                // force_change_password, and any other event gives an empty string.
                switch (kickedLoginOutInfo.getEvent()) {
                  case 1:
                    if (kickedLoginOutInfo.getDev_type() == 3) {
                      errorNotice = context.getString(R.string.pwd_changed);
                    } else {
                      errorNotice = context.getString(R.string.pwd_changed,
                          DateUtils2.formatYmdhms(System.currentTimeMillis()));
                    }
                    break;
                  case 2:
                    errorNotice = context.getString(R.string.staff_be_stoped, comName,
                        DateUtils2.formatYmdhms(System.currentTimeMillis()));
                    break;
                  case 4:
                    errorNotice = context.getString(R.string.force_change_password);
                    break;
                }

                return errorNotice;
              }
            }));
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Predicate<String>() {
          @Override
          public boolean test(String text) throws Exception {
            // Every notice, whether shown or not, first sends false on fataRelay.
            fataRelay.accept(false);
            if (noticeInterceptor != null) {
              // An interceptor that returns true makes the app finish BaseActivity screens;
              // returning false leaves them open. Either way the notice stops here, because need
              // is false whenever an interceptor is set.
              if (noticeInterceptor.handleNotice(text)) {
                ActivityStack.getInstance()
                    .finishActivity(BaseActivity.class);
              }
            }
            // Without an interceptor, the notice is shown unless the top activity is
            // LoginActivity, so notices that arrive on the login screen are dropped, not queued.
            boolean need = !(ActivityStack.getInstance().getLastActivity() instanceof LoginActivity)
                && noticeInterceptor == null;
            return need;
          }
        })
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String text) throws Exception {
            // A shown notice thus sends false twice: once in the filter and once here.
            fataRelay.accept(false);
            FataNoticeActivity.start(context, text);
          }
        }, new Consumer<Throwable>() {
          // Errors are swallowed, and the error also ends the subscription for good.
          @Override
          public void accept(Throwable throwable) throws Exception {
          }
        });
  }

  /**
   * Applies to notices that reach the filter after this call; passing null brings back
   * FataNoticeActivity.
   */
  public static void setNoticeInterceptor(NoticeInterceptor interceptor) {
    noticeInterceptor = interceptor;
  }

  /**
   * Runs the service binding, device info and network monitor setup off the calling thread.
   */
  private static void initOtherThread() {
    new Thread() {
      @Override public void run() {
        Logger.d(TAG, "init On Other Thread");
        bindCService();

        DeviceInfoUtils.init(AppContext.context);
        NetStatusMonitor.init(AppContext.context);

        Logger.d("KAPPLike", "init QB");
        // Waits for the client's init signal, then on each uid change resets the scale to 1 and
        // the locale to zh, as initSdks does.
        KKClient.observerInit().flatMap(new Function<Boolean, Observable<Long>>() {
          @Override public Observable<Long> apply(final Boolean aBoolean) throws Exception {
            return KKClient.getService(AuthService.class).observeUidChange();
          }
        }).subscribe(new Consumer<Long>() {
          @Override public void accept(Long aLong) throws Exception {
            ScaleUtil.setScale(1f);
            LocaleUtil.updateLocale(new Locale("zh"), AppContext.context);
          }
        });
      }
    }.start();
  }

  /**
   * Binds only below Android N, the same versions on which CService enters the foreground.
   */
  private static void bindCService() {
    final int SDK_INT = Build.VERSION.SDK_INT;
    if (SDK_INT >= Build.VERSION_CODES.N) {
      return;
    }
    AppContext.context.bindService(new Intent(AppContext.context, CService.class), new ServiceConnection() {
      @Override public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.d(TAG, "onServiceConnected() called with: name = [" + name + "], service = [" + service + "]");
      }

      @Override public void onServiceDisconnected(ComponentName name) {
        Logger.d(TAG, "onServiceDisconnected() called with: name = [" + name + "]");
        // Rebinding on disconnect creates a new ServiceConnection each time, so the binding is
        // restored after the service process goes away.
        bindCService();
      }
    }, Context.BIND_AUTO_CREATE);
  }
}
