/*
 * Computes decode sample sizes, pixel-area budgets and thumbnail dimensions for images, reading
 * source sizes through BitmapLoader. Most methods work with area rather than exact sides:
 * computeSampleSize and fitSizeKeepingRatio take square roots of area ratios, and
 * computeSampleSizeFor grows the sample until the decoded area is at most twice the target. The
 * device's maximum OpenGL texture size is queried once it can be read and kept in a static field
 * for limitSizeToTexture.
 */
package com.zallavo.libs.utils.image;

import android.opengl.GLES10;

import com.zallavo.libs.utils.sys.DensityUtils;

public class SampleSizeCalc {
    public static final int TARGET_WIDTH = 960;
    public static final int TARGET_HEIGHT = 1280;
    /**
     * getTargetSizeForFile substitutes this long side for images beyond the MAX_ASPECT_RATIO ratio
     * of 4:1.
     */
    public static final int MAX_LONG_SIDE = 4800;
    public static final int JPEG_QUALITY = 60;
    public final static int MAX_ASPECT_RATIO = 4;
    /**
     * These pixel sizes are fixed from DensityUtils when the class is first initialised.
     */
    public static final int THUMB_WIDTH = DensityUtils.dpToPx(100);
    public static final int THUMB_HEIGHT = DensityUtils.dpToPx(150);
    public static final int MIN_WIDTH = DensityUtils.dpToPx(40);
    public static final int MIN_HEIGHT = DensityUtils.dpToPx(40);

    public static int computeSampleSizeForFile(String originalFile, int targetSize) {
        int[] originalSize = BitmapLoader.readFileSize(originalFile);
        return computeSampleSize(originalSize[0], originalSize[1], targetSize);
    }

    /**
     * 计算出压缩文件大小的采样样本大小
     * @return Sample size
     */
    public static int computeSampleSize(int origWidth, int origHeight, int targetSize) {
        int sampleSize = 1;
        if (origWidth > 0 && origHeight > 0) {
            int originalSize = origWidth * origHeight;
            // Example: 4000x3000 with target 1228800 gives sqrt(9.77), truncated to 3; an image at
            // or under the target gives 1.
            float originalValue = (float) originalSize / targetSize;
            sampleSize = (int) Math.sqrt(originalValue);
            if (sampleSize < 1) {
                sampleSize = 1;
            }
        }
        return sampleSize;
    }

    /**
     * Description: 根据压缩面积计算采样
     * @return Sample size
     */
    public static int computeSampleSizeFor(int origWidth, int origHeight, int dstWidth, int dstHeight) {
        int sampleSize = 1;
        if (origWidth > 0 && origHeight > 0) {
            if (dstWidth <= 0 && dstHeight <= 0) {
                return 1;
            } else {
                if (dstWidth <= 0) {
                    // A missing target side is derived from the source ratio, rounded to nearest.
                    dstWidth = (int) ((float) (origWidth * dstHeight) / origHeight + 0.5f);
                } else if (dstHeight <= 0) {
                    dstHeight = (int) ((float) (origHeight * dstWidth) / origWidth +  0.5f);
                }
            }

            if (origHeight > dstHeight || origWidth > dstWidth) {
                final int heightRatio = Math.round((float) origHeight / (float) dstHeight);
                final int widthRatio = Math.round((float) origWidth / (float) dstWidth);
                // Starts from the smaller rounded side ratio, then grows until the sampled area is
                // at most twice the target. Example: 4000x3000 to 960x1280 gives ratios 2 and 4,
                // so 2; 12000000/4 still exceeds 2457600, so it ends at 3.
                sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
                if (sampleSize == 0) {
                    sampleSize = 1;
                }
                float originalSize = (origWidth * origHeight);
                while ((originalSize / (sampleSize * sampleSize)) > dstWidth * dstHeight * 2) {
                    sampleSize++;
                }
            }
        }
        return sampleSize;
    }

    /**
     * 0 means the limit has not been read yet.
     */
    private static int cachedMaxTextureSize = 0;

    /**
     * 计算照片压缩大小
     * @return Sample size
     */
    public static final int limitSizeToTexture(int textureSize, int width, int height) {
        int maxSize = getMaxTextureSize();
        if (maxSize > 0) {
            if (width > textureSize || height > textureSize) {
                // Grows textureSize until each side divided by it fits the GPU limit, then rounds
                // up to a power of two. With no known limit, textureSize is returned unchanged.
                while (width / (float) textureSize > maxSize || height / (float) textureSize > maxSize) {
                    textureSize++;
                }
                textureSize = nextPowerOfTwo(textureSize);
            }
        }
        return textureSize;
    }

    /**
     *  理论采样压缩尺寸
     */
    public static int[] scaledSizeForSample(int width, int height, int maxWidth, int maxHeight) {
        int sampleSize = computeSampleSizeFor(width, height, maxWidth, maxHeight);
        // Integer division truncates both sides.
        return new int[]{width / sampleSize, height / sampleSize};
    }

    /**
     * 计算请求计算面积下的尺寸
     */
    public static int[] fitSizeKeepingRatio(int width, int height, int maxWidth, int maxHeight) {
        float widthF = (width > 0 ? width : maxWidth);
        float heightF = (height > 0 ? height : maxHeight);
        // The scale brings the area to about maxWidth*maxHeight at the original ratio, enlarging
        // small inputs as well. Example: 400x100 against 100x150 gives scale 1.63 and 244x61.
        float scale = (float) Math.sqrt((widthF * heightF) / ((float) maxHeight * maxWidth));
        return new int[]{(int) (widthF / scale), (int) (heightF / scale)};
    }
    /**
     * 获取预览大小
     */
    public static int[] getThumbSize(int width, int height) {
        return computeThumbSize(width, height, THUMB_WIDTH, THUMB_HEIGHT, MIN_WIDTH, MIN_HEIGHT);
    }
    /**
     * 计算缩略图的大小
     */
    public static int[] computeThumbSize(int width, int height, int thumbWidth, int thumbHeight, int minWidth, int minHeight) {
        int[] thumbSize = fitSizeKeepingRatio(width, height, thumbWidth, thumbHeight);

        if (thumbSize[1] < minHeight || thumbSize[0] < minWidth) {
            thumbSize = ensureMinSize(thumbSize[0], thumbSize[1], minWidth, minHeight);
        }

        // Very tall (height over four times width, by integer division) or very wide images are
        // capped at 1.5 times the thumb size, on that axis only.
        if (((double) thumbSize[1] >= thumbHeight * 1.5) && (height / 4) > width) {
            thumbSize[1] = (int) (thumbHeight * 1.5);
        }
        if (((double) thumbSize[0] >= thumbWidth * 1.5) && (width / 4) > height) {
            thumbSize[0] = (int) (thumbWidth * 1.5);
        }
        return thumbSize;
    }

    public static boolean isPanoramic(int thumbWidth, int thumbHeight) {
        // Only tall images qualify: height over twice the screen width and at least 2.3 times the
        // width.
        if (thumbHeight > 0 && thumbWidth > 0 && (thumbHeight > DensityUtils.screenWidth * 2) && ((float) thumbHeight / thumbWidth >= 2.3)) {
            return true;
        }
        return false;
    }

    /**
     * 按给定最小值构建尺寸
     */
    public static int[] ensureMinSize(int width, int height, int minWidth, int minHeight) {
        int[] size = new int[]{0, 0};
        size[0] = width > 0 ? width : minWidth;
        size[1] = height > 0 ? height : minHeight;
        // A short side is raised to its minimum while the other grows by the same factor in
        // integer math: 60x200 with minimum 120 becomes 120x400.
        if (size[0] < minWidth) {
            size[1] = size[1] * minWidth / size[0];
            size[0] = minWidth;
        }
        if (size[1] < minHeight) {
            size[0] = size[0] * minHeight / size[1];
            size[1] = minHeight;
        }
        return size;
    }

    public static int[] getTargetSizeForFile(String inputPath) {
        int ret[] = BitmapLoader.readFileSize(inputPath);
        int width = ret[0], height = ret[1];
        // A zero height makes ratio infinite and takes the wide branch; 0/0 gives NaN, which fails
        // both tests and takes the default.
        float ratio = (float) width / height;
        if (ratio > MAX_ASPECT_RATIO) {
            // The array from readFileSize is reused for the result.
            ret[0] = MAX_LONG_SIDE; // 让图片宽度变大
            ret[1] = TARGET_HEIGHT;
        } else if (ratio < (1.0 / MAX_ASPECT_RATIO)) {
            ret[0] = TARGET_WIDTH;
            ret[1] = MAX_LONG_SIDE;
        } else {
            ret[0] = TARGET_WIDTH;
            ret[1] = TARGET_HEIGHT;
        }
        return ret;
    }


    /**
     * 获取最大纹理
     */
    public static final int getMaxTextureSize() {
        if (cachedMaxTextureSize > 0) {
            return cachedMaxTextureSize;
        }
        int[] maxSize = new int[1];
        // This query needs a current GL context on the calling thread. A 0 result is not cached,
        // so later calls query again.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        cachedMaxTextureSize = maxSize[0];
        return cachedMaxTextureSize;
    }

    public static boolean isExtremeRatio(int w, int h) {
        // Uses the same 4:1 bound as getTargetSizeForFile, in either orientation.
        float ratio = (float) w / h;
        if (ratio > MAX_ASPECT_RATIO || ratio < (1.0 / MAX_ASPECT_RATIO)) {
            return true;
        }
        return false;
    }

    /**
     * 2次幂
     */
    private static final int nextPowerOfTwo(int value) {
        // Powers of two, and 0, come back unchanged. Otherwise the bit length gives the next one:
        // 5 takes three shifts, so the result is 8.
        if ((value & (value - 1)) == 0) {
            return value;
        }
        int size = 0;
        while (value > 0) {
            value >>= 1;
            size++;
        }
        return 1 << size;
    }
}
