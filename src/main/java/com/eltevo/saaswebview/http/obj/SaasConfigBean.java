package com.eltevo.saaswebview.http.obj;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A saved server config: the server's config URL (the key), the name the user gave it, and the
 * config JSON. Stored with greenDAO (greendao.SaasConfigBeanDao).
 */
@Entity
public class SaasConfigBean {
    @Id
    private String configUrl;
    private String name;
    private String config;

    public SaasConfigBean() {
    }

    public SaasConfigBean(String configUrl, String name, String config) {
        this.configUrl = configUrl;
        this.name = name;
        this.config = config;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
