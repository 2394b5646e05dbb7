package com.torlenor.wypz.bean;

import java.util.List;

/**
 * Live weather answered by weatherInfo: {lives:[...]}, empty for an unknown adcode.
 */
public class WatherBean {
    private List<LivesBean> lives;

    public List<LivesBean> getLives() {
        return lives;
    }

    public static class LivesBean {
        private String weather;
        private String temperature;

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
