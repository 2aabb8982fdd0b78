/*
 * Static wrappers that send every read and write of SaasConfigBean rows through the greenDAO
 * session held by the AppContext singleton, with configUrl used as the row key for deletes. Each
 * call fetches the session afresh, so AppContext must have created its DAO session before any
 * method here runs.
 */
package com.eltevo.saaswebview.dao;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.http.obj.SaasConfigBean;

import greendao.SaasConfigBeanDao;

import java.util.List;

public class ConfigDao {
    public static void insertConfig(SaasConfigBean saasConfigBean){
        // insertOrReplace overwrites a row that already has the same key instead of failing on a
        // duplicate.
        AppContext.getInstance().getDaoSession().getSaasConfigBeanDao().insertOrReplace(saasConfigBean);
    }
    public static void deleteConfig(String configUrl){
        AppContext.getInstance().getDaoSession().getSaasConfigBeanDao().deleteByKey(configUrl);
    }
    public static void updateConfig(SaasConfigBean saasConfigBean){
        AppContext.getInstance().getDaoSession().getSaasConfigBeanDao().update(saasConfigBean);
    }
    /**
     * Returns a list, empty when nothing matches, rather than a single bean.
     */
    public static List<SaasConfigBean> queryConfig(String configUrl){
       return AppContext.getInstance().getDaoSession().getSaasConfigBeanDao().queryBuilder().where(SaasConfigBeanDao.Properties.ConfigUrl.eq(configUrl)).list();
    }
    public static List<SaasConfigBean> queryAll(){
        return AppContext.getInstance().getDaoSession().getSaasConfigBeanDao().loadAll();
    }
}
