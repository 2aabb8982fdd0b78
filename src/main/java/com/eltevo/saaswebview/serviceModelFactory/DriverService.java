/*
 * Answers device queries from the page synchronously through Content. get reports the platform as
 * android and ignores its argument. getFingerprintInfo returns the two fingerprint checks of the
 * SaasLockManager singleton.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.util.Log;

import com.eltevo.saaswebview.component.SaasLockManager;
import com.eltevo.saaswebview.dataInfo.FingerPrintInfo;
import com.eltevo.saaswebview.serviceModelFactory.dealExceptions.DriverInfo;

public class DriverService extends Service {

    public ServiceResult get(String data) throws Exception {
        DriverInfo info = new DriverInfo();
        info.setPlatform("android");
        return Content(info);
    }

    public ServiceResult getFingerprintInfo(String data) {
        Log.i("lockTest", "getFingerprintInfo: 进入到检测指纹服务");
        SaasLockManager lockManager = SaasLockManager.getInstance();
        FingerPrintInfo info = new FingerPrintInfo();
        info.setSet(lockManager.checkIsRegisterFingerPrint());
        info.setSupport(lockManager.checkCanUseFingerPrintHard());
        return Content(info);
    }
}
