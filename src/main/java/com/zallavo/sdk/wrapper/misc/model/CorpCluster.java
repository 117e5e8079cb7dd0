/*
 * Gson model of a group of companies. It holds a cluster id and name, its user count as a string,
 * and a list of CorpInfo entries. The key constants give the JSON name each field maps to.
 */
package com.zallavo.sdk.wrapper.misc.model;

import com.google.gson.annotations.SerializedName;
import com.zallavo.libs.utils.GsonHolder;

import java.util.List;

public class CorpCluster {
    private static final String CLUSTER_ID_KEY = "cluster_id";
    private static final String CLUSTER_NAME_KEY = "cluster_name";
    private static final String CORP_LIST_KEY = "corp_list";
    private static final String CLUSTER_USER_NUM_KEY = "cluster_user_num";

    @SerializedName(CLUSTER_ID_KEY)
    private String cluster_id;
    @SerializedName(CLUSTER_NAME_KEY)
    private String cluster_name;
    @SerializedName(CORP_LIST_KEY)
    private List<CorpInfo> corp_list;
    /**
     * The Java name differs from the JSON key cluster_user_num; the annotation keeps the mapping.
     */
    @SerializedName(CLUSTER_USER_NUM_KEY)
    private String clusterUserNum;


    /**
     * Starts from an empty instance, so a parse exception still returns a non-null object. A null
     * or empty string, which Gson turns into null without throwing, returns null.
     */
    public static CorpCluster fromJson(String jsonString) {
        CorpCluster corpCluster = new CorpCluster();
        try {
            corpCluster = GsonHolder.gson.fromJson(jsonString, CorpCluster.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return corpCluster;
    }

    public String getClusterUserNum() {
        return clusterUserNum;
    }

    public void setClusterUserNum(String clusterUserNum) {
        this.clusterUserNum = clusterUserNum;
    }

    public String getClusterId() {
        return cluster_id;
    }

    public void setClusterId(String clusterId) {
        this.cluster_id = clusterId;
    }


    public String getClusterName() {
        return cluster_name;
    }

    public void setClusterName(String clusterName) {
        this.cluster_name = clusterName;
    }

    public List<CorpInfo> getCorpList() {
        return corp_list;
    }

    public void setCorpList(List<CorpInfo> corp_list) {
        this.corp_list = corp_list;
    }


}
