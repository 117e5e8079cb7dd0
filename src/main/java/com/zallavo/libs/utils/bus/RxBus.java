/*
 * Delivers values from any caller to every current subscriber through one shared relay, tagging
 * each value with a string so receivers can pick by tag. Callers get the single instance from
 * getInstance and send with post, postDefault or a Consumer from asConsumer. They listen with
 * toObservable or observe, which filter the relay's stream by tag, drop null payloads and cast to
 * the requested class. Only subscribers attached before a post receive it; nothing is replayed.
 */
package com.zallavo.libs.utils.bus;

import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * 一对多的通信处理，消息类型由 String 类型的 tag 进行区分
 */

public class RxBus {

    public static final boolean DEBUG = false;
    private static final String defaultTag = "__DEFAULT_TAG";
    private final PublishRelay<Event> bus;


    /**
     * Volatile so the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile RxBus instance;

    private RxBus() {
        bus = PublishRelay.create();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }


    public void postDefault(Object o) {
        post(defaultTag, o);
    }

    /**
     * Any exception from the relay is printed and swallowed, so post never throws to its caller.
     */
    public void post(String tag, Object o) {
        try{
            bus.accept(new Event(tag, o));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public <T> Flowable<T> observe(final Class<T> clazz) {
        return toObservable(defaultTag, clazz);
    }


    /**
     * 转换为一个消息 Observable 基础方法
     *
     * @param tag
     * @param clazz
     * @param <T>   the type param
     * @return an Observable
     */
    public <T> Flowable<T> toObservable(final String tag, final Class<T> clazz) {


       // BUFFER keeps every undelivered event in memory for a subscriber that requests slowly.
       return bus.toFlowable(BackpressureStrategy.BUFFER)
               .filter(new Predicate() {
                   @Override
                   public boolean test(Object o) throws Exception {
                       return matchesTag((Event) o);
                   }

                   public boolean matchesTag(Event event) {
                       // TextUtils.equals treats two null tags as equal; an event with a null
                       // payload never reaches a subscriber.
                       return TextUtils.equals(event.tag, tag) && event.obj != null;
                   }
               }).map(new Function() {
                   @Override
                   public Object apply(Object o) throws Exception {
                       return extractObj((Event) o);
                   }

                   public Object extractObj(Event event) throws Exception {
                       return event.obj;
                   }
               }).flatMap(new Function() {
                   @Override
                   public Object apply(Object o) throws Exception {
                       return castObservable(o);
                   }

                   public org.reactivestreams.Publisher<T> castObservable(Object e) throws Exception {
                       // cast fails with ClassCastException when the payload is not a clazz
                       // instance, which ends that subscriber's stream with an error, e.g.
                       // post("a", "x") seen through toObservable("a", Integer.class).
                       return Flowable.just(e).cast(clazz);
                   }
               });
    }

    /**
     * 根据当前 tag 返回一个消息的消费者
     *
     * @param tag
     * @param <T>
     * @return a T-Consumer
     */
    public <T> Consumer<T> asConsumer(final String tag) {
        // Lets the bus be passed to subscribe(...) so each emitted value is reposted under tag.
        return new Consumer<T>() {

            @Override
            public void accept(T t) {
                post(tag, t);
            }

        };
    }

    /**
     * 根据默认 tag 返回一个消息的消费者
     *
     * @param <T>
     * @return a T-Consumer
     */
    public <T> Consumer<T> asDefaultConsumer() {
        return new Consumer<T>() {

            @Override
            public void accept(T t) {
                post(defaultTag, t);
            }
        };
    }



    /**
     * Pairs a tag with its payload as the one item type carried by the relay.
     */
    private static class Event {
        String tag;
        Object obj;

        Event(String tag, Object o) {
            this.tag = tag;
            this.obj = o;
        }
    }
}
