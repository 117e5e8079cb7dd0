/*
 * Client side of a binder pool: it binds a service with BIND_AUTO_CREATE, wraps the returned
 * binder as IBinderPool, and turns class names into remote IBinder objects through queryBinder,
 * caching each result. A caller thread that needs the pool while it is unbound blocks in
 * connectAndWait on a CountDownLatch. That latch is released by the ServiceConnection callback, by
 * the 60-second timeout message or by connect() when already connected. The connected flag, the
 * latch, the remote pool and the cache are shared between caller threads, main-thread callbacks
 * and binder death notifications. Death of the pool clears the whole cache and reconnects; death
 * of one cached binder drops only its entry.
 */
package com.zallavo.sdk.interprocess;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKService;
import com.zallavo.util.LRUHashMap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通过IBinderPool的queryBinder接口向其提供BinderName，即可查询得到对应的Binder对象，
 * 这样的话，只用提供提供BinderName即可单个的进行查询得到对应的Binder，省掉了书写大量的代码用于进行交互查询
 */



public class BinderPool {
    /**
     * The only message value the main-thread handler acts on; connect posts it and
     * onServiceConnected removes it.
     */
    private static final int MSG_BIND_TIMEOUT = 0;
    private static final String TAG = "BinderPool";
    private Context mContext;
    /**
     * Null until the first onServiceConnected and again after the pool binder dies; obtainBinder
     * uses it only after seeing connected as true.
     */
    private IBinderPool remoteBinderPool;
    /**
     * Set true only by onServiceConnected; the bind timeout leaves it false, which is how
     * obtainBinder tells a failed wait from a successful one.
     */
    private AtomicBoolean connected = new AtomicBoolean();
    private Intent bindIntent;
    /**
     * Replaced on every connectAndWait call; released by onServiceConnected, by connect()
     * when the pool is already connected, or by the bind timeout.
     */
    private CountDownLatch mCountDownLatch;
    /**
     * Maps Class.getName() of the requested interface to the binder last returned for it; built
     * with argument 20 and emptied as a whole when the pool dies.
     */
    private final LRUHashMap<String, IBinder> binderCache;
    /**
     * BehaviorRelay keeps the latest value, so a new subscriber at once gets the current bind
     * state; getValue is null before the first event.
     */
    BehaviorRelay<Boolean> bindState = BehaviorRelay.create();

    @SuppressLint("Handlerleak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BIND_TIMEOUT:
                    Logger.logError(TAG, "bind service timeout! isBind -> " + bindState.getValue());
                    // The timeout publishes false on bindState and releases the waiting thread; it
                    // does not touch connected.
                    bindState.accept(false);
                    if (mCountDownLatch != null) {
                        mCountDownLatch.countDown();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Only builds state; nothing binds until connect or obtainBinder runs.
     */
    BinderPool(Context context, Intent intent) {
        Logger.logDebug(TAG, "BinderPool init");
        mContext = context.getApplicationContext();
        bindIntent = intent;
        binderCache = new LRUHashMap<String, IBinder>(20);
    }

    /**
     * 让子线程同步等待的方法
     */
    private synchronized void connectAndWait() {
        // The method is synchronized on the pool, so while one thread waits here, connect and
        // other connectAndWait calls from other threads block on the monitor; the callbacks that
        // release the latch are not synchronized and still get through.
        long useTime = System.currentTimeMillis();
        Logger.debug("BinderPool connect To BinderPool Service ========= start " + useTime);
        // Set before connect() runs, so a callback that arrives while connect is still working
        // already finds this latch.
        mCountDownLatch = new CountDownLatch(1);
        connect();//进行绑定
        try {
            // Binding has already started here; on the main thread this logs and returns without
            // waiting, because the connection callback is delivered on the main thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Logger.logError(TAG, "don't connect service on main Thread,it may cause ANR");
                return;
            }
            //让子线程进行同步等待
            mCountDownLatch.await();
            useTime = System.currentTimeMillis() - useTime;
            Logger.debug("BinderPool connect To BinderPool Service over ========= use time:" + useTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag; connected is left as it was, so obtainBinder then
            // throws if it is still false.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 进行绑定服务；已绑定时直接唤醒等待的线程
     */
    public synchronized void connect() {
        // Each unconnected call posts another timeout message; onServiceConnected removes all of
        // them at once.
        if (!connected.get()) {
            try {
                //进行绑定服务，使用BIND_AUTO_CREATE
                mContext.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                // A bind failure is only logged; the timeout below is still posted, so a waiting
                // thread is released after 60 s.
                Logger.errorFormat("connect service fail with:%s", e.getMessage());
            }
            mHandler.sendEmptyMessageDelayed(MSG_BIND_TIMEOUT, 60000);//计时1分钟，超时则通知绑定失败
        } else {
            //如果已经绑定了服务，那么直接进行唤醒阻塞
            mCountDownLatch.countDown();
        }
    }


    /**
     * 按类名取缓存的Binder，没有或已死亡时向远程BinderPool查询
     *
     * @param clazz
     * @return
     */
    public IBinder obtainBinder(Class clazz) throws RemoteException {
        final String className = clazz.getName();
        // On the main thread connectAndWait returns without waiting, and connected cannot turn
        // true before the main thread is free, so there this throws RemoteException at once unless
        // already connected.
        if (!connected.get()) {
            connectAndWait();
            if (!connected.get()) {
                throw new RemoteException("bind service failed");
            }
        }

        //判断Binder是否死亡
        if (!remoteBinderPool.asBinder().isBinderAlive()) {
            connected.set(false);
            Logger.error("mBinderPool dead.");
            connectAndWait();
            if (!connected.get()) {
                throw new RemoteException("bind service failed");
            }
        }
        //没找到则进行查询
        IBinder iBinder = binderCache.get(className);

        // A cached binder is reused only while alive; a dead one is queried again and its cache
        // entry replaced.
        if (iBinder == null || !iBinder.isBinderAlive()) {
            if (iBinder != null) {
                Logger.logWarn(TAG, "iBinder isBinderAlive :" + iBinder.isBinderAlive());
            }

            // Each new binder gets its own death watcher before it is cached, so its later death
            // removes the entry.
            iBinder = remoteBinderPool.queryBinder(clazz.getName());
            iBinder.linkToDeath(new BinderDeathWatcher(className), 0);

            binderCache.put(className, iBinder);

            Logger.logWarn(TAG, "iBinder null :" + iBinder);
        }
        return iBinder;
    }


    /**
     * Tied to one class name; on death it drops that name's cache entry and unlinks itself from
     * the binder it removed.
     */
    private class BinderDeathWatcher implements IBinder.DeathRecipient {

        String name;

        BinderDeathWatcher(String name) {
            this.name = name;
        }

        @Override
        public void binderDied() {
            Logger.logError(TAG, name + " binder dead");
            IBinder binder = binderCache.remove(name);
            if (null != binder) {
                try {
                    binder.unlinkToDeath(this, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 生成binderPool的binder类
     */
    public static class LocalBinderPool extends IBinderPool.BinderPoolStub {

        /**
         * Service-side pool: each queryBinder call, in-process or arriving through onTransact, is
         * answered by the interprocess hub of the KKService singleton.
         */
        @Override
        public IBinder queryBinder(String binderName) throws RemoteException {
            Logger.debug("BinderPool getBinder binder#" + binderName);

            // 通过presenter得到对应的binder extends Binder
            return KKService.getInstance().getInterprocessHub().getBinderByName(binderName);
        }
    }

    /**
     * 远程BinderPool死亡时清空缓存并重新连接
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // Death notices arrive on a binder thread, not the main thread, so connectAndWait
            // below really blocks until rebinding succeeds or the timeout fires.
            Logger.logDebug(TAG, "Binder dead");
            // Every cached binder was obtained through the dead pool, so all entries go, not just
            // one.
            binderCache.clear();

            try {
                remoteBinderPool.asBinder().unlinkToDeath(mDeathRecipient, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            remoteBinderPool = null;
            connected.set(false);
            connectAndWait();
        }

    };


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logDebug(TAG, "onServiceConnected");
            // Removes every pending timeout first, so none can publish false after this connect.
            mHandler.removeMessages(MSG_BIND_TIMEOUT);
            //得到远程BinderPool
            remoteBinderPool = IBinderPool.BinderPoolStub.asInterface(service);
            //将远程BinderPool的Binder与死亡通知绑定
            try {
                // A failed link is only logged; connected still becomes true, and a dead pool is
                // then caught by obtainBinder's isBinderAlive check.
                remoteBinderPool.asBinder().linkToDeath(mDeathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            //若当前连接成功，则设置connected的值为true
            connected.set(true);
            //唤醒原来阻塞的线程
            if (mCountDownLatch != null) {
                // Counted down after connected is set, so the woken thread reads true.
                mCountDownLatch.countDown();
            }
            bindState.accept(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.logDebug(TAG, "onServiceDisconnected() called with: name = [" + name + "]");
            // Leaves remoteBinderPool and the cache in place; the next obtainBinder sees connected
            // false and calls connectAndWait.
            connected.set(false);
            bindState.accept(false);
        }
    };
}
