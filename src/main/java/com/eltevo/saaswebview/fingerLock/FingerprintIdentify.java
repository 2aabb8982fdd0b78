/*
 * Wraps FingerprintManager behind a start and cancel pair and three availability checks. The
 * constructor looks up the manager only on API 23 or later; if that step is skipped or fails,
 * manager stays null and every check returns false. startIdentify cancels any running session,
 * then runs a new one whose callbacks count misses against maxTimes and report through the
 * listener. Each session keeps its own CancellationSignal, and callbacks of a cancelled session
 * are dropped, so a newer start or cancelIdentify silences the older session. Platform exceptions
 * go to the optional exception listener and end as false or onFailed(false).
 */
package com.eltevo.saaswebview.fingerLock;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.eltevo.saaswebview.fingerLock.base.BaseFingerprint;

/**
 * Fingerprint checks on the platform's FingerprintManager: whether the device has a sensor and an
 * enrolled finger, and an identification that allows a number of tries. Exceptions from the
 * platform go to the exception listener.
 */
public class FingerprintIdentify {
    /**
     * Null below API 23 or when the lookup threw; the checks guard for this, and startIdentify
     * reaches authenticate only after isFingerprintEnable has proved it non-null.
     */
    private FingerprintManager manager;
    private final BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener;
    /**
     * The signal of the latest session, or null when none was started or cancelIdentify cleared
     * it.
     */
    private CancellationSignal cancellationSignal;

    public FingerprintIdentify(Context context) {
        this(context, null);
    }

    public FingerprintIdentify(Context context, BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            } catch (Throwable e) {
                onException(e);
            }
        }
    }

    /**
     * With no listener the exception is dropped without a trace.
     */
    private void onException(Throwable e) {
        if (exceptionListener != null) {
            exceptionListener.onCatchException(e);
        }
    }

    public boolean isHardwareEnable() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (Throwable e) {
            onException(e);
            return false;
        }
    }

    public boolean isRegisteredFingerprint() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (Throwable e) {
            onException(e);
            return false;
        }
    }

    public boolean isFingerprintEnable() {
        return isHardwareEnable() && isRegisteredFingerprint();
    }

    /**
     * Starts an identification that ends at a match, or after maxTimes fingers that do not match
     * (onNotMatch for each but the last, then onFailed). A running identification is cancelled.
     */
    public void startIdentify(final int maxTimes, final BaseFingerprint.FingerprintIdentifyListener listener) {
        // Runs first so that an older session's callbacks see their signal cancelled and return
        // early.
        cancelIdentify();
        if (!isFingerprintEnable()) {
            // Reported synchronously, before any session starts, and as a plain failure rather
            // than a lockout.
            listener.onFailed(false);
            return;
        }
        // Kept in a final local so each callback checks its own session's signal, not whatever
        // cancellationSignal points to later.
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        try {
            manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                // Counts misses in this session only; each startIdentify creates a new callback
                // that starts again at 0.
                private int failures;

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (!signal.isCanceled()) {
                        listener.onSucceed();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (signal.isCanceled()) {
                        return;
                    }
                    // With maxTimes 3, the first miss gives onNotMatch(2), the second
                    // onNotMatch(1), and the third cancels and calls onFailed(false). With
                    // maxTimes 0 or less, the first miss fails at once.
                    failures++;
                    if (failures < maxTimes) {
                        listener.onNotMatch(maxTimes - failures);
                    } else {
                        // Cancelling ends this session, so any later callback from it returns
                        // early.
                        signal.cancel();
                        listener.onFailed(false);
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (signal.isCanceled()) {
                        return;
                    }
                    boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                    // A lockout before any miss in this session is reported as a start refused by
                    // the device; after misses it becomes onFailed(true). Every other error gives
                    // onFailed(false).
                    if (locked && failures == 0) {
                        listener.onStartFailedByDeviceLocked();
                    } else {
                        listener.onFailed(locked);
                    }
                }
            }, null);
        } catch (Throwable e) {
            onException(e);
            // authenticate threw, so no session runs, but the caller still gets exactly one
            // failure.
            listener.onFailed(false);
        }
    }

    public void cancelIdentify() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
