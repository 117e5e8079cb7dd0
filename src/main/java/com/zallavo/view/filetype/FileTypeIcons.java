/*
 * Maps file type strings to drawable icon resources and answers simple image and gif checks. The
 * image extension set is filled once in a static block and shared by isImageExtension and
 * getFileIconRes.
 */
package com.zallavo.view.filetype;

import com.zallavo.view.R;

import java.util.HashSet;
import java.util.Set;

public class FileTypeIcons {
    /**
     * Lower-case extensions without a dot; lookups are exact and case-sensitive, so "PNG" or
     * ".png" do not match.
     */
    private static Set<String> imageExtensions = new HashSet<>();

    static {
        imageExtensions.add("png");
        imageExtensions.add("jpg");
        imageExtensions.add("jpeg");
        imageExtensions.add("gif");
        imageExtensions.add("bmp");
    }

    /**
     * 是否是图片文件
     *
     * @param ext
     */
    public static boolean isImageExtension(String ext) {
        return imageExtensions.contains(ext);
    }

    /**
     * 是否是gif图片
     *
     * @param url
     */
    public static boolean isGifFile(String url) {
        // A plain suffix test on the raw string: "a.gif" and "agif" match, "a.GIF" does not, and a
        // null url throws.
        return url.endsWith("gif");
    }


    /**
     * Checks run top to bottom and the first match wins; most are substring tests, so
     * "report.docx" gives the word icon and "xls.zip" the excel icon.
     */
    static public int getFileIconRes(String type) {

        // Null becomes "", which matches no test and yields icon_no.
        if (type == null)
            type = "";

        int icon = R.drawable.icon_no;
        if (type.contains("xls") || type.contains("xlsx"))

            icon = R.drawable.icon_excel;
        else if (type.contains("doc") || type.contains("docx"))

            icon = R.drawable.icon_word;

        else if (type.contains("pdf"))
            icon = R.drawable.icon_pdf;
        else if (type.contains("html"))
            icon = R.drawable.icon_html;
        else if (type.contains("ppt"))
            icon = R.drawable.icon_ppt;
        else if (type.contains("txt"))
            icon = R.drawable.icon_txt;
        else if (type.contains("zip"))
            icon = R.drawable.icon_zip;
        else if (type.contains("amr"))
            icon = R.drawable.icon_voice;
        else if (isImageExtension(type)) {
            // Images need an exact extension from the set, unlike the substring tests above, so
            // "photo.png" does not match here.
            icon = R.drawable.icon_picture;
        } else if (type.endsWith("mp4")) {
            // mp4 is matched by suffix only.
            icon = R.drawable.icon_mp4;
        }

        return icon;
    }

}
