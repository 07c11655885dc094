/*
 * Stand-in for WFC's com.ms.wfc.core.EventHandler: a delegate built from a target and a method
 * name. The named method, private or not, takes (Object sender, Event e) and is called through
 * reflection; subclasses for other event types pass that type on.
 */
package com.ms.wfc.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EventHandler {
    private final Object target;
    private final Method method;

    public EventHandler(Object target, String methodName) {
        this(target, methodName, Event.class);
    }

    protected EventHandler(Object target, String methodName, Class<? extends Event> eventType) {
        this.target = target;
        Method found = null;
        for (Class<?> c = target.getClass(); c != null && found == null; c = c.getSuperclass()) {
            try {
                found = c.getDeclaredMethod(methodName, Object.class, eventType);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        if (found == null)
            throw new IllegalArgumentException("No method " + methodName + " in " + target.getClass());
        found.setAccessible(true);
        method = found;
    }

    public void invoke(Object sender, Event e) {
        try {
            method.invoke(target, sender, e);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            throw new RuntimeException(cause);
        }
    }
}
