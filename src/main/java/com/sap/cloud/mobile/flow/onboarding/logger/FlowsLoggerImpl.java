/*
 * Implements the SLF4J Logger interface by forwarding each call to a wrapped logger that callers
 * install with setLogger. Until a logger is installed, or after null is installed, every logging
 * call returns without effect, each level check returns false and getName returns an empty name,
 * so the object can be handed out and used before logging is configured. Every method runs the
 * same null check and then passes its arguments on unchanged, so message formatting, level
 * filtering and marker handling all belong to the wrapped logger.
 */
package com.sap.cloud.mobile.flow.onboarding.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

/**
 * Logger that delegates to a wrapped SLF4J logger and does nothing while none is set.
 */

public class FlowsLoggerImpl implements Logger {

    /**
     * Wrapped delegate; null until a setLogger overload runs, and each later call replaces it, so
     * messages go to whichever logger was set last.
     */
    private Logger logger;

    /**
     * Accepts null, which returns the object to its do-nothing state.
     */
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Asks LoggerFactory for the logger of the given class, so output carries that class's name;
     * the raw Class parameter accepts any class.
     */
    public void setLogger(Class clazz) {
        this.logger = LoggerFactory.getLogger(clazz);
    }

    /**
     * The single availability test that every other method calls; it checks only that the field is
     * non-null and says nothing about which levels the wrapped logger has enabled.
     */
    private boolean isLoggerAvailable() {
        boolean isLoggerAvailable = false;
        if (logger != null) {
            isLoggerAvailable = true;
        }
        return isLoggerAvailable;
    }

    @Override
    public String getName() {
        // Starts as an empty name, so callers get a non-null result when no logger is set.
        String name = "";
        if (isLoggerAvailable()) {
            name = logger.getName();
        }
        return name;
    }

    @Override
    public boolean isTraceEnabled() {
        // Starts false, so a caller that checks this before building an expensive message skips
        // the work while no logger is set.
        boolean isTraceEnabled = false;
        if (isLoggerAvailable()) {
            isTraceEnabled = logger.isTraceEnabled();
        }
        return isTraceEnabled;
    }

    @Override
    public void trace(String msg) {
        if (isLoggerAvailable()) {
            logger.trace(msg);
        }
    }

    @Override
    public void trace(String msg, Object arg) {
        if (isLoggerAvailable()) {
            logger.trace(msg, arg);
        }
    }

    /**
     * Java picks this fixed two-argument overload over the varargs one for a call such as trace("a
     * {} b {}", 1, 2), so no array is built for it.
     */
    @Override
    public void trace(String msg, Object arg, Object arg2) {
        if (isLoggerAvailable()) {
            logger.trace(msg, arg, arg2);
        }
    }

    @Override
    public void trace(String msg, Object... args) {
        // The argument array is forwarded as one array, not spread, so the wrapped logger sees the
        // same placeholders and values the caller gave.
        if (isLoggerAvailable()) {
            logger.trace(msg, args);
        }
    }

    @Override
    public void trace(String msg, Throwable t) {
        // A Throwable as the second argument selects this overload and is forwarded as the
        // exception to record, not as a placeholder value.
        if (isLoggerAvailable()) {
            logger.trace(msg, t);
        }
    }

    @Override
    public boolean isTraceEnabled(Marker marker) {
        // Marker-aware check; with no logger it returns false without looking at the marker.
        boolean isTraceEnabled = false;
        if (isLoggerAvailable()) {
            isTraceEnabled = logger.isTraceEnabled(marker);
        }
        return isTraceEnabled;
    }

    @Override
    public void trace(Marker marker, String msg) {
        if (isLoggerAvailable()) {
            // The marker is forwarded unchanged; any filtering on it happens in the wrapped
            // logger.
            logger.trace(marker, msg);
        }
    }

    @Override
    public void trace(Marker marker, String msg, Object arg) {
        if (isLoggerAvailable()) {
            logger.trace(marker, msg, arg);
        }
    }

    @Override
    public void trace(Marker marker, String msg, Object arg, Object arg2) {
        if (isLoggerAvailable()) {
            logger.trace(marker, msg, arg, arg2);
        }
    }

    @Override
    public void trace(Marker marker, String msg, Object... args) {
        if (isLoggerAvailable()) {
            logger.trace(marker, msg, args);
        }
    }

    @Override
    public void trace(Marker marker, String msg, Throwable t) {
        if (isLoggerAvailable()) {
            logger.trace(marker, msg, t);
        }
    }

    @Override
    public boolean isDebugEnabled() {
        // Debug follows the same rule as trace: false until a logger is set, then the wrapped
        // logger's answer.
        boolean isDebugEnabled = false;
        if (isLoggerAvailable()) {
            isDebugEnabled = logger.isDebugEnabled();
        }
        return isDebugEnabled;
    }

    @Override
    public void debug(String msg) {
        if (isLoggerAvailable()) {
            logger.debug(msg);
        }
    }

    @Override
    public void debug(String msg, Object arg) {
        if (isLoggerAvailable()) {
            logger.debug(msg, arg);
        }
    }

    @Override
    public void debug(String msg, Object arg, Object arg2) {
        if (isLoggerAvailable()) {
            logger.debug(msg, arg, arg2);
        }
    }

    @Override
    public void debug(String msg, Object... args) {
        // As with trace, the varargs array is forwarded as a single argument.
        if (isLoggerAvailable()) {
            logger.debug(msg, args);
        }
    }

    @Override
    public void debug(String msg, Throwable t) {
        if (isLoggerAvailable()) {
            logger.debug(msg, t);
        }
    }

    @Override
    public boolean isDebugEnabled(Marker marker) {
        // Same marker rule as the trace variant.
        boolean isDebugEnabled = false;
        if (isLoggerAvailable()) {
            isDebugEnabled = logger.isDebugEnabled(marker);
        }
        return isDebugEnabled;
    }

    @Override
    public void debug(Marker marker, String msg) {
        if (isLoggerAvailable()) {
            logger.debug(marker, msg);
        }
    }

    @Override
    public void debug(Marker marker, String msg, Object arg) {
        if (isLoggerAvailable()) {
            logger.debug(marker, msg, arg);
        }
    }

    @Override
    public void debug(Marker marker, String msg, Object arg, Object arg2) {
        if (isLoggerAvailable()) {
            logger.debug(marker, msg, arg, arg2);
        }
    }

    @Override
    public void debug(Marker marker, String msg, Object... args) {
        if (isLoggerAvailable()) {
            logger.debug(marker, msg, args);
        }
    }

    @Override
    public void debug(Marker marker, String msg, Throwable t) {
        if (isLoggerAvailable()) {
            logger.debug(marker, msg, t);
        }
    }

    @Override
    public boolean isInfoEnabled() {
        // The answer can change between calls if setLogger replaces the delegate.
        boolean isInfoEnabled = false;
        if (isLoggerAvailable()) {
            isInfoEnabled = logger.isInfoEnabled();
        }
        return isInfoEnabled;
    }

    @Override
    public void info(String msg) {
        // Messages are dropped, not queued, while no logger is set; setting one later does not
        // replay them.
        if (isLoggerAvailable()) {
            logger.info(msg);
        }
    }

    @Override
    public void info(String msg, Object arg) {
        if (isLoggerAvailable()) {
            logger.info(msg, arg);
        }
    }

    @Override
    public void info(String msg, Object arg, Object arg2) {
        if (isLoggerAvailable()) {
            logger.info(msg, arg, arg2);
        }
    }

    @Override
    public void info(String msg, Object... args) {
        if (isLoggerAvailable()) {
            logger.info(msg, args);
        }
    }

    @Override
    public void info(String msg, Throwable t) {
        if (isLoggerAvailable()) {
            logger.info(msg, t);
        }
    }

    @Override
    public boolean isInfoEnabled(Marker marker) {
        boolean isInfoEnabled = false;
        if (isLoggerAvailable()) {
            isInfoEnabled = logger.isInfoEnabled(marker);
        }
        return isInfoEnabled;
    }

    @Override
    public void info(Marker marker, String msg) {
        if (isLoggerAvailable()) {
            logger.info(marker, msg);
        }
    }

    @Override
    public void info(Marker marker, String msg, Object arg) {
        if (isLoggerAvailable()) {
            logger.info(marker, msg, arg);
        }
    }

    @Override
    public void info(Marker marker, String msg, Object arg, Object arg2) {
        if (isLoggerAvailable()) {
            logger.info(marker, msg, arg, arg2);
        }
    }

    @Override
    public void info(Marker marker, String msg, Object... args) {
        if (isLoggerAvailable()) {
            logger.info(marker, msg, args);
        }
    }

    @Override
    public void info(Marker marker, String msg, Throwable t) {
        if (isLoggerAvailable()) {
            logger.info(marker, msg, t);
        }
    }

    @Override
    public boolean isWarnEnabled() {
        // Warn follows the same false-by-default rule.
        boolean isWarnEnabled = false;
        if (isLoggerAvailable()) {
            isWarnEnabled = logger.isWarnEnabled();
        }
        return isWarnEnabled;
    }

    @Override
    public void warn(String msg) {
        if (isLoggerAvailable()) {
            logger.warn(msg);
        }
    }

    @Override
    public void warn(String msg, Object arg) {
        if (isLoggerAvailable()) {
            logger.warn(msg, arg);
        }
    }

    /**
     * These warn overloads list varargs before the two-argument form; declaration order has no
     * effect on which overload Java picks.
     */
    @Override
    public void warn(String msg, Object... args) {
        if (isLoggerAvailable()) {
            logger.warn(msg, args);
        }
    }

    @Override
    public void warn(String msg, Object arg, Object arg2) {
        if (isLoggerAvailable()) {
            logger.warn(msg, arg, arg2);
        }
    }

    @Override
    public void warn(String msg, Throwable t) {
        if (isLoggerAvailable()) {
            // Forwards the Throwable as the exception of a warn entry.
            logger.warn(msg, t);
        }
    }

    @Override
    public boolean isWarnEnabled(Marker marker) {
        boolean isWarnEnabled = false;
        if (isLoggerAvailable()) {
            isWarnEnabled = logger.isWarnEnabled(marker);
        }
        return isWarnEnabled;
    }

    @Override
    public void warn(Marker marker, String msg) {
        if (isLoggerAvailable()) {
            logger.warn(marker, msg);
        }
    }

    @Override
    public void warn(Marker marker, String msg, Object arg) {
        if (isLoggerAvailable()) {
            logger.warn(marker, msg, arg);
        }
    }

    @Override
    public void warn(Marker marker, String msg, Object arg, Object arg2) {
        if (isLoggerAvailable()) {
            logger.warn(marker, msg, arg, arg2);
        }
    }

    @Override
    public void warn(Marker marker, String msg, Object... args) {
        if (isLoggerAvailable()) {
            logger.warn(marker, msg, args);
        }
    }

    @Override
    public void warn(Marker marker, String msg, Throwable t) {
        if (isLoggerAvailable()) {
            logger.warn(marker, msg, t);
        }
    }

    @Override
    public boolean isErrorEnabled() {
        // Even errors are reported as disabled while no logger is set.
        boolean isErrorEnabled = false;
        if (isLoggerAvailable()) {
            isErrorEnabled = logger.isErrorEnabled();
        }
        return isErrorEnabled;
    }

    @Override
    public void error(String msg) {
        // Errors logged with no delegate are lost like any other level, so a failure that happens
        // before setLogger leaves no entry here.
        if (isLoggerAvailable()) {
            logger.error(msg);
        }
    }

    @Override
    public void error(String msg, Object arg) {
        if (isLoggerAvailable()) {
            logger.error(msg, arg);
        }
    }

    @Override
    public void error(String msg, Object arg, Object arg2) {
        if (isLoggerAvailable()) {
            logger.error(msg, arg, arg2);
        }
    }

    @Override
    public void error(String msg, Object... args) {
        if (isLoggerAvailable()) {
            logger.error(msg, args);
        }
    }

    @Override
    public void error(String msg, Throwable t) {
        if (isLoggerAvailable()) {
            // Forwards the Throwable so the wrapped logger can record it along with the message.
            logger.error(msg, t);
        }
    }

    @Override
    public boolean isErrorEnabled(Marker marker) {
        boolean isErrorEnabled = false;
        if (isLoggerAvailable()) {
            // Same marker rule as the other levels.
            isErrorEnabled = logger.isErrorEnabled(marker);
        }
        return isErrorEnabled;
    }

    @Override
    public void error(Marker marker, String msg) {
        if (isLoggerAvailable()) {
            logger.error(marker, msg);
        }
    }

    @Override
    public void error(Marker marker, String msg, Object arg) {
        if (isLoggerAvailable()) {
            logger.error(marker, msg, arg);
        }
    }

    @Override
    public void error(Marker marker, String msg, Object arg, Object arg2) {
        if (isLoggerAvailable()) {
            logger.error(marker, msg, arg, arg2);
        }
    }

    @Override
    public void error(Marker marker, String msg, Object... args) {
        if (isLoggerAvailable()) {
            logger.error(marker, msg, args);
        }
    }

    @Override
    public void error(Marker marker, String msg, Throwable t) {
        if (isLoggerAvailable()) {
            // Last of the marker overloads; each level repeats the same five message shapes, with
            // and without a marker.
            logger.error(marker, msg, t);
        }
    }
}
