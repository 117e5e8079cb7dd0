/*
 * Serializable containers describing a whiteboard document. PWBData pairs the document description
 * with its view status. The document holds file identity, page count and a page array. Each page
 * has its size, an optional picture background and a WBGraphics object array. Size is a simple
 * cx/cy pair.
 */
package com.drabefen.nativeapi.adaptor;

import android.graphics.Point;

import java.io.Serializable;

public class WbData implements Serializable{
	public static class PWBData {
	    public WbDocData document;
	    public WbStatusData status;
	};
	
	public static class WbDocData {
	    public String filePath;
	    public String fileName;
	    public String fileGuid;
	    public int pageCount;
	    public String filextName;
	    public int docType;
	    public Size pageSize;
	    /**
	     * One entry per page; pageCount is set separately and nothing here keeps the two in step.
	     */
	    public WBPageData[] pageVector;
	    public boolean isSaveStreamInPage;
	};
	
	public static class WbStatusData {
	    public String name;
	    public int page;
	    public long bkcolor;
	    public int bkcolorIndex;
	    public int roatationangle;
	    public int zoom;
	    public Point lefttopPosition;
	    public Point indicatorPoint;
	};
	
	public static class WBPageData {
	    public int pageIndex;
	    public Size pageSize;
	    public WBGraphics.WBPictureGraphics bg;
	    public boolean isSaveBgstream;
	    /**
	     * Holds base-class references, so entries may be any WBGraphics subclass; objType tells
	     * them apart.
	     */
	    public WBGraphics.WBGraphicsObj[] graphicsobjList;
	};
	
	public static class Size {
	    public int cx;
	    public int cy;
	};
	
}
