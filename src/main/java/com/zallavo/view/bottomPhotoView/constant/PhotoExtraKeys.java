/*
 * String names for Intent and Bundle extras; PhotoIntents uses the photo list, photo list id,
 * selected image list and is-original keys to write and read photo lists.
 */
package com.zallavo.view.bottomPhotoView.constant;

public interface PhotoExtraKeys {

    /**
     * extra keys in {@link Intent}
     */
    String EXTRA_ACCOUNT = "account";

    String EXTRA_RETURN_DATA = "return-data";
    String EXTRA_TYPE = "type";
    String EXTRA_ANCHOR = "anchor";
    String EXTRA_CUSTOMIZATION = "customization";
    String EXTRA_BACK_TO_CLASS = "backToClass";

    /**
     * The values are the actual extra names, so the writer and the reader must use the same
     * string; changing a value breaks any code that still passes the old literal.
     */
    String EXTRA_PHOTO_LIST = "photo_list";
    String EXTRA_PHOTO_LIST_ID = "photo_list_id";
    String EXTRA_SELECTED_IMAGE_LIST = "selected_image_list";
    String EXTRA_MUTI_SELECT_MODE = "muti_select_mode";
    String EXTRA_MUTI_SELECT_SIZE_LIMIT = "muti_select_size_limit";
    String EXTRA_IS_ORIGINAL = "is_original";

    String EXTRA_CURRENT_POS = "current_pos";
    String EXTRA_SCALED_IMAGE_LIST = "scaled_image_list";
    String EXTRA_ORIG_IMAGE_LIST = "orig_image_list";

    String EXTRA_PHOTO_CMD = "photo_cmd";
    String EXTRA_IMAGE_OPTION = "imageOption";
    String EXTRA_FILE_PATH = "file_path";
    String EXTRA_DATA = "data";
    String EXTRA_FROM = "from";
    String EXTRA_NEED_CROP = "need-crop";
    String EXTRA_OUTPUT_X = "outputX";
    String EXTRA_OUTPUT_Y = "outputY";
    String EXTRA_FROM_LOCAL = "from_local";
    String EXTRA_SRC_FILE = "src-file";

}
