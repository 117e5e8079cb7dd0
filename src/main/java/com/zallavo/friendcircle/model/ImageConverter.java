/*
 * Converts between file-service items and image models: each file item becomes an image, and going
 * back only images with a local path are kept.
 */
package com.zallavo.friendcircle.model;

import android.text.TextUtils;

import com.zallavo.fileservice.model.FileItem2;
import com.zallavo.kkbizbase.model.ImageImpl;

import java.util.ArrayList;
import java.util.List;

public class ImageConverter {

    public static List<ImageImpl> getImages(List<FileItem2> list) {
        List<ImageImpl> images=new ArrayList<>();
        for (FileItem2 item:list){
            images.add(ImageImpl.createImage(item));
        }
        return images;
    }

    public static List<FileItem2> toFileInfos(List<ImageImpl> images) {
        List<FileItem2> list=new ArrayList<>();
        for (ImageImpl image:images){
            // Images with no local path are dropped, so the result can be shorter than the input.
            if (!TextUtils.isEmpty(image.getLocalPath()))
                list.add(FileItem2.createImage(image.getLocalPath()));
        }
        return list;
    }
}
