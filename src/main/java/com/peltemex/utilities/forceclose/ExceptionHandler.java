/*
 * Must be constructed before it is installed as the default handler: the constructor captures the
 * current default, so building it afterwards would make it chain to itself.
 */
package com.peltemex.utilities.forceclose;

import android.app.Activity;

import com.peltemex.utilities.analytics.Tracking;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs an uncaught exception's stack trace to the crash log, then hands the exception to the
 * handler that was installed before this one (which usually ends the process).
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Tracking tracking;
    private final Thread.UncaughtExceptionHandler previous;

    /**
     * The activity is not used.
     */
    public ExceptionHandler(Activity activity, Tracking tracking) {
        this.tracking = tracking;
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        // printStackTrace writes the class name, message, frames and causes, so the logged text is
        // the full trace.
        throwable.printStackTrace(new PrintWriter(trace));
        tracking.LogException(trace.toString());
        if (previous != null)
            previous.uncaughtException(thread, throwable);
    }
}
