/*
 * A plain holder of crash-report settings with public fields and no checks; toString prints every
 * field, appkey included.
 */
package com.drabefen.manager.crash;

/**
 * Where and as whom crash reports are sent; set by the application before initCrashHandler.
 */
public class CrashConfig {
    public String baseUrl;
    public String host;
    public String businessName;
    public String catalogue;
    public String assetsName;
    public String reportFileName;
    public String ftpDir;
    public String appkey;
    public String analysisUrl;
    /**
     * The three ids default to the text "0" rather than null, so they read as zero until the
     * application sets them.
     */
    public String userId = "0";
    public String roomId = "0";
    public String companyId = "0";

    @Override
    public String toString() {
        return "CrashConfig{baseUrl='" + baseUrl + "', host='" + host + "', businessName='" + businessName
                + "', catalogue='" + catalogue + "', assetsName='" + assetsName + "', reportFileName='"
                + reportFileName + "', ftpDir='" + ftpDir + "', appkey='" + appkey + "', analysisUrl='"
                + analysisUrl + "', userId='" + userId + "', roomId='" + roomId + "', companyId='" + companyId + "'}";
    }
}
