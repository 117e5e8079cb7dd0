/*
 * Describes one screen's room window layout: a layout mode, a full-screen area with its data
 * block, a split area and a tab area. clone builds a copy with separate nested objects by cloning
 * each of the four that is present. FullArea's idSet array is still shared between copies. The
 * enums give the int codes for data types, layout modes, area styles and split styles, and
 * DataBlock sorts by position.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class RoomWndState implements Serializable, Cloneable {
    public byte screenID;
    public int layoutMode;
    public FullArea fullArea;
    public DataBlock fullDataBlock;
    public AreaData splitArea;
    public AreaData tabArea;

    /**
     * Object.clone copies every field reference as it is. Each non-null nested object is then
     * replaced by its own clone, while null fields stay null in the copy.
     */
    @Override
    public Object clone() {
        RoomWndState roomWndState = null;
        try {
            roomWndState = (RoomWndState) super.clone();
            if (this.fullArea != null)
                roomWndState.fullArea = (FullArea) this.fullArea.clone();
            if (this.fullDataBlock != null)
                roomWndState.fullDataBlock = (DataBlock) this.fullDataBlock.clone();
            if (this.splitArea != null)
                roomWndState.splitArea = (AreaData) this.splitArea.clone();
            if (this.tabArea != null)
                roomWndState.tabArea = (AreaData) this.tabArea.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return roomWndState;
    }

    /**
     * Codes 0 to 6 for the content a block shows. DataBlock stores its type as a plain int, not as
     * this enum.
     */
    public enum DataType {
        DATA_TYPE_NONE(0),
        DATA_TYPE_WB(1), //白板
        DATA_TYPE_APPSHARE(2), //应用共享
        DATA_TYPE_WEB(3),  //WEB共享
        DATA_TYPE_MEDIASHARE(4), //流媒体共享
        DATA_TYPE_VOTE(5), //表决
        DATA_TYPE_VIDEO(6);  //视频

        private int value = 0;

        DataType(int value) {
            setValue(value);
        }

        public int getValue() {
            return value;
        }

        /**
         * The constructor calls this once to set the declared number. A later call changes the
         * code of this shared constant for the whole program.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Codes start at 1, so a layoutMode left at its default 0 matches none of them.
     */
    public enum LayoutMode {
        LAYOUT_MODE_NORMAL(1),  //普通排列
        LAYOUT_MODE_DATA(2),  //主讲人视频和数据都有
        LAYOUT_MODE_VIDEO(3),  //有视频,没有数据
        LAYOUT_MODE_DATAFULL(4);  //数据全屏

        private int value = 0;

        LayoutMode(int value) {
            setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public enum AreaLayoutStyle {
        AREA_LAYOUT_STYLE_TILED(0),  //平铺
        AREA_LAYOUT_STYLE_TABLE(1),  //标签
        AREA_LAYOUT_STYLE_SPLIT(2),  //分屏
        AREA_LAYOUT_STYLE_POP(3);   //弹出

        private int value = 0;

        AreaLayoutStyle(int value) {
            setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Most values equal the number in the constant's name, but SPLIT_STYLE_P_IN_P is 3 and
     * SPLIT_STYLE_NO is 50. A code such as 5 matches no constant.
     */
    public enum SplitStyle {
        SPLIT_STYLE_AUTO(0),
        SPLIT_STYLE_1(1),
        SPLIT_STYLE_2(2),
        SPLIT_STYLE_P_IN_P(3),
        SPLIT_STYLE_4(4),
        SPLIT_STYLE_6(6),
        SPLIT_STYLE_9(9),
        SPLIT_STYLE_12(12),
        SPLIT_STYLE_16(16),
        SPLIT_STYLE_25(25),
        SPLIT_STYLE_36(36),
        SPLIT_STYLE_49(49),
        SPLIT_STYLE_64(64),
        SPLIT_STYLE_NO(50);

        private int value = 0;

        SplitStyle(int value) {
            setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Its clone copies the three fields as they are, so the copy and the original share one idSet
     * array.
     */
    public static class FullArea implements Cloneable {
        public byte[] idSet;
        public long userData;
        public int style;

        @Override
        protected Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static class AreaData implements Cloneable {
        public DataBlock[] dataBlockList;
        public byte id;
        public byte screenID;
        public long userData;
        public int style;

        /**
         * Object.clone alone would leave both objects pointing at one array. A null slot throws
         * NullPointerException inside the loop, and the catch prints it. The copy is then returned
         * with that slot null and any later slots still pointing at the original's blocks.
         */
        @Override
        protected Object clone() {
            // Locks the array itself when present, otherwise this object.
            synchronized (dataBlockList != null ? dataBlockList : this) {
                AreaData areaData = null;
                try {
                    areaData = (AreaData) super.clone();

                    if (dataBlockList != null) {
                        // the copy gets its own array so the original's blocks stay untouched
                        areaData.dataBlockList = dataBlockList.clone();
                        for (int i = 0; i < dataBlockList.length; i++) {
                            areaData.dataBlockList[i] = (DataBlock) dataBlockList[i].clone();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return areaData;
            }

        }
    }

    /**
     * Holds one piece of content in an area: its data ID, int type code, byte position and user
     * data.
     */
    public static class DataBlock implements Cloneable, Comparable<DataBlock> {
        public long dataID;
        public int dataType;
        public byte pos;
        public long userData;

        @Override
        protected Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }

        //按照pos属性升序
        @Override
        public int compareTo(DataBlock another) {
            // Compares pos as signed bytes: pos 2 against 5 gives -1, 5 against 2 gives 1, and
            // (byte)0x80, which is -128, sorts ahead of 0. Blocks with the same pos compare as 0
            // whatever their dataID, so a stable sort keeps their existing order.
            if (this.pos < another.pos) {
                return -1;
            } else if (this.pos == another.pos) {
                return 0;
            } else {
                return 1;
            }

        }
    }

}
