package com.torlenor.wypz.bean;

/**
 * Body of one industry news item answered by getnewsInfo.htm; content is HTML.
 */
public class ZixunInfoBean {
    private String content;

    public String getContent() {
        return content;
    }
}
