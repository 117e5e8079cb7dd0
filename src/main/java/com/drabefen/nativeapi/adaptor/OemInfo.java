package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

/**
 * Product branding strings plus error report settings, stored as plain strings.
 */
public class OemInfo implements Serializable {
    public String productName;
    public String version;
    public String hotLine;
    public String faqLink;
    public String tutorialLink;
    public String serviceLink;
    public String copyRightURL;
    public String aboutInfo;
    public String manualFile;
    public String mainTitle;
    public String msgBoxTitle;
    public String copyRight;

    public String errReportExe;
    public String errSrvAddr;
    public String errUserName;
    public String errUserPwd;
    public String errSrvPath;
}
