/*
 * Holds a server-sent application card, with header, body, footer rows, input fields and action
 * buttons, and converts it between org.json objects, Gson-mapped nested classes and an Android
 * Parcel. fromJson reads flat string and number keys directly. It reads each nested part through
 * optString, which yields JSON text whether the key holds an object or a string, and hands that
 * text to the shared Gson instance. toJson writes the same keys back, with nested parts as Gson
 * strings, so the two methods round-trip each other. The raw input is kept in originJson, and the
 * Parcel path stores only that string and rebuilds this class's fields by running fromJson again.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端应用消息
 */
@Keep
public class KKActionAttachmentElement extends KKElement implements Parcelable {
    /**
     * Wraps a title in square brackets for the preview, so a head text of "Approval" becomes
     * "[Approval]".
     */
    private static final String SUMMARY_FORMAT = "[%s]";

    /**
     * 子类重写该方法来获取当前元素类型
     *
     * @return attachment
     */
    @Override
    public KKElemType getType() {
        // Every instance reports the attachment type, whatever its content.
        return KKElemType.attachment;
    }

    /**
     * 消息id
     */
    private String id;

    /**
     * 文本模式下显示的提示文字
     */
    private String value;

    /**
     * 消息卡片点击跳转到某个网页
     */
    private String url;

    /**
     * Server-provided preview text; when it is non-empty, getSummary returns it as is and ignores
     * head and body.
     */
    private String summary;

    /**
     * funcType and funcData are read from and written to keys of the same name as plain strings,
     * and are exposed only through getters, with no setters.
     */
    private String funcType;

    private String funcData;

    /**
     * head主体
     */
    private Head head;

    /**
     * body主体
     */
    private Body body;

    /**
     * Footer rows parsed by Gson from the "footer" key; null when the key is missing, because Gson
     * returns null for the empty string that optString yields.
     */
    private List<Footer> footer;

    /**
     * 显示为输入形式，接受多个输入
     */
    private List<Fields> fields;

    /**
     * 网页内嵌
     */
    private String murl;

    /**
     * fields里输入框对应的按钮action
     */
    private List<Action> action;

    /**
     * avatartype is read with optInt, so a missing or non-numeric value becomes 0.
     */
    public int getAvatartype() {
        return avatartype;
    }

    public void setAvatartype(int avatartype) {
        this.avatartype = avatartype;
    }

    /**
     * 点击头像跳转类型
     */
    private int avatartype;

    /**
     * Text of the JSON object last passed to fromJson. It is the only state written to a Parcel,
     * so changes made through setters after parsing, or on an element built without fromJson, do
     * not survive a Parcel trip.
     */
    private String originJson;

    public String getOriginJson() {
        return originJson;
    }

    /**
     * JSONObject转对象
     *
     * @param json json
     * @throws JSONException .
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Shared Gson instance; its configuration decides how the nested classes below map to
        // JSON.
        final Gson gson = GsonHolder.gson;
        // Type tokens keep the element type of the generic lists, which List.class would lose to
        // erasure, so Gson builds Action and Footer objects rather than generic maps.
        Type actionListType = new TypeToken<ArrayList<Action>>() {
        }.getType();

        Type footerListType = new TypeToken<ArrayList<Footer>>() {
        }.getType();
        // optString returns an empty string for a missing key, so these string fields end up
        // non-null after parsing; a JSON without "url" leaves url as "".
        id = json.optString("id");
        value = json.optString("value");
        url = json.optString("url");
        summary = json.optString("summary");
        funcType = json.optString("funcType");
        funcData = json.optString("funcData");
        avatartype = json.optInt("avatartype");
        murl = json.optString("murl");
        // optString gives the nested object's JSON text, or the string itself if the server sent
        // it as a string. Gson then parses that text and returns null for the empty string of a
        // missing key, so head, body, footer and action may each be null.
        head = gson.fromJson(json.optString("head"), Head.class);
        body = gson.fromJson(json.optString("body"), Body.class);
        footer = gson.fromJson(json.optString("footer"), footerListType);
        action = gson.fromJson(json.optString("action"), actionListType);

        // Set before the fields loop, so a runtime exception thrown from that loop still leaves
        // the raw text stored for writeToParcel.
        originJson = json.toString();

        // fields is parsed entry by entry rather than as a typed list, so each raw entry stays
        // available for checking which keys it contains. A missing key gives null here and leaves
        // fields untouched, so on a new element it stays null.
        JsonArray jsonElements = gson.fromJson(json.optString("fields"), JsonArray.class);
        if (jsonElements != null) {
            fields = new ArrayList<>();
            for (JsonElement jsonElement : jsonElements) {
                // Each array entry must be a JSON object, because getAsJsonObject on the next line
                // throws IllegalStateException for any other element type.
                Fields curFields = gson.fromJson(jsonElement.toString(), Fields.class);
                JsonElement inputElement = jsonElement.getAsJsonObject().get("input");
                // Input.expand starts as true and Gson keeps that default when the key is absent,
                // so the parsed flag alone can't tell "absent" from "true". hasExpand records
                // whether the key was actually sent: for {"input":{"type":"text"}}, expand is true
                // and hasExpand is false. An object under "input" always makes Gson create the
                // Input, so getInput is non-null here.
                if (inputElement != null && inputElement.isJsonObject()) {
                    boolean hasExpand = inputElement.getAsJsonObject().has("expand");
                    curFields.getInput().setHasExpand(hasExpand);
                }
                fields.add(curFields);
            }
        }
    }

    /**
     * Chooses preview text in priority order: a non-empty summary, then the bracketed head.text,
     * then the body, and an empty string when body is null. Example: with summary "" and head
     * null, a body with title "" and content "Hi" gives "Hi", and a title of "Leave" gives
     * "[Leave]". The choice is then passed with a fixed fallback label to
     * StringUtils.emptyToDefault.
     */
    @Override
    public String getSummary() {
        String sumStr;
        if (!TextUtils.isEmpty(summary)) {
            sumStr = summary;
        } else if (head != null && !TextUtils.isEmpty(head.text)) {
            sumStr = String.format(SUMMARY_FORMAT,
                    head.text);
        } else {
            if (body == null) {
                sumStr = "";
            } else {
                // Without a title, content is used unbracketed; it may be null, and is passed on
                // unchanged in that case.
                sumStr = TextUtils.isEmpty(body.title) ? body.content : String.format(SUMMARY_FORMAT,
                        body.title);
            }
        }
        return StringUtils.emptyToDefault(sumStr, "[应用消息]");
    }

    /**
     * 对象转JSONObject
     *
     * @return JSONObject
     * @throws JSONException .
     */
    @Override
    public JSONObject toJson() throws JSONException {
        // Mirrors fromJson: head, body, fields, footer and action are stored as JSON strings made
        // by Gson, not as nested objects, which is the form fromJson reads back through optString.
        // gson.toJson of a null part gives the text "null", which Gson parses back to null.
        final JSONObject json = new JSONObject();
        final Gson gson = GsonHolder.gson;

        // JSONObject.put with a null value removes the key, so a null id, value, url or murl is
        // left out and comes back as an empty string after fromJson.
        json.put("id", id)
                .put("value", value)
                .put("url", url)
                .put("funcType", funcType)
                .put("funcData", funcData)
                .put("summary", summary)
                .put("avatartype", avatartype)
                .put("head", gson.toJson(head))
                .put("body", gson.toJson(body))
                .put("fields", gson.toJson(fields))
                .put("footer", gson.toJson(footer))
                .put("murl", murl)
                .put("action", gson.toJson(action));
        // The "tip" key is always added with a fixed text; fromJson never reads it back.
        json.put("tip", "<MOB_ONLY>");
        return json;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters that return this allow chaining. None of the setters update originJson, so their
     * changes are lost when the element passes through a Parcel.
     */
    public KKActionAttachmentElement setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMurl() {
        return murl;
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }

    public String getId() {
        return id;
    }

    /**
     * Lists only id, value, url and the nested parts; summary, funcType, funcData, murl and
     * avatartype are left out.
     */
    @Override
    public String toString() {
        return "KKActionAttachmentElement{" +
                "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", url='" + url + '\'' +
                ", head=" + head +
                ", body=" + body +
                ", fields=" + fields +
                ", action=" + action +
                ", footer=" + footer +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Head getHead() {
        return head;
    }

    public KKActionAttachmentElement setHead(Head head) {
        this.head = head;
        return this;
    }

    public Body getBody() {
        return body;
    }

    public KKActionAttachmentElement setBody(Body body) {
        this.body = body;
        return this;
    }

    public List<Footer> getFooter() {
        return footer;
    }

    public KKActionAttachmentElement setFooter(List<Footer> footer) {
        this.footer = footer;
        return this;
    }

    public List<Fields> getFields() {
        return fields;
    }

    public void setFields(List<Fields> fields) {
        this.fields = fields;
    }

    public List<Action> getAction() {
        return action;
    }

    public void setAction(List<Action> action) {
        this.action = action;
    }

    public String getFuncType() {
        return funcType;
    }

    public String getFuncData() {
        return funcData;
    }

    /**
     * No-argument constructor for callers that fill the element through fromJson or the setters.
     */
    public KKActionAttachmentElement() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the raw JSON is written, and the receiving side rebuilds this class's fields from
        // it. Transient state such as the error, loading and selection flags or a file's local
        // path is not carried.
        dest.writeString(this.originJson);
    }

    /**
     * Rebuilds the element by reparsing originJson. A null string, as written by an element never
     * filled through fromJson, returns early and leaves every field at its default.
     */
    protected KKActionAttachmentElement(Parcel in) {
        this.originJson = in.readString();

        if (this.originJson == null) {
            return;
        }
        // Only JSONException is caught. If the text is not a valid JSON object, the exception is
        // printed and swallowed and the element comes back with just originJson set. Gson's
        // unchecked exceptions propagate.
        try {
            fromJson(new JSONObject(this.originJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parcelable factory required by Android; createFromParcel delegates to the reparsing
     * constructor.
     */
    public static final Creator<KKActionAttachmentElement> CREATOR = new Creator<KKActionAttachmentElement>() {
        @Override
        public KKActionAttachmentElement createFromParcel(Parcel source) {
            return new KKActionAttachmentElement(source);
        }

        @Override
        public KKActionAttachmentElement[] newArray(int size) {
            return new KKActionAttachmentElement[size];
        }
    };

    /**
     * Card header parsed by Gson. The JSON key "tcolor" is exposed through getColor and setColor,
     * and toString labels it color; the text key feeds getSummary.
     */
    @Keep
    public static class Head {
        public String getColor() {
            return tcolor;
        }

        @SerializedName("bgcolor")
        private String bgcolor;

        @SerializedName("tcolor")
        private String tcolor;

        @SerializedName("text")
        private String text;

        public Head setColor(String tcolor) {
            this.tcolor = tcolor;
            return this;
        }

        @Override
        public String toString() {
            return "Head{" +
                    "text='" + text + '\'' +
                    ", bgcolor='" + bgcolor + '\'' +
                    ", color='" + tcolor + '\'' +
                    '}';
        }

        public String getText() {
            return text;
        }

        public Head setText(String text) {
            this.text = text;
            return this;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public Head setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
            return this;
        }
    }

    /**
     * Card body parsed by Gson; getSummary reads title and content, while the image keys are only
     * stored and returned here.
     */
    @Keep
    public static class Body {
        @SerializedName("title")
        private String title;

        @SerializedName("image")
        private String image;

        @SerializedName("content")
        private String content;

        @SerializedName("imageWebUrl")
        private String imageWebUrl;

        @SerializedName("imageFullWebUrl")
        private String imageFullWebUrl;

        @Override
        public String toString() {
            return "Body{" +
                    "title='" + title + '\'' +
                    ", image='" + image + '\'' +
                    ", content='" + content + '\'' +
                    ", imageWebUrl='" + imageWebUrl + '\'' +
                    ", imageFullWebUrl='" + imageFullWebUrl + '\'' +
                    '}';
        }

        public String getTitle() {
            return title;
        }

        public Body setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getImage() {
            return image;
        }

        public String getImageWebUrl() {
            return imageWebUrl;
        }

        public String getImageFullWebUrl() {
            return imageFullWebUrl;
        }

        public Body setImage(String image) {
            this.image = image;
            return this;
        }

        public String getContent() {
            return content;
        }

        public Body setContent(String content) {
            this.content = content;
            return this;
        }

        public Body setImageFullWebUrl(String imageFullWebUrl) {
            this.imageFullWebUrl = imageFullWebUrl;
            return this;
        }

        public Body setImageWebUrl(String imageWebUrl) {
            this.imageWebUrl = imageWebUrl;
            return this;
        }
    }

    /**
     * Footer row parsed by Gson; ts is a long that stays 0 when its key is absent, and toString
     * omits rtext.
     */
    @Keep
    public static class Footer {
        @SerializedName("ts")
        private long ts;

        @SerializedName("text")
        private String text;

        @SerializedName("rtext")
        private String rtext;

        @SerializedName("color")
        private String color;

        public String getRtext() {
            return rtext;
        }

        public void setRtext(String rtext) {
            this.rtext = rtext;
        }

        @Override
        public String toString() {
            return "Footer{" +
                    "ts=" + ts +
                    ", text='" + text + '\'' +
                    ", color='" + color + '\'' +
                    '}';
        }

        public long getTs() {
            return ts;
        }

        public Footer setTs(long ts) {
            this.ts = ts;
            return this;
        }

        public String getText() {
            return text;
        }

        public Footer setText(String text) {
            this.text = text;
            return this;
        }

        public String getColor() {
            return color;
        }

        public Footer setColor(String color) {
            this.color = color;
            return this;
        }
    }

    /**
     * One input row of the card. value is kept as a raw JsonElement, so it holds whatever JSON
     * type was sent: string, number, array or object.
     */
    @Keep
    public static class Fields {
        @SerializedName("name")
        private String name;

        @SerializedName("text")
        private String text;

        @SerializedName("value")
        private JsonElement value;

        @SerializedName("input")
        private Input input;
        /**
         * Transient, so Gson neither reads nor writes it; it is set only through setError and is
         * lost in toJson and across a Parcel.
         */
        private transient boolean isError;

        public boolean isError() {
            return isError;
        }

        public void setError(boolean error) {
            isError = error;
        }

        public String getName() {
            return name;
        }

        public Fields setName(String name) {
            this.name = name;
            return this;
        }

        public String getText() {
            return text;
        }

        public Fields setText(String text) {
            this.text = text;
            return this;
        }

        public Input getInput() {
            return input;
        }

        public Fields setInput(Input input) {
            this.input = input;
            return this;
        }

        @Override
        public String toString() {
            return "Fields{" +
                    "name='" + name + '\'' +
                    ", text='" + text + '\'' +
                    ", value='" + value + '\'' +
                    ", input=" + input +
                    '}';
        }

        /**
         * Describes one input control. Gson creates it through the implicit no-argument
         * constructor, so fields with initializers keep those values when their key is absent:
         * expand true, an empty bind object, and empty file, user and combo lists. A key that is
         * present replaces the initial value.
         */
        @Keep
        public static class Input {
            @SerializedName("type")
            private String type;
            @SerializedName("id")
            private String id;
            @SerializedName("group")
            private String group;
            @SerializedName("name")
            private String name;
            @SerializedName("limit")
            private int limit;
            @SerializedName("src")
            private String src;
            @SerializedName("hint")
            private String hint;
            @SerializedName("regex")
            private String regex;
            /**
             * Gson leaves primitive fields such as limit, mindate, maxdate, fontsize and the
             * boolean flags at 0 or false when their key is absent, so a 0 can't be told from a
             * value that was actually sent.
             */
            @SerializedName("mindate")
            private long mindate;
            @SerializedName("maxdate")
            private long maxdate;
            @SerializedName("fontsize")
            private int fontsize;
            @SerializedName("alignment")
            private int alignment;
            @SerializedName("childtype")
            private int childtype;
            @SerializedName("must")
            private boolean must;
            /**
             * Defaults to true when the key is absent; hasExpand further down says whether the key
             * was present.
             */
            @SerializedName("expand")
            private boolean expand = true;
            @SerializedName("bold")
            private boolean isBold;
            @SerializedName("color")
            private String color;
            /**
             * Starts as an empty object, so getBind gives a non-null object when the "bind" key is
             * absent.
             */
            @SerializedName("bind")
            private JsonObject bind = new JsonObject();
            @SerializedName("url")
            private String url;
            @SerializedName("datapicker")
            private List<DataPicker> dataPickers;
            @SerializedName("radio")
            private boolean radio;
            @SerializedName("checkbox")
            private boolean checkbox;
            @SerializedName("combox")
            private String combox;
            @SerializedName("datepicker")
            private long datePicker;
            @SerializedName("text")
            private String text;
            @SerializedName("filepicker")
            private List<FilePicker> filePicker = new ArrayList<>();
            @SerializedName("userpicker")
            private List<Long> userPicker = new ArrayList<>();
            /**
             * Combo options are read from the "list" key, not from "combox", which is a separate
             * string.
             */
            @SerializedName("list")
            private List<ComboxEntry> comboxEntries = new ArrayList<>();
            @SerializedName("data")
            private List<JsonObject> localData;      // 本地选择的数据
            @SerializedName("complexpicker")
            private ComplexPicker complexPicker;
            @SerializedName("readonly")
            private boolean readonly;

            public boolean isReadonly() {
                return readonly;
            }

            public void setReadonly(boolean readonly) {
                this.readonly = readonly;
            }

            public List<JsonObject> getLocalData() {
                return localData;
            }

            public void setLocalData(List<JsonObject> localData) {
                this.localData = localData;
            }

            public List<DataPicker> getDataPickers() {
                return dataPickers;
            }

            public void setDataPickers(List<DataPicker> dataPickers) {
                this.dataPickers = dataPickers;
            }

            public ComplexPicker getComplexPicker() {
                return complexPicker;
            }

            public void setComplexPicker(ComplexPicker complexPicker) {
                this.complexPicker = complexPicker;
            }

            public int getChildtype() {
                return childtype;
            }

            public void setChildtype(int childtype) {
                this.childtype = childtype;
            }

            public boolean isMust() {
                return must;
            }

            public void setMust(boolean must) {
                this.must = must;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public boolean isBold() {
                return isBold;
            }

            public void setBold(boolean bold) {
                isBold = bold;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public com.google.gson.JsonObject getBind() {
                return bind;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public String getType() {
                return type;
            }

            public Input setType(String type) {
                this.type = type;
                return this;
            }

            public String getGroup() {
                return group;
            }

            public Input setGroup(String group) {
                this.group = group;
                return this;
            }

            public String getHint() {
                return hint;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public String getRegex() {
                return regex;
            }

            public void setRegex(String regex) {
                this.regex = regex;
            }

            public long getMindate() {
                return mindate;
            }

            public void setMindate(long mindate) {
                this.mindate = mindate;
            }

            public long getMaxdate() {
                return maxdate;
            }

            public void setMaxdate(long maxdate) {
                this.maxdate = maxdate;
            }

            public int getFontsize() {
                return fontsize;
            }

            public void setFontsize(int fontsize) {
                this.fontsize = fontsize;
            }

            public int getAlignment() {
                return alignment;
            }

            public void setAlignment(int alignment) {
                this.alignment = alignment;
            }

            public String getName() {
                return name;
            }

            public Input setName(String name) {
                this.name = name;
                return this;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getLimit() {
                return limit;
            }

            public Input setLimit(int limit) {
                this.limit = limit;
                return this;
            }

            public List<ComboxEntry> getComboxEntries() {
                return comboxEntries;
            }

            public Input setComboxEntries(List<ComboxEntry> comboxEntries) {
                this.comboxEntries = comboxEntries;
                return this;
            }

            public String getText() {
                return text;
            }

            public Input setText(String text) {
                this.text = text;
                return this;
            }

            public boolean isRadio() {
                return radio;
            }

            public Input setRadio(boolean radio) {
                this.radio = radio;
                return this;
            }

            public boolean isCheckbox() {
                return checkbox;
            }

            public Input setCheckbox(boolean checkbox) {
                this.checkbox = checkbox;
                return this;
            }

            public String getCombox() {
                return combox;
            }

            public Input setCombox(String combox) {
                this.combox = combox;
                return this;
            }

            public long getDatePicker() {
                return datePicker;
            }

            public Input setDatePicker(long datePicker) {
                this.datePicker = datePicker;
                return this;
            }

            public List<FilePicker> getFilePicker() {
                return filePicker;
            }

            public Input setFilePicker(List<FilePicker> filePicker) {
                this.filePicker = filePicker;
                return this;
            }

            public List<Long> getUserPicker() {
                return userPicker;
            }

            public Input setUserPicker(List<Long> userPicker) {
                this.userPicker = userPicker;
                return this;
            }

            @Override
            public String toString() {
                return "Input{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        ", group='" + group + '\'' +
                        ", name='" + name + '\'' +
                        ", limit=" + limit +
                        ", src='" + src + '\'' +
                        ", hint='" + hint + '\'' +
                        ", regex='" + regex + '\'' +
                        ", mindate=" + mindate +
                        ", maxdate=" + maxdate +
                        ", fontsize=" + fontsize +
                        ", alignment=" + alignment +
                        ", childtype=" + childtype +
                        ", must=" + must +
                        ", expand=" + expand +
                        ", bind=" + bind +
                        ", isBold=" + isBold +
                        ", color='" + color + '\'' +
                        ", url='" + url + '\'' +
                        ", dataPickers=" + dataPickers +
                        ", radio=" + radio +
                        ", checkbox=" + checkbox +
                        ", combox='" + combox + '\'' +
                        ", datePicker=" + datePicker +
                        ", text='" + text + '\'' +
                        ", filePicker=" + filePicker +
                        ", userPicker=" + userPicker +
                        ", complexPicker=" + complexPicker +
                        ", comboxEntries=" + comboxEntries +
                        ", localData=" + localData +
                        ", readonly=" + readonly +
                        '}';
            }

            /**
             * Transient, so Gson never fills it. The outer fromJson sets it after parsing, and it
             * stays false on an Input built any other way.
             */
            private transient boolean hasExpand;

            public void setHasExpand(boolean hasExpand) {
                this.hasExpand = hasExpand;
            }

            public boolean isHasExpand() {
                return hasExpand;
            }

            /**
             * One key/val option of a combo list; its fields are public and have no accessors.
             */
            @Keep
            public static class ComboxEntry {
                @SerializedName("key")
                public String key;
                @SerializedName("val")
                public String val;

            }

            /**
             * A chosen file. fuid, id, name and size come from JSON, while localPath is transient
             * and held only in memory, so toJson and a Parcel trip both drop it.
             */
            @Keep
            public static class FilePicker {
                @SerializedName("fuid")
                private long fuid;
                @SerializedName("id")
                private String id;
                @SerializedName("name")
                private String name;
                @SerializedName("size")
                private long size;
                private transient String localPath;

                public long getFuid() {
                    return fuid;
                }

                public void setFuid(long fuid) {
                    this.fuid = fuid;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public long getSize() {
                    return size;
                }

                public String getLocalPath() {
                    return localPath;
                }

                public void setLocalPath(String localPath) {
                    this.localPath = localPath;
                }

                public FilePicker setId(String id) {
                    this.id = id;
                    return this;
                }

                public FilePicker setName(String name) {
                    this.name = name;
                    return this;
                }

                public FilePicker setSize(long size) {
                    this.size = size;
                    return this;
                }
            }

            /**
             * A selectable item. isSelected is transient in-memory state, value keeps the raw JSON
             * value of any type, and att keeps an arbitrary JSON object.
             */
            @Keep
            public static class DataPicker {
                private transient boolean isSelected;
                @SerializedName("desc")
                private String desc;      // DataPicker 的描述信息
                @SerializedName("text")
                private String text;
                @SerializedName("value")
                private JsonElement value;
                @SerializedName("att")
                private JsonObject att;

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public boolean isSelected() {
                    return isSelected;
                }

                public void setSelected(boolean selected) {
                    isSelected = selected;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public JsonElement getValue() {
                    return value;
                }

                public JsonObject getAtt() {
                    return att;
                }

                public void setAtt(JsonObject att) {
                    this.att = att;
                }
            }

            /**
             * Holds id lists read from "dept", "user" and "group"; dept ids are Integer and the
             * others Long. Each list starts empty, so an absent key gives an empty list rather
             * than null.
             */
            @Keep
            public static class ComplexPicker {
                @SerializedName("dept")
                private List<Integer> dept = new ArrayList<>();
                @SerializedName("user")
                private List<Long> user = new ArrayList<>();
                @SerializedName("group")
                private List<Long> group = new ArrayList<>();

                public List<Long> getUser() {
                    return user;
                }

                public void setUser(List<Long> user) {
                    this.user = user;
                }

                public List<Integer> getDept() {
                    return dept;
                }

                public void setDept(List<Integer> dept) {
                    this.dept = dept;
                }

                public List<Long> getGroup() {
                    return group;
                }

                public void setGroup(List<Long> group) {
                    this.group = group;
                }
            }
        }
    }

    /**
     * A card button. type starts as the empty string, so it is not null when the key is absent.
     * confirm, when present, supplies the texts of a confirmation prompt.
     */
    @Keep
    public static class Action {

        @Expose
        private String type = "";

        @SerializedName("name")
        private String name;

        @SerializedName("color")
        private String color;

        /**
         * Has no annotation, so its JSON key follows the field naming policy of the Gson instance
         * in use; it has a getter but no setter.
         */
        private Business business;

        @SerializedName("value")
        private JsonElement value;

        @SerializedName("confirm")
        private ActionConfirm confirm;

        @SerializedName("text")
        private String text;

        /**
         * 本地字段，不跟json序列化
         */
        private transient boolean isLoading;

        /**
         * Lists text, name, value and type only; color, business and confirm are left out.
         */
        @Override
        public String toString() {
            return "Action{" +
                    "text='" + text + '\'' +
                    ", name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }

        public boolean isLoading() {
            return isLoading;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        public ActionConfirm getConfirm() {
            return confirm;
        }

        public void setConfirm(ActionConfirm confirm) {
            this.confirm = confirm;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public Business getBusiness() {
            return business;
        }

        public String getText() {
            return text;
        }

        public Action setText(String text) {
            this.text = text;
            return this;
        }

        public String getName() {
            return name;
        }

        public Action setName(String name) {
            this.name = name;
            return this;
        }

        public String getType() {
            return type;
        }

        public Action setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Named business payload with an arbitrary JSON object as data; it is read-only, with no
         * setters.
         */
        @Keep
        public static class Business {
            @SerializedName("name")
            private String name;

            @SerializedName("data")
            private JsonObject data;

            public String getName() {
                return name;
            }

            public JsonObject getData() {
                return data;
            }

            @Override
            public String toString() {
                return "Business{" +
                        "name='" + name + '\'' +
                        ", data=" + data +
                        '}';
            }
        }

        /**
         * Texts of a confirmation prompt (title, content, ok and cancel), all plain strings that
         * stay null when their keys are absent.
         */
        @Keep
        public static class ActionConfirm {
            @SerializedName("title")
            private String title;
            @SerializedName("content")
            private String content;
            @SerializedName("ok")
            private String ok;
            @SerializedName("cancel")
            private String cancel;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getOk() {
                return ok;
            }

            public void setOk(String ok) {
                this.ok = ok;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }
        }
    }
}
