package com.eltevo.saaswebview.fingerLock.base;

/**
 * What a fingerprint identification tells its callers.
 */
public abstract class BaseFingerprint {

    public interface FingerprintIdentifyListener {
        void onSucceed();

        /** A finger that is not enrolled; availableTimes tries are left. */
        void onNotMatch(int availableTimes);

        /** The identification ended without a match: tries used up, or the device locked it. */
        void onFailed(boolean isDeviceLocked);

        /** The device refused to start, locked after too many failures. */
        void onStartFailedByDeviceLocked();
    }

    public interface FingerprintIdentifyExceptionListener {
        void onCatchException(Throwable exception);
    }
}
