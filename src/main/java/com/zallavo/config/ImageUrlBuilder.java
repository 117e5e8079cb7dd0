package com.zallavo.config;

/**
 * 图片URL构建工具类
 * 用于构建带图片规格参数的图片URL
 */
public class ImageUrlBuilder {

    /**
     * 图片规格类型常量
     */
    public static final String IMAGE_TYPE_SMALL = "s";   // 小图
    public static final String IMAGE_TYPE_MEDIUM = "m";  // 中图  
    public static final String IMAGE_TYPE_LARGE = "l";   // 大图

    /**
     * 构建带规格参数的图片URL
     *
     * @param fid      文件ID
     * @param fuid     文件UID
     * @param imageType 图片规格类型 (s/m/l)
     * @return 完整的图片URL
     */
    public static String getImageUrl(String fid, long fuid, EImageType imageType) {
        // getImageTypeParam returns a fragment starting with '&', so the base URL must already
        // contain a query string.
        String baseUrl = KKVersionConfig.webUrl.getFileUrlByFuid(fid, fuid);
        return baseUrl + getImageTypeParam(imageType);
    }

    /**
     * 获取图片规格参数
     *
     * @param imageType 图片规格类型
     * @return 规格参数字符串
     */
    public static String getImageTypeParam(EImageType imageType) {
        // PREVIEW adds preview=1 instead of image_type. Null or any other value adds nothing,
        // which leaves the URL unchanged.
        if (imageType == EImageType.SMALL) {
            return "&image_type=" + IMAGE_TYPE_SMALL;
        } else if (imageType == EImageType.MEDIUM) {
            return "&image_type=" + IMAGE_TYPE_MEDIUM;
        } else if (imageType == EImageType.LARGE) {
            return "&image_type=" + IMAGE_TYPE_LARGE;
        } else if (imageType == EImageType.PREVIEW) {
            return "&preview=1";
        }
        return "";
    }

    /**
     * 在已有URL基础上添加图片规格参数
     *
     * @param baseUrl   基础URL
     * @param imageType 图片规格类型
     * @return 带规格参数的URL
     */
    public static String appendImageType(String baseUrl, EImageType imageType) {
        return baseUrl + getImageTypeParam(imageType);
    }
}
