/*
 * Plain holder of an offered version, with public fields and no checks; optionalUpdate false means
 * the update may not be put off.
 */
package com.drabefen.fastmeetingcloud.model.update;

/**
 * A new version offered by the update check: its number, title, description, where to download
 * it, and whether the user may put it off.
 */
public class UpdateResponse {
    public String title;
    public String desc;
    public String newVersion;
    public String downloadUrl;
    public boolean optionalUpdate;
}
