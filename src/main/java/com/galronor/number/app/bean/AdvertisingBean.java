/*
 * Holds one set of advertising settings read from a JSON object into twelve string fields: image
 * and page links, on/off flags for the splash ad and the large ad, how each ad's link is opened,
 * an app id and a forced-update link. The constructor fills every field in one pass. The getters
 * and setters then expose the values unchanged. The flag values keep the "1"/"0" text of the field
 * notes and are never turned into numbers here, so callers compare them as strings.
 */
package com.galronor.number.app.bean;

import com.galronor.number.app.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 类描述：广告信息
 */
public class AdvertisingBean {
    /**
     * ad_img_url : 图片链接地址
     * web_url : 广告页面
     * start_ad_status : 开屏广告状态-- 1:开启0:关闭
     * ad_url : app大广告页面跳转链接
     * start_ad_url : 开屏广告页面跳转链接
     * force_update_url : 更新地址， 强制更新使用， 默认为空
     * start_ad_img_url : 开屏广告图片链接地址
     * start_ad_go_type : 开屏广告内要跳转到的地址类型 1：外部浏览器, 0: app内置浏览器
     * app_id : 屏广告内跳转地址 App id
     * ad_go_type : 大广告页面地址跳转类型- 1：外部浏览器 0: app内置浏览器
     * status : 状态 1链接有效0链接无效
     * ad_status : 大广告状态 1 开启,0：关闭
     */

    private String ad_img_url;
    private String web_url;
    private String start_ad_status;
    private String ad_url;
    private String start_ad_url;
    private String force_update_url;
    private String start_ad_img_url;
    private String start_ad_go_type;
    private String app_id;
    private String ad_go_type;
    private String status;
    private String ad_status;

    /**
     * Each key is read through JsonUtil with "" passed as the fallback argument, and the JSON key
     * names match the field names one to one.
     */
    public AdvertisingBean(JSONObject bean) {
        // A null object returns before any field is set, so every field stays null rather than "",
        // and callers of the getters may see either value.
        if (bean == null) {
            return;
        }
        // If a key is added or renamed in the response, it needs a field here, a read line in this
        // constructor and a getter/setter pair.
        this.ad_img_url = JsonUtil.getStringValueByKeyForJSON(bean, "ad_img_url", "");
        this.web_url = JsonUtil.getStringValueByKeyForJSON(bean, "web_url", "");
        this.start_ad_status = JsonUtil.getStringValueByKeyForJSON(bean, "start_ad_status", "");
        this.ad_url = JsonUtil.getStringValueByKeyForJSON(bean, "ad_url", "");
        this.start_ad_url = JsonUtil.getStringValueByKeyForJSON(bean, "start_ad_url", "");
        this.force_update_url = JsonUtil.getStringValueByKeyForJSON(bean, "force_update_url", "");
        this.start_ad_img_url = JsonUtil.getStringValueByKeyForJSON(bean, "start_ad_img_url", "");
        this.start_ad_go_type = JsonUtil.getStringValueByKeyForJSON(bean, "start_ad_go_type", "");
        this.app_id = JsonUtil.getStringValueByKeyForJSON(bean, "app_id", "");
        this.ad_go_type = JsonUtil.getStringValueByKeyForJSON(bean, "ad_go_type", "");
        this.status = JsonUtil.getStringValueByKeyForJSON(bean, "status", "");
        this.ad_status = JsonUtil.getStringValueByKeyForJSON(bean, "ad_status", "");
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    /**
     * Setters overwrite whatever the JSON gave without any check, so a value set here is not
     * limited to the "1"/"0" codes listed in the field notes.
     */
    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getStart_ad_status() {
        return start_ad_status;
    }

    public void setStart_ad_status(String start_ad_status) {
        this.start_ad_status = start_ad_status;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getStart_ad_url() {
        return start_ad_url;
    }

    public void setStart_ad_url(String start_ad_url) {
        this.start_ad_url = start_ad_url;
    }

    public String getForce_update_url() {
        return force_update_url;
    }

    public void setForce_update_url(String force_update_url) {
        this.force_update_url = force_update_url;
    }

    public String getStart_ad_img_url() {
        return start_ad_img_url;
    }

    public void setStart_ad_img_url(String start_ad_img_url) {
        this.start_ad_img_url = start_ad_img_url;
    }

    public String getStart_ad_go_type() {
        return start_ad_go_type;
    }

    public void setStart_ad_go_type(String start_ad_go_type) {
        this.start_ad_go_type = start_ad_go_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getAd_go_type() {
        return ad_go_type;
    }

    public void setAd_go_type(String ad_go_type) {
        this.ad_go_type = ad_go_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAd_status() {
        return ad_status;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }
}
