/*
 * Provides one process-wide ServiceManager, created when the class initializes, which builds the
 * application, download and contact services once and shares them with all callers. The download
 * and contact constructors read SmartBoxApplication, so that application must be ready before
 * Instance is first used.
 */
package com.eltevo.smartbox.service.aidl;

import com.eltevo.smartbox.aidl.ApplicationService;
import com.eltevo.smartbox.aidl.ChannelService;
import com.eltevo.smartbox.aidl.CommonService;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.DownloadService;
import com.eltevo.smartbox.aidl.ServiceManager;

public class ServiceManagerImpl implements ServiceManager {

    private static ServiceManager _instance = new ServiceManagerImpl();

    public static ServiceManager Instance() {
        return _instance;
    }

    private DownloadService downloadService;

    private ApplicationService appService;

    private ContactService contactService;

    private ServiceManagerImpl() {
        appService = new ApplicationServiceImpl();
        downloadService = new DownloadServiceImpl();
        contactService = new ContactServiceImpl();
    }

    @Override
    public CommonService getCommonService() {
        // Each call gets its own CommonServiceImpl, so request ids and the response queue are not
        // shared between callers.
        return new CommonServiceImpl();
    }

    @Override
    public ApplicationService getApplicationService() {
        return appService;
    }

    @Override
    public DownloadService getDownloadService() {
        return downloadService;
    }

	@Override
	public ChannelService getChannelService(String address) {

		return null;
	}
    
	@Override
	public ContactService getContactService() {
	    return contactService;
	}

}
