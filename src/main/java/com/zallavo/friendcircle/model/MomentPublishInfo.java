/*
 * Carries one moment through the publish steps and writes their results back into the moment's
 * content: uploaded file ids and URLs go into the content's pictures or video, and a parsed link
 * fills the link title and picture. getFilesToUpload and setUploadedFiles match files by local
 * path, so the local paths must stay the same between the two calls. momentsInfo must be set
 * before getFilesToUpload, setUploadedFiles with a non-null list, or a successful setLinkResult,
 * because these read its content without a null check.
 */
package com.zallavo.friendcircle.model;

import android.text.TextUtils;

import com.zallavo.fileservice.FileUrls;
import com.zallavo.fileservice.model.FileItem2;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.webbase.link.LinkResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment on its way to the server: the content the user made, its visibility, and what the
 * publish steps found (uploaded files, the parsed link) and whether the server took it.
 */
public class MomentPublishInfo {
    private MomentsInfo momentsInfo;
    private VisibleInfo visibleInfo;
    private List<FileItem2> uploadedFiles;
    private LinkResult linkResult;
    private boolean published;

    public MomentsInfo getMomentsInfo() {
        return momentsInfo;
    }

    public void setMomentsInfo(MomentsInfo momentsInfo) {
        this.momentsInfo = momentsInfo;
    }

    public VisibleInfo getVisibleInfo() {
        return visibleInfo;
    }

    public void setVisibleInfo(VisibleInfo visibleInfo) {
        this.visibleInfo = visibleInfo;
    }

    /** The local files of the content's video or pictures, to be uploaded before publishing. */
    public List<FileItem2> getFilesToUpload() {
        MomentContent content = momentsInfo.getContent();
        List<FileItem2> files = new ArrayList<>();
        ImageImpl video = content.getVideo();
        // The video takes precedence: when a video is set, only its file is uploaded and the
        // pictures are not looked at.
        if (video != null) {
            // Items with an empty local path have nothing to upload and are skipped.
            if (!TextUtils.isEmpty(video.getLocalPath())) {
                files.add(FileItem2.createVideo(video.getLocalPath()));
            }
        } else if (content.getPics() != null) {
            for (ImageImpl pic : content.getPics()) {
                if (!TextUtils.isEmpty(pic.getLocalPath())) {
                    files.add(FileItem2.createImage(pic.getLocalPath()));
                }
            }
        }
        // The list is empty when nothing has a local path, for example in a text-only moment.
        return files;
    }

    /**
     * The files the upload gave back, null when the upload failed. Each picture or video of the
     * content takes the fid and web URL of the uploaded file with its local path.
     */
    public void setUploadedFiles(List<FileItem2> uploadedFiles) {
        this.uploadedFiles = uploadedFiles;
        // A null list is still stored, so isImageUploaded then reports false and the content is
        // left as it was.
        if (uploadedFiles == null) {
            return;
        }
        MomentContent content = momentsInfo.getContent();
        // Pictures and video are gathered into one list because the same path match applies to
        // both.
        List<ImageImpl> images = new ArrayList<>();
        if (content.getPics() != null) {
            images.addAll(content.getPics());
        }
        if (content.getVideo() != null) {
            images.add(content.getVideo());
        }
        // Every content item is compared with every uploaded file. An item whose path matches no
        // file, or matches only files with an empty fid, keeps its old fid and URL; when several
        // files match, the last one wins.
        for (ImageImpl image : images) {
            for (FileItem2 file : uploadedFiles) {
                if (TextUtils.equals(file.getFileLocalPath(), image.getLocalPath()) && !TextUtils.isEmpty(file.getFid())) {
                    image.setFid(file.getFid());
                    image.setWebUrl(FileUrls.buildSimpleFileUrl(file.getFid()));
                }
            }
        }
    }

    public boolean isImageUploaded() {
        // True once setUploadedFiles has received a non-null list, even an empty one.
        return uploadedFiles != null;
    }

    /** The parsed link; a successful parse fills the content's link title and picture. */
    public void setLinkResult(LinkResult linkResult) {
        this.linkResult = linkResult;
        // A failed parse is still stored, so hasLinkResult returns true, but the content keeps its
        // own title and picture.
        if (linkResult == null || !linkResult.isSuccess()) {
            return;
        }
        MomentContent content = momentsInfo.getContent();
        // Only non-empty values overwrite the content, so a result with a title but no picture URL
        // leaves webImage as it was.
        if (!TextUtils.isEmpty(linkResult.getTitle())) {
            content.setWebTitle(linkResult.getTitle());
        }
        if (!TextUtils.isEmpty(linkResult.getPicUrl())) {
            content.setWebImage(linkResult.getPicUrl());
        }
    }

    public LinkResult getLinkResult() {
        return linkResult;
    }

    public boolean hasLinkResult() {
        return linkResult != null;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }
}
