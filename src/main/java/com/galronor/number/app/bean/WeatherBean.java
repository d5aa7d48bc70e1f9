package com.galronor.number.app.bean;

import org.json.JSONObject;

/**
 * The weather service's "weatherinfo" object: the weather text and its day (img2) and night (img1)
 * icon file names.
 */
public class WeatherBean {
    private String weather;
    private String img1;
    private String img2;

    public WeatherBean(JSONObject weatherinfo) {
        // optString gives an empty string for a missing key, so these getters never return null.
        weather = weatherinfo.optString("weather");
        img1 = weatherinfo.optString("img1");
        img2 = weatherinfo.optString("img2");
    }

    public String getWeather() {
        return weather;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }
}
