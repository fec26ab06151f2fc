/*
 * Mutable holder for the settings that NetworkConfig parses from JSON with Gson: a remote config
 * URL, a list of API key records and a share icon URL. Gson fills the fields directly, so the
 * empty-string guard in the URL setter applies only to calls made in code.
 */
package net.calrorex.compass.constant;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper class on top of props values
 * 用于保存读取的配置数据
 */
public class Configuration {
    //保存配置文件的URL
    private String configRemoteUrl;

    public String getConfigRemoteUrl() {
        return configRemoteUrl;
    }

    public void setConfigRemoteUrl(String configRemoteUrl) {
        // A null or empty URL is ignored and the previous value stays in place.
        if(isValid(configRemoteUrl))
        this.configRemoteUrl = configRemoteUrl;
    }

    private boolean isValid(String str) {
        return !TextUtils.isEmpty(str);
    }

    private List<ApiKeyInfo> apiKeys;

    public List<ApiKeyInfo> getApiKeys() {
        return apiKeys;
    }

    public void setApiKeys(List<ApiKeyInfo> apiKeys) {
        this.apiKeys = apiKeys;
    }
    //分享时用到的icon图标地址
    private String appShareIconUrl;

    public String getAppShareIconUrl() {
        return appShareIconUrl;
    }

    public void setAppShareIconUrl(String appShareIconUrl) {
        this.appShareIconUrl = appShareIconUrl;
    }

    /**
     * Copies the icon URL and the key list but not the remote URL. The existing list is cleared
     * and refilled in place, so a list handed to setApiKeys is emptied too. A null source list
     * leaves an empty list, never null.
     */
    protected synchronized void copy(Configuration config) {
        setAppShareIconUrl(config.getAppShareIconUrl());
        if (apiKeys != null) {
            apiKeys.clear();
        } else {
            apiKeys = new ArrayList<>();
        }
        if (config.getApiKeys() != null) {
            apiKeys.addAll(config.getApiKeys());
        }
    }
}
