// Stand-in for the AndroidEventBus library: calls the tagged @Subscriber methods on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length <= 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event, final String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, tag);
                }
            });
        }
    }

    private void deliver(Object event, String tag) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers.keySet());
        }
        for (Object target : targets) {
            List<Method> methods;
            synchronized (this) {
                methods = subscribers.get(target);
            }
            if (methods == null) continue; // unregistered by an earlier handler
            for (Method m : methods) {
                if (!m.getAnnotation(Subscriber.class).tag().equals(tag)) continue;
                Class<?>[] params = m.getParameterTypes();
                try {
                    if (params.length == 0) {
                        m.invoke(target);
                    } else if (params[0] == int.class ? event instanceof Integer : params[0].isInstance(event)) {
                        m.invoke(target, event);
                    }
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
