/*
 * Turns a byte count into a short label in 1024-based units (B, K, M, GB) with half-up rounding;
 * zero or negative sizes give "0B".
 */
package com.zallavo.view.bottomPhotoView.util;

import java.math.BigDecimal;

public class FileSizeFormatter {

    public static String formatFileSize(long fileS) {
        if(fileS <= 0) {
            return "0B";
        }
        if(fileS < 1024){
            return fileS + "B";
        }
        else if(fileS >= 1024 && fileS < 1048576){
            // 1536 bytes is 1.5, which rounds half-up to 2 and is cast to int, giving "2K". M
            // keeps one decimal place and GB keeps two.
            return (int) (new BigDecimal(fileS*1.0/1024).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue())+"K";
        }
        else if(fileS >= 1048576 && fileS < 1073741824){
            return new BigDecimal(fileS*1.0/1048576).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"M";
        }
        else{
            return new BigDecimal(fileS*1.0/1073741824).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"GB";
        }
    }
}
