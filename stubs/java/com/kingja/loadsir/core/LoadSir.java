/*
 * Stand-in for LoadSir's LoadSir (com.kingja.loadsir; not served by Maven Central). Holds the
 * states built once at start (Builder.commit) and wraps a page's content so those states can be
 * swapped in (register). Written from this project's callers.
 */
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadSir {
    private static volatile LoadSir defaultInstance;

    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        this.callbacks = Collections.unmodifiableList(new ArrayList<>(builder.callbacks));
        this.defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        LoadSir instance = defaultInstance;
        if (instance == null) {
            synchronized (LoadSir.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LoadSir(new Builder());
                }
                instance = defaultInstance;
            }
        }
        return instance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** Wraps the target (a View inside a parent, or an Activity's content) and shows the default state. */
    public LoadService<Object> register(Object target, Callback.OnReloadListener onReloadListener) {
        LoadService<Object> service = new LoadService<>(target, onReloadListener, callbacks);
        if (defaultCallback != null) {
            service.showCallback(defaultCallback);
        } else {
            service.showSuccess();
        }
        return service;
    }

    public LoadService<Object> register(Object target) {
        return register(target, null);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            this.defaultCallback = callback;
            return this;
        }

        /** Makes this the instance getDefault() returns. */
        public void commit() {
            synchronized (LoadSir.class) {
                defaultInstance = new LoadSir(this);
            }
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
