/*
 * Mutable article record with setters for a parser to fill. Because it is Serializable, it can be
 * passed as the "bean" extra, which NewsInfoActivity reads and shows in its WebView.
 */
package com.torlenor.wypz.bean;

import java.io.Serializable;

/**
 * One banner article, read from news.json with fastjson; content is HTML.
 */
public class NewsList implements Serializable {
    private String title;
    private String time;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
