/*
 * Keeps a de-duplicated list of observers of type T and a changed flag; callers set the flag with
 * setChanged, and a notify call does anything only if the flag is set, clearing it first. The two
 * reflective notify methods then call each observer, either with a public method found by name and
 * argument count or with a given Method, from the last added observer to the first. List and flag
 * access is guarded by the instance lock, while the observer calls themselves run outside it.
 */
package com.zallavo.sdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ChangeNotifier<T> {
    private boolean changed = false;
    private final ArrayList<T> observers;

    /**
     * 构造
     */
    public ChangeNotifier() {
        observers = new ArrayList<T>();
    }

    /**
     * 增加观察者(只能增加一次，不能重复增加)
     */
    public synchronized void addObserver(T o) {
        if (o == null) {
            throw new NullPointerException();
        }
        // contains uses equals, so an observer equal to one already present is not added a second
        // time.
        if (!observers.contains(o)) {
            observers.add(o);
        }
    }

    /**
     * 删除观察者
     */
    public synchronized void deleteObserver(T o) {
        observers.remove(o);
    }

    /**
     * 清除修改标识(不回调观察者)
     */
    public void notifyObservers() {
        notifyObservers(null);
    }

    /**
     * 清除修改标识(不回调观察者)
     */
    private void notifyObservers(Object arg) {
        synchronized (this) {
            if (!hasChanged()) {
                return;
            }
            Observer2[] arrLocal = observers.toArray(new Observer2[observers.size()]);
            clearChanged();
        }
    }

    /*
     * 通知所有的观察都并且使用反射的方式调用指定对象中的指定方法
     */
    public void notifyObserverByName(Class tClass, String methodName, Object... params) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        ArrayList<T> observerLocal;
        synchronized (this) {
            // Returning when the flag is clear means repeated notify calls without a new
            // setChanged do nothing.
            if (!hasChanged()) {
                return;
            }
            observerLocal = observers;
            clearChanged();
        }
        // A public method named methodName taking as many arguments as params is found. If it is missing,
        // NoSuchMethodException is thrown after the changed flag has already been cleared.
        int paramCount = params == null ? 0 : params.length;
        Method method = null;
        for (Method m : tClass.getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterTypes().length == paramCount) {
                method = m;
                break;
            }
        }
        if (method == null) {
            throw new NoSuchMethodException(methodName);
        }
        // Iterating backwards calls the most recently added observer first; an exception from one
        // observer is swallowed so the rest are still called.
        for (int i = observerLocal.size() - 1; i >= 0; i--) {
            try {
                method.invoke(observerLocal.get(i), params);
            } catch (Exception e) {
            }
        }
    }

    public void notifyObserverMethod(Method method, Object... args) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        ArrayList<T> observerLocal;
        synchronized (this) {
            if (!hasChanged()) {
                return;
            }
            observerLocal = observers;
            clearChanged();
        }
        // Same order and per-observer exception handling as notifyObserverByName.
        for (int i = observerLocal.size() - 1; i >= 0; i--) {
            try {
                method.invoke(observerLocal.get(i), args);
            } catch (Exception e) {
            }
        }
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    public synchronized void setChanged() {
        changed = true;
    }

    protected synchronized void clearChanged() {
        changed = false;
    }

    public synchronized boolean hasChanged() {
        return changed;
    }

    public synchronized int countObservers() {
        return observers.size();
    }
}
