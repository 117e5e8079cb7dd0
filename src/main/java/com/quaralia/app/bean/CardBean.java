/*
 * Serializable holder with public fields, all strings except the int order, which defaults to 0.
 */
package com.quaralia.app.bean;

import java.io.Serializable;

/**
 * 首页卡片
 */
public class CardBean implements Serializable {
    public String id;
    public String title;
    public String iconurl;
    public String pageurl;
    public String heightunit;
    public String maxheight;
    public String mark;
    public String nativetag;
    public int order;
}
