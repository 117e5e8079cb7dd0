/*
 * Swaps the lowest and third bytes of a packed colour and forces alpha to 0xFF, turning BGR order
 * into an opaque Android ARGB int; both methods compute the same value, e.g. 0x00FF0000 becomes
 * 0xFF0000FF.
 */
package com.drabefen.manager.util;

public class ColorUtils {
    public static int bgrToArgb(int color) {
        int rgb =(byte)((color) & 0xFF);
        rgb = (0xFF000000 | rgb<<24>>>8);

        int gb =(byte)((color>>8) & 0xFF);
        rgb = (gb<<8 & 0xFF00 | rgb);

        int rb =(byte)((color>>16) & 0xFF);
        rgb = (rb & 0xFF | rgb);

        return rgb;
    }

    public static int bgrToPaintColor(int color) {
        int rgb =(byte)((color) & 0xFF);
        rgb = (0xFF000000 | rgb<<24>>>8);

        int gb =(byte)((color>>8) & 0xFF);
        rgb = (gb<<8 & 0xFF00 | rgb);

        int rb =(byte)((color>>16) & 0xFF);
        rgb = (rb & 0xFF | rgb);

        return rgb;
    }
}
