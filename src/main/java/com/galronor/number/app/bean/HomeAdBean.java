package com.galronor.number.app.bean;

/**
 * A banner item on the Run tab; url is a page under the app's assets, or null for none.
 */
public class HomeAdBean {
    private String title;
    private String url;

    /**
     * Both values are fixed once built; there are no setters.
     */
    public HomeAdBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
