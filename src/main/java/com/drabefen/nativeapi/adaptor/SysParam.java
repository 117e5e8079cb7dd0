/*
 * Holds system options: a language code, start-up and notice switches, a department display flag
 * and a list of version strings.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class SysParam implements Serializable {
    public long language;
    public boolean autoRun;
    public boolean notifyP2PSoftware;
    public boolean showDept;

    public String[] upgradeSilentVersion;
}
