/*
 * Extends KKMsgExtData with a free-form string-to-string map, exposed as ExtDataKeyValue pairs and
 * carried through Parcels as a serialized HashMap written after the superclass state.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KKMapMsgExtData extends KKMsgExtData implements Parcelable, Serializable {
    /**
     * Key name constant that callers can pass to put and getValueByKey.
     */
    public static final String SENSITIVE = "sensitive";
    private HashMap<String, String> keyValueMap = new HashMap<>();


    public KKMapMsgExtData() {
    }

    @Override
    public List<ExtDataKeyValue> getKayValues() {
        List<ExtDataKeyValue> keyValues = new ArrayList<>();
        for (String key : keyValueMap.keySet()) {
            keyValues.add(new ExtDataKeyValue(key, keyValueMap.get(key)));
        }
        return keyValues;
    }

    public String getValueByKey(String key) {
        return keyValueMap.get(key);
    }

    /**
     * A repeated key replaces the earlier value; HashMap also accepts null keys and values.
     */
    public void put(String key, String value) {
        keyValueMap.put(key, value);
    }

    /**
     * The superclass reads its part first, then the map, matching writeToParcel; the cast is
     * unchecked.
     */
    protected KKMapMsgExtData(Parcel in) {
        super(in);
        keyValueMap = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(keyValueMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KKMapMsgExtData> CREATOR = new Creator<KKMapMsgExtData>() {
        @Override
        public KKMapMsgExtData createFromParcel(Parcel in) {
            return new KKMapMsgExtData(in);
        }

        @Override
        public KKMapMsgExtData[] newArray(int size) {
            return new KKMapMsgExtData[size];
        }
    };
}
