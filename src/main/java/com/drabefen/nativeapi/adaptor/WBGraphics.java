/*
 * Defines the whiteboard drawing object model. A base object carries an id and type code.
 * Subclasses add points and pen data, then line style, then brush and fill, and finally either
 * text or picture-file data. Enums map style and type names to the int codes stored in those
 * fields.
 */
package com.drabefen.nativeapi.adaptor;

import android.graphics.Point;

import java.io.Serializable;

@SuppressWarnings("all")
public class WBGraphics implements Serializable {
    
    /**
     * Support flags are powers of two so they can be OR-ed; 255 sets all eight low bits and so
     * covers every flag.
     */
    public static final int WB_SURPPORT_DOC = 1;
    public static final int WB_SURPPORT_PIC = 2;
    public static final int WB_SURPPORT_WB = 4;
    public static final int WB_SURPPORT_ALL = 255;

    public static final int WBEMANGLE_CLOCKWISE = 0; // 顺时针
    public static final int WBEMANGLE_COUNTERCLOCKWISE = 1; // 逆时针

    /**
     * Base for all drawable objects. objType carries WBObjectType.getValue() as a plain int.
     */
    public static class WBGraphicsObj {
        public long id;
        public int objType; // WBObjectType
        
        /**
         * Copies only id and objType; points, colours and line style stay at Java defaults (null
         * or 0).
         */
        public WBPencilGraphics cloneToWBPencil() {
            WBPencilGraphics pencil = new WBPencilGraphics();
            pencil.id = id;
            pencil.objType = objType;
            return pencil;
        }
    }

    /**
     * A point list plus a colour and a byte-sized width; the line and plane subclasses build on
     * this.
     */
    public static class WBPointGraphics extends WBGraphicsObj {
        public Point[] point;
        public long pointColor;
        public byte pointWidth;
    }

    public static class WBLineGraphics extends WBPointGraphics {
        public int lineStyle; // WBLineStyle
    }

    /**
     * Adds brush colour, brush style and fill mode, stored as the int values of WBBrushStyle and
     * WBFillMode.
     */
    public static class WBPlaneGraphics extends WBLineGraphics {
        public long brushColor;
        public int brushStyle; // WBBrushStyle
        public int fillMode; // WBFillMode
    }

    /**
     * Text objects inherit the whole point, line and plane field set, then add text, colour and
     * font.
     */
    public static class WBTextGraphics extends WBPlaneGraphics {
        public String text;
        public long textColor;
        public LogFont textFont;
    }

    /**
     * Picture data is referenced by file name and GUID plus a stream length and position rather
     * than stored inline.
     */
    public static class WBPictureGraphics extends WBPlaneGraphics {
        public String fileName;
        public long fileStreamLength;
        public long fileStreamPos;
        public String fileGuid;
    }

    // 白板对象的类型
    public enum WBObjectType {
        WB_OBJECT_TYPE_EMPTY(0x0),
        WB_OBJECT_TYPE_BEELINE(0x1),
        WB_OBJECT_TYPE_ARROW(0x2),
        WB_OBJECT_TYPE_PENCIL(0x3),
        WB_OBJECT_TYPE_MASKPENCIL(0x4),
        WB_OBJECT_TYPE_RECT(0x5),
        WB_OBJECT_TYPE_ROUNDRECT(0x6),
        WB_OBJECT_TYPE_ELLIPSE(0x7),
        WB_OBJECT_TYPE_TEXT(0x8),

        WB_OBJECT_TYPE_HAND(0x9), // 标注
        WB_OBJECT_TYPE_PIC(0xA), // 图片

        /* 点、线、面通用类型 */
        WB_OBJECT_TYPE_POINT(0xB), // 点
        WB_OBJECT_TYPE_LINE(0xC), // 线
        WB_OBJECT_TYPE_PLANE(0xD); // 面

        /**
         * Each constant holds its code in this field. Enum constants are singletons, so setValue
         * changes the code for every user of that constant.
         */
        private int value;

        private WBObjectType(int value) {
            setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    };

    // 线型
    public enum WBLineStyle {
        /**
         * Line style codes 0 to 4, stored in WBLineGraphics.lineStyle.
         */
        WB_LINESTYLE_SOLID(0x0), WB_LINESTYLE_DASH(0x1), WB_LINESTYLE_DOT(0x2), WB_LINESTYLE_DASHDOT(0x3), WB_LINESTYLE_DASHDOTDOT(
                0x4);

        private int value;

        private WBLineStyle(int value) {
            setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    };

    // 填充样式
    public enum WBBrushStyle {
        /**
         * Brush style codes 0 to 6, stored in WBPlaneGraphics.brushStyle.
         */
        WB_BRUSHSTYLE_SOLID(0x0),
        WB_BRUSHSTYLE_BDIAGONAL(0x1),
        WB_BRUSHSTYLE_CROSS(0x2),
        WB_BRUSHSTYLE_DIAGCROSS(0x3),
        WB_BRUSHSTYLE_FDIAGONAL(0x4),
        WB_BRUSHSTYLE_HORIZONTAL(0x5),
        WB_BRUSHSTYLE_VERTICAL(0x6);

        private int value;

        private WBBrushStyle(int value) {
            setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    };

    // 填充模式
    public enum WBFillMode {
        /**
         * Fill mode codes 0 to 2, stored in WBPlaneGraphics.fillMode.
         */
        WB_FILLMODE_FRAME(0), WB_FILLMODE_FRAMEBRUSH(1), WB_FILLMODE_BRUSH(2);

        private int value;

        private WBFillMode(int value) {
            setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    };

    /************************* 具体工具 *****************************************************/
    // 铅笔
    public static class WBPencilGraphics extends WBLineGraphics {
    }

    // 荧光笔
    public static class WBMaskPencilGraphics extends WBLineGraphics {
    }

    // 直线
    public static class WBBeeLineGraphics extends WBLineGraphics {
    }

    // 箭头
    public static class WBArrowGraphics extends WBLineGraphics {
    }

    // 矩形
    public static class WBRectGraphics extends WBPlaneGraphics {
    }

    // 圆角矩形
    public static class WBRoundRectGraphics extends WBPlaneGraphics {
    }

    // 椭圆
    public static class WBEllipseGraphics extends WBPlaneGraphics {
    }

    // 标注
    public static class WBHandGraphics extends WBPointGraphics {
    }

}
