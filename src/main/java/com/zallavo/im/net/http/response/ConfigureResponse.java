/*
 * Holds the configuration payload that Gson fills from a server response through the
 * @SerializedName keys, and lets Android pass it between components as a Parcelable. Nested static
 * classes model each sub-object: push, corporate and skin settings, app entries with localized
 * titles, work table menu items, and sensitive-word rules. Each class writes its fields in
 * writeToParcel and reads them back in the same order in its Parcel constructor, so both lists
 * must change together whenever a field is added. Two free-form JSON objects are kept as Gson
 * JsonObject and cross the Parcel as their JSON text.
 */
package com.zallavo.im.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.List;

/**
 * Parcels the BaseResponse part first, through super.writeToParcel and super(in), and then its own
 * fields. The base class must therefore read back exactly what it writes, or every field after it
 * lands in the wrong place.
 */
public class ConfigureResponse extends BaseResponse implements Parcelable {


    @SerializedName("push_conf")
    private PushConf push_conf;
    @SerializedName("corp_conf")
    private CorpConf corp_conf;
    @SerializedName("app_conf")
    private List<AppConf> app_conf;
    @SerializedName("worktable_icon_list")
    private List<WorktableMenu> worktable_icon_list;
    @SerializedName("app_share_url")
    private String appShareUrl;
    @SerializedName("preview_format")
    private List<String> preview_format; //支持在线预览的文档类型
    @SerializedName("app_ids")
    private List<String> app_ids;
    @SerializedName("first_page")
    private String first_page;
    /**
     * Kept as an untyped JsonObject so that any keys the server sends are kept; getSwitch_conf
     * exposes it only as JSON text.
     */
    @SerializedName("switch_conf")
    private JsonObject switch_conf;

    @SerializedName("sensitive_conf")
    private Sensitive_conf sensitive_conf;
    /**
     * Also an untyped JsonObject, but getJd_host_map returns the object itself, which is null when
     * the key was absent from the response.
     */
    @SerializedName("jd_host_map")
    private JsonObject jd_host_map;

    public List<String> getPreview_format() {
        return preview_format;
    }

    public void setPreview_format(List<String> preview_format) {
        this.preview_format = preview_format;
    }

    public JsonObject getJd_host_map() {
        return jd_host_map;
    }

    public List<WorktableMenu> getWorktable_icon_list() {
        return worktable_icon_list;
    }

    public String getAppShareUrl() {
        return appShareUrl;
    }

    public void setAppShareUrl(String appShareUrl) {
        this.appShareUrl = appShareUrl;
    }

    public List<String> getApp_ids() {
        return app_ids;
    }

    public void setApp_ids(List<String> app_ids) {
        this.app_ids = app_ids;
    }

    public PushConf getPush_conf() {
        return push_conf;
    }

    public void setPush_conf(PushConf push_conf) {
        this.push_conf = push_conf;
    }

    public CorpConf getCorp_conf() {
        return corp_conf;
    }

    public void setCorp_conf(CorpConf corp_conf) {
        this.corp_conf = corp_conf;
    }

    public List<AppConf> getApp_conf() {
        return app_conf;
    }

    public void setApp_conf(List<AppConf> app_conf) {
        this.app_conf = app_conf;
    }

    public String getFirst_page() {
        return first_page;
    }

    /**
     * Returns the object's JSON text, or an empty string when the key was missing, so callers
     * never receive null; a payload carrying switch_conf {"a":1} yields the text {"a":1}.
     */
    public String getSwitch_conf() {
        if (switch_conf != null) {
            return switch_conf.toString();
        }
        return "";
    }

    public Sensitive_conf getSensitive_conf() {
        return sensitive_conf;
    }

    /**
     * Sensitive-word settings. punishment_type and sensitive_version are carried through
     * parcelling but have no getters in this class.
     */
    public static class Sensitive_conf implements Parcelable {


        @SerializedName("sensitive_switch")
        private int sensitive_switch;
        @SerializedName("punishment_type")
        private int punishment_type;
        @SerializedName("punishment_conf")
        private Punishment_conf punishment_conf;
        @SerializedName("sensitive_version")
        private String sensitive_version;

        //敏感词配置
        public boolean isOpen() {
            // Any nonzero switch value counts as on, so 1 and 2 both give true; a missing key
            // leaves the int at 0, which gives false.
            return sensitive_switch != 0;
        }

        public Punishment_conf getPunishment_conf() {
            return punishment_conf;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.sensitive_switch);
            dest.writeInt(this.punishment_type);
            // writeParcelable also records the class name so that readParcelable can rebuild the
            // object; a null punishment_conf is written as null and comes back as null.
            dest.writeParcelable(this.punishment_conf, flags);
            dest.writeString(this.sensitive_version);

        }

        public Sensitive_conf() {
        }

        /**
         * Reads the four values in exactly the order writeToParcel wrote them; swapping two int
         * reads would silently give each field the other's value instead of failing.
         */
        protected Sensitive_conf(Parcel in) {
            this.sensitive_switch = in.readInt();
            this.punishment_type = in.readInt();
            // Passes the nested class's own loader so the Parcel can resolve Punishment_conf from
            // the recorded class name.
            this.punishment_conf = in.readParcelable(Punishment_conf.class.getClassLoader());
            this.sensitive_version = in.readString();

        }

        /**
         * Android looks up this public static field by name to rebuild instances from a Parcel,
         * including when one is nested inside ConfigureResponse.
         */
        public static final Creator<Sensitive_conf> CREATOR = new Creator<Sensitive_conf>() {
            @Override
            public Sensitive_conf createFromParcel(Parcel source) {
                return new Sensitive_conf(source);
            }

            @Override
            public Sensitive_conf[] newArray(int size) {
                return new Sensitive_conf[size];
            }
        };
    }

    //敏感词惩罚配置
    public static class Punishment_conf implements Parcelable {
        /**
         * Three plain ints read through the getters below; any key missing from the JSON leaves
         * its field at 0.
         */
        @SerializedName("trigger_seconds")
        private int trigger_seconds;
        @SerializedName("trigger_times")
        private int trigger_times;
        @SerializedName("block_seconds")
        private int block_seconds;

        public int getTrigger_seconds() {
            return trigger_seconds;
        }

        public int getTrigger_times() {
            return trigger_times;
        }

        public int getBlock_seconds() {
            return block_seconds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three ints in declaration order; the Parcel constructor below must read them in this
            // same order.
            dest.writeInt(this.trigger_seconds);
            dest.writeInt(this.trigger_times);
            dest.writeInt(this.block_seconds);
        }

        public Punishment_conf() {
        }

        protected Punishment_conf(Parcel in) {
            this.trigger_seconds = in.readInt();
            this.trigger_times = in.readInt();
            this.block_seconds = in.readInt();
        }

        public static final Creator<Punishment_conf> CREATOR = new Creator<Punishment_conf>() {
            @Override
            public Punishment_conf createFromParcel(Parcel source) {
                return new Punishment_conf(source);
            }

            @Override
            public Punishment_conf[] newArray(int size) {
                return new Punishment_conf[size];
            }
        };
    }


    @Override
    public String toString() {
        return "ConfigureResponse{" +
                "push_conf=" + push_conf +
                ", corp_conf=" + corp_conf +
                ", app_conf=" + app_conf +
                ", preview_format=" + preview_format +
                ", app_ids=" + app_ids +
                "} " + super.toString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor, which is the only thing this flag
        // reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part has to be written first because the Parcel constructor calls super(in)
        // before it reads anything else.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.push_conf, flags);
        dest.writeParcelable(this.corp_conf, flags);
        // Typed lists are written without a class name per item and are read back with the
        // matching CREATOR. A null list is written as a null marker and comes back as null, not as
        // an empty list.
        dest.writeTypedList(this.app_conf);
        dest.writeStringList(this.app_ids);
        dest.writeStringList(this.preview_format);
        dest.writeTypedList(this.worktable_icon_list);
        dest.writeString(this.appShareUrl);
        // A null JsonObject is written as an empty string, which the reader treats as absent, so
        // null survives the round trip as null.
        dest.writeString(switch_conf != null ? switch_conf.toString() : "");
        dest.writeString(this.first_page);
        dest.writeParcelable(this.sensitive_conf, flags);
        // Same encoding as switch_conf: an empty string for null, the JSON text otherwise.
        dest.writeString(jd_host_map != null ? jd_host_map.toString() : "");
    }

    public ConfigureResponse() {
    }

    /**
     * Must read in exactly the sequence writeToParcel uses: base fields, push, corp, app list, app
     * ids, preview formats, menu list, share URL, switch text, first page, sensitive settings,
     * then host map text.
     */
    protected ConfigureResponse(Parcel in) {
        super(in);
        this.push_conf = in.readParcelable(PushConf.class.getClassLoader());
        this.corp_conf = in.readParcelable(CorpConf.class.getClassLoader());
        this.app_conf = in.createTypedArrayList(AppConf.CREATOR);
        this.app_ids = in.createStringArrayList();
        this.preview_format = in.createStringArrayList();
        this.worktable_icon_list = in.createTypedArrayList(WorktableMenu.CREATOR);
        this.appShareUrl = in.readString();
        String sw = in.readString();
        // TextUtils.isEmpty is true for both null and empty text, so only a non-empty string
        // reaches the parser. getAsJsonObject expects that text to be a JSON object, which matches
        // what writeToParcel produces from JsonObject.toString.
        if (!TextUtils.isEmpty(sw)) {
            switch_conf = new JsonParser().parse(sw).getAsJsonObject();
        }
        this.first_page = in.readString();
        this.sensitive_conf = in.readParcelable(Sensitive_conf.class.getClassLoader());
        String hostMap = in.readString();
        // Same guard as switch_conf, so an empty string read here leaves jd_host_map null.
        if (!TextUtils.isEmpty(hostMap)) {
            jd_host_map = new JsonParser().parse(hostMap).getAsJsonObject();
        }
    }

    /**
     * Lets the platform rebuild the whole response; newArray supplies a typed array when several
     * responses are read together.
     */
    public static final Creator<ConfigureResponse> CREATOR = new Creator<ConfigureResponse>() {
        @Override
        public ConfigureResponse createFromParcel(Parcel source) {
            return new ConfigureResponse(source);
        }

        @Override
        public ConfigureResponse[] newArray(int size) {
            return new ConfigureResponse[size];
        }
    };

    /**
     * Skin colors are kept as the raw strings the server sends and are not parsed in this class.
     */
    public static class Skin implements Parcelable {
        @SerializedName("nav_color")
        private String nav_color;
        @SerializedName("font_color")
        private String font_color;
        @SerializedName("skin_switch")
        private int skin_switch;

        public String getNav_color() {
            return nav_color;
        }

        public String getFont_color() {
            return font_color;
        }

        public boolean isSkinOpen() {
            // Unlike the other switches in this file, only exactly 1 counts as on: a value of 2
            // returns false, and a missing key leaves 0, which also gives false.
            return skin_switch == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Two strings and then the int; the Parcel constructor mirrors this order.
            dest.writeString(this.nav_color);
            dest.writeString(this.font_color);
            dest.writeInt(this.skin_switch);
        }

        public Skin() {
        }

        protected Skin(Parcel in) {
            this.nav_color = in.readString();
            this.font_color = in.readString();
            this.skin_switch = in.readInt();
        }

        public static final Creator<Skin> CREATOR = new Creator<Skin>() {
            @Override
            public Skin createFromParcel(Parcel source) {
                return new Skin(source);
            }

            @Override
            public Skin[] newArray(int size) {
                return new Skin[size];
            }
        };
    }

    /**
     * Corporate settings. isSms_notice and isPreview_water_markOpen turn nonzero ints into true,
     * while most other values are strings passed through unchanged.
     */
    public static class CorpConf implements Parcelable {

        public String getData_no_landing() {
            return data_no_landing;
        }

        /**
         * Returns this so calls can be chained, unlike the void setters further down.
         */
        public CorpConf setData_no_landing(String data_no_landing) {
            this.data_no_landing = data_no_landing;
            return this;
        }

        public boolean isSms_notice() {
            // Nonzero means on, so any value other than 0 gives true, and a missing key gives
            // false.
            return sms_notice != 0;
        }

        public Skin getSkin() {
            return skin;
        }

        @SerializedName("skin")
        private Skin skin;

        @SerializedName("cid")
        private String cid;
        @SerializedName("cloud_msg")
        private String cloud_msg;
        @SerializedName("p2p_send_file")
        private String p2p_send_file;
        @SerializedName("water_mark")
        private String water_mark;
        @SerializedName("backup_data")
        private String backup_data;
        @SerializedName("vi_fid")
        private String vi_fid;
        @SerializedName("vi_name")
        private String vi_name;
        @SerializedName("create_time")
        private String create_time;
        @SerializedName("update_time")
        private String update_time;
        @SerializedName("vi_img_url")
        private String vi_img_url;
        @SerializedName("cloud_msg_array")
        private List<String> cloud_msg_array;
        @SerializedName("data_no_landing")
        private String data_no_landing;

        //水印开关
        @SerializedName("preview_water_mark")
        private int preview_water_mark;

        @SerializedName("sms_notice")
        private int sms_notice;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCloud_msg() {
            return cloud_msg;
        }

        public void setCloud_msg(String cloud_msg) {
            this.cloud_msg = cloud_msg;
        }

        public String getP2p_send_file() {
            return p2p_send_file;
        }

        public void setP2p_send_file(String p2p_send_file) {
            this.p2p_send_file = p2p_send_file;
        }

        public String getWater_mark() {
            return water_mark;
        }

        public void setWater_mark(String water_mark) {
            this.water_mark = water_mark;
        }

        public String getBackup_data() {
            return backup_data;
        }

        public void setBackup_data(String backup_data) {
            this.backup_data = backup_data;
        }

        public String getVi_fid() {
            return vi_fid;
        }

        public void setVi_fid(String vi_fid) {
            this.vi_fid = vi_fid;
        }

        public String getVi_name() {
            return vi_name;
        }

        public void setVi_name(String vi_name) {
            this.vi_name = vi_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getVi_img_url() {
            return vi_img_url;
        }

        public void setVi_img_url(String vi_img_url) {
            this.vi_img_url = vi_img_url;
        }

        public List<String> getCloud_msg_array() {
            return cloud_msg_array;
        }

        public void setCloud_msg_array(List<String> cloud_msg_array) {
            this.cloud_msg_array = cloud_msg_array;
        }

        public boolean isPreview_water_markOpen() {
            // Same nonzero rule: 0 or a missing key gives false, any other int gives true.
            return preview_water_mark != 0;
        }

        @Override
        public String toString() {
            return "CorpConf{" +
                    "cid='" + cid + '\'' +
                    ", cloud_msg='" + cloud_msg + '\'' +
                    ", p2p_send_file='" + p2p_send_file + '\'' +
                    ", water_mark='" + water_mark + '\'' +
                    ", backup_data='" + backup_data + '\'' +
                    ", data_no_landing='" + data_no_landing + '\'' +
                    ", vi_fid='" + vi_fid + '\'' +
                    ", vi_name='" + vi_name + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", update_time='" + update_time + '\'' +
                    ", vi_img_url='" + vi_img_url + '\'' +
                    ", cloud_msg_array=" + cloud_msg_array +
                    '}';
        }

        public CorpConf() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order follows neither the declaration order nor the getter order: eleven
         * strings, then preview_water_mark, the cloud message list, skin and sms_notice. The
         * Parcel constructor repeats exactly this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cid);
            dest.writeString(this.cloud_msg);
            dest.writeString(this.p2p_send_file);
            dest.writeString(this.water_mark);
            dest.writeString(this.backup_data);
            dest.writeString(this.vi_fid);
            dest.writeString(this.vi_name);
            dest.writeString(this.create_time);
            dest.writeString(this.update_time);
            dest.writeString(this.vi_img_url);
            dest.writeString(this.data_no_landing);
            dest.writeInt(this.preview_water_mark);
            dest.writeStringList(this.cloud_msg_array);
            dest.writeParcelable(this.skin, flags);
            dest.writeInt(this.sms_notice);
        }

        protected CorpConf(Parcel in) {
            this.cid = in.readString();
            this.cloud_msg = in.readString();
            this.p2p_send_file = in.readString();
            this.water_mark = in.readString();
            this.backup_data = in.readString();
            this.vi_fid = in.readString();
            this.vi_name = in.readString();
            this.create_time = in.readString();
            this.update_time = in.readString();
            this.vi_img_url = in.readString();
            this.data_no_landing = in.readString();
            this.preview_water_mark = in.readInt();
            // A null cloud_msg_array was written as a null marker, so this returns null rather
            // than an empty list.
            this.cloud_msg_array = in.createStringArrayList();
            // Skin is read with its own class loader and comes back null if it was null when
            // written.
            this.skin = in.readParcelable(Skin.class.getClassLoader());
            this.sms_notice = in.readInt();
        }

        public static final Creator<CorpConf> CREATOR = new Creator<CorpConf>() {
            @Override
            public CorpConf createFromParcel(Parcel source) {
                return new CorpConf(source);
            }

            @Override
            public CorpConf[] newArray(int size) {
                return new CorpConf[size];
            }
        };
    }


    /**
     * One app entry, with its localized titles held in Extra.
     */
    public static class AppConf implements Parcelable {

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Extra getExtra() {
            return extra;
        }

        public void setExtra(Extra extra) {
            this.extra = extra;
        }

        public String getTransfer_url() {
            return transfer_url;
        }

        public void setTransfer_url(String transfer_url) {
            this.transfer_url = transfer_url;
        }

        @Override
        public String toString() {
            return "AppConf{" +
                    "app_id='" + app_id + '\'' +
                    ", title='" + title + '\'' +
                    ", extra=" + extra +
                    ", transfer_url='" + transfer_url + '\'' +
                    '}';
        }

        @SerializedName("app_id")
        private String app_id;
        @SerializedName("title")
        private String title;
        @SerializedName("extra")
        private Extra extra;
        @SerializedName("transfer_url")
        private String transfer_url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.app_id);
            dest.writeString(this.title);
            // Extra is nested as a Parcelable, so its own zh-then-en order stays inside this
            // record.
            dest.writeParcelable(this.extra, flags);
            dest.writeString(this.transfer_url);
        }

        public AppConf() {
        }

        protected AppConf(Parcel in) {
            this.app_id = in.readString();
            this.title = in.readString();
            // Uses Extra's loader, and returns null when extra was null at write time.
            this.extra = in.readParcelable(Extra.class.getClassLoader());
            this.transfer_url = in.readString();
        }

        public static final Creator<AppConf> CREATOR = new Creator<AppConf>() {
            @Override
            public AppConf createFromParcel(Parcel source) {
                return new AppConf(source);
            }

            @Override
            public AppConf[] newArray(int size) {
                return new AppConf[size];
            }
        };

        /**
         * Holds the en and zh title variants; either may be null when the server leaves that key
         * out.
         */
        public static class Extra implements Parcelable {

            @SerializedName("en")
            private En en;
            @SerializedName("zh")
            private Zh zh;

            public Zh getZh() {
                return zh;
            }

            public void setZh(Zh zh) {
                this.zh = zh;
            }

            public En getEn() {
                return en;
            }

            public void setEn(En en) {
                this.en = en;
            }

            /**
             * Wraps a single title string; Zh has the same shape but is a separate type, so each
             * JSON key maps to its own class.
             */
            public static class En implements Parcelable {

                @SerializedName("title")
                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The single title is the only field, so the Parcel carries one string.
                    dest.writeString(this.title);
                }

                public En() {
                }

                protected En(Parcel in) {
                    this.title = in.readString();
                }

                public static final Creator<En> CREATOR = new Creator<En>() {
                    @Override
                    public En createFromParcel(Parcel source) {
                        return new En(source);
                    }

                    @Override
                    public En[] newArray(int size) {
                        return new En[size];
                    }
                };
            }

            public static class Zh implements Parcelable {

                @SerializedName("title")
                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Mirrors En: one string written and read back.
                    dest.writeString(this.title);
                }

                public Zh() {
                }

                protected Zh(Parcel in) {
                    this.title = in.readString();
                }

                public static final Creator<Zh> CREATOR = new Creator<Zh>() {
                    @Override
                    public Zh createFromParcel(Parcel source) {
                        return new Zh(source);
                    }

                    @Override
                    public Zh[] newArray(int size) {
                        return new Zh[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes zh before en even though en is declared first. Reading follows the write
                // order, so the declaration order has no effect, but these two lines and the
                // constructor must agree.
                dest.writeParcelable(this.zh, flags);
                dest.writeParcelable(this.en, flags);
            }

            public Extra() {
            }

            protected Extra(Parcel in) {
                this.zh = in.readParcelable(Zh.class.getClassLoader());
                this.en = in.readParcelable(En.class.getClassLoader());
            }

            public static final Creator<Extra> CREATOR = new Creator<Extra>() {
                @Override
                public Extra createFromParcel(Parcel source) {
                    return new Extra(source);
                }

                @Override
                public Extra[] newArray(int size) {
                    return new Extra[size];
                }
            };
        }
    }

    /**
     * The raw ints are exposed as they are, so callers compare them with 1 or 0 themselves; uid is
     * the only long field.
     */
    public static class PushConf implements Parcelable {

        /**
         * notice	Int	通知开关 (1.开启,0.关闭)
         * audio	Int	通知声音开关 (1.开启,0.关闭)
         * vibrate	Int	震动开关 (1.开启,0.关闭)
         * mute_notice	Int	勿扰开关 (1.开启,0.关闭)
         */

        @SerializedName("uid")
        private long uid;
        @SerializedName("notice")
        private int notice;
        @SerializedName("audio")
        private int audio;
        @SerializedName("vibrate")
        private int vibrate;
        @SerializedName("mute_notice")
        private int mute_notice;


        @Override
        public String toString() {
            return "PushConf{" +
                    "uid=" + uid +
                    ", notice=" + notice +
                    ", audio=" + audio +
                    ", vibrate=" + vibrate +
                    '}';
        }


        public long getUid() {
            return uid;
        }

        public int getNotice() {
            return notice;
        }

        public int getAudio() {
            return audio;
        }

        public int getVibrate() {
            return vibrate;
        }

        /**
         * Returns the mute_notice value from the JSON key of the same name.
         */
        public int getMuteNotice() {
            return mute_notice;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // uid goes first as a long; reading it back with readInt would shift every later
            // field.
            dest.writeLong(this.uid);
            dest.writeInt(this.notice);
            dest.writeInt(this.audio);
            dest.writeInt(this.vibrate);
            dest.writeInt(this.mute_notice);
        }

        public PushConf() {
        }

        protected PushConf(Parcel in) {
            this.uid = in.readLong();
            this.notice = in.readInt();
            this.audio = in.readInt();
            this.vibrate = in.readInt();
            this.mute_notice = in.readInt();
        }

        public static final Creator<PushConf> CREATOR = new Creator<PushConf>() {
            @Override
            public PushConf createFromParcel(Parcel source) {
                return new PushConf(source);
            }

            @Override
            public PushConf[] newArray(int size) {
                return new PushConf[size];
            }
        };
    }

    /**
     * A menu item whose four main fields are public and read directly; bridge is package-private,
     * so only code in this package can reach it.
     */
    public static class WorktableMenu implements Parcelable {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("icon")
        public String icon;
        @SerializedName("url")
        public String url;

        @SerializedName("bridge")
        String bridge;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // All five strings go out in declaration order, and the constructor reads them back
            // the same way.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.icon);
            dest.writeString(this.url);
            dest.writeString(this.bridge);
        }

        public WorktableMenu() {
        }

        protected WorktableMenu(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.icon = in.readString();
            this.url = in.readString();
            this.bridge = in.readString();
        }

        /**
         * Used by createTypedArrayList in ConfigureResponse to rebuild each menu entry of
         * worktable_icon_list.
         */
        public static final Creator<WorktableMenu> CREATOR = new Creator<WorktableMenu>() {
            @Override
            public WorktableMenu createFromParcel(Parcel source) {
                return new WorktableMenu(source);
            }

            @Override
            public WorktableMenu[] newArray(int size) {
                return new WorktableMenu[size];
            }
        };
    }
}
