/*
 * Pairs a corp id with its Cfg, which is parsed from the JSON string carried by the native
 * CorpCfg. It is Parcelable so it can be posted on the bus and emitted by the config relay.
 */
package com.zallavo.sdk.wrapper.corp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.sdk.api.CorpCfg;

public class KKCorpConfig implements Parcelable {
    private long cid;
    private Cfg cfg;

    public KKCorpConfig() {
    }

    public static KKCorpConfig create(CorpCfg corpCfg) {
        return new KKCorpConfig()
                .setJsonCfg(corpCfg.getCfg())
                .setCid(corpCfg.getCid());
    }

    public KKCorpConfig setCid(long cid) {
        this.cid = cid;
        return this;
    }

    public KKCorpConfig setJsonCfg(String json) {
        // Gson returns null for a null or empty string, so cfg may be null. writeParcelable
        // accepts a null value.
        this.cfg = GsonHolder.gson.fromJson(json, Cfg.class);
        return this;
    }

    public long getCid() {
        return cid;
    }

    public Cfg getCfg() {
        return cfg;
    }

    @Override
    public String toString() {
        return "KKCorpConfig{" +
                "cid=" + cid +
                ", cfg=" + cfg +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.cid);
        dest.writeParcelable(this.cfg, flags);
    }

    protected KKCorpConfig(Parcel in) {
        this.cid = in.readLong();
        // Cfg's class loader is passed so that the nested Parcelable can be found when it is read
        // back.
        this.cfg = in.readParcelable(Cfg.class.getClassLoader());
    }

    public static final Creator<KKCorpConfig> CREATOR = new Creator<KKCorpConfig>() {
        @Override
        public KKCorpConfig createFromParcel(Parcel source) {
            return new KKCorpConfig(source);
        }

        @Override
        public KKCorpConfig[] newArray(int size) {
            return new KKCorpConfig[size];
        }
    };
}
