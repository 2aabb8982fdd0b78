package com.eltevo.smartbox.aidl;

/**
 * server manager
 *
 */
public interface ServiceManager {

    /**
     * get common service
     *
     * @return common service
     */
    CommonService getCommonService();

    /**
     * get downloadservice
     *
     * @return download service
     */
    DownloadService getDownloadService();

    /**
     * get contactservice
     *
     * @return contact service
     */
    ContactService getContactService();

    /**
     * get channelservice by typeName
     *
     * @param typeName channel type
     *
     * @return {@link ChannelService}
     */
    ChannelService getChannelService(String typeName);

    /**
     * getApplicationService
     *
     * @return {@link ApplicationService}
     */
    ApplicationService getApplicationService();

}
