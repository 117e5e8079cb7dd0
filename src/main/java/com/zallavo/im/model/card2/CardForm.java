/*
 * Gson-mapped body block of a work-portal card, filled from JSON keys that often differ from the
 * field names, such as "msgtotal" into total and "tcolor" into color. It nests TextSpec and
 * AlignedTextSpec lists and one SourcedLink. Values stay as raw strings, so any parsing of size,
 * color or ratio is left to the code that reads them.
 */
package com.zallavo.im.model.card2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description 卡片表单
 */

public class CardForm {

    /**
     * Kept as a String, so a count sent as a JSON number or a text must be parsed by the reader.
     */
    @SerializedName("msgtotal")
    protected String total;
    @SerializedName("title")
    protected String title;
    @SerializedName("tcolor")
    protected String color;
    @SerializedName("fontsize")
    protected String size;

    /**
     * Fields are protected, so subclasses in this package tree can read them directly as well as
     * through the getters.
     */
    @SerializedName("notice")
    protected String notice;
    /**
     * Null when the JSON has no "long_text" key; Gson does not substitute an empty list.
     */
    @SerializedName("long_text")
    protected List<TextSpec> longTexts;

    @SerializedName("short_text")
    protected List<AlignedTextSpec> shortTexts;

    /**
     * The "image" key maps to a single SourcedLink object, not a list, so a JSON array under this
     * key would not fit this type.
     */
    @SerializedName("image")
    protected SourcedLink images;

    @SerializedName("url")
    protected String url;

    /**
     * Read from "sratio" as text; nothing here checks or converts its format.
     */
    @SerializedName("sratio")
    protected String sratio;

    /**
     * Has a getter but no setter, so in the shown code only Gson, which writes fields by
     * reflection, fills it.
     */
    @SerializedName("label")
    protected String label;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public List<TextSpec> getLongTexts() {
        return longTexts;
    }

    public void setLongTexts(List<TextSpec> longTexts) {
        this.longTexts = longTexts;
    }

    public List<AlignedTextSpec> getShortTexts() {
        return shortTexts;
    }

    public void setShortTexts(List<AlignedTextSpec> shortTexts) {
        this.shortTexts = shortTexts;
    }

    public SourcedLink getImages() {
        return images;
    }

    public void setImages(SourcedLink images) {
        this.images = images;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSratio() {
        return sratio;
    }

    public void setSratio(String sratio) {
        this.sratio = sratio;
    }

    public String getLabel() {
        return label;
    }
}
