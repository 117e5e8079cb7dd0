/*
 * Serializable description of one offline page package, whose text fields all start as empty
 * strings rather than null.
 */
package com.quaralia.ejs.epth5;

import java.io.Serializable;

public class Epth5Bean implements Serializable {
    public String appid = "";
    public String version = "";
    public String downloadURL = "";
    public String fileName = "";
    public String name = "";
    public String icon = "";
    public String des = "";
    public String path = "";
    public String extraData = "";
    public String epth5Id = "";
}
