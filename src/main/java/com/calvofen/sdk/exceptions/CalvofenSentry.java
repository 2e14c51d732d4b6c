/*
 * Forwards exceptions to an optional sentry class that is loaded by name through reflection. The
 * constructor tries to build that class with the Context and then to find its
 * onException(Throwable) method. When either step fails, the matching field stays null.
 * onException then calls the found method on the built object, and does nothing while either field
 * is null, so the SDK runs whether or not the module is present.
 */
package com.calvofen.sdk.exceptions;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CalvofenSentry implements ExceptionListener {

    private static final String TAG = CalvofenSentry.class.getSimpleName();
    private static final String CLASS = "com.calvofen.sentry.CalvofenSentry";
    private static final String METHOD = "onException";

    private Object sentry;
    private Method onException;

    private CalvofenSentry() {

    }

    public CalvofenSentry(Context context) {
        this();

        sentry = getCalvofenSentry(context);

        //we got a version
        if (null != sentry) {
            onException = getOnException(sentry);
        }

        Log.d(TAG, "CalvofenSentry: sentry := " + sentry);
        Log.d(TAG, "CalvofenSentry: onException := " + onException);
    }
    
    /**
     * getDeclaredMethod only sees methods declared on the loaded class itself, not inherited ones.
     * A missing method yields null after the stack trace is printed.
     */
    private Method getOnException(Object sentry) {
        try {
            return sentry.getClass().getDeclaredMethod(METHOD, Throwable.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    // the sentry module is optional, so it is only reached through reflection
    private static Object getCalvofenSentry(Context context) {
        try {
            return Class.forName(CLASS).getDeclaredConstructor(Context.class).newInstance(context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onException(Throwable t) {

        try {
            if (null != sentry && null != onException) {
                // An exception thrown inside the target method arrives wrapped in
                // InvocationTargetException and is printed, not rethrown to the caller.
                onException.invoke(sentry, t);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
