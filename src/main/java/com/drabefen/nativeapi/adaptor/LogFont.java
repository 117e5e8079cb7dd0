/*
 * Describes a font with sizes, angles and weight as ints, single-byte flags for style, charset,
 * precision, quality and pitch, and a face name. ChatMsgInfo carries one per message.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class LogFont implements Serializable {
    public int lfHeight;
    public int lfWidth;
    public int lfEscapement;
    public int lfOrientation;
    public int lfWeight;
    public byte lfItalic;
    public byte lfUnderline;
    public byte lfStrikeOut;
    public byte lfCharSet;
    public byte lfOutPrecision;
    public byte lfClipPrecision;
    public byte lfQuality;
    public byte lfPitchAndFamily;
    public String lfFaceName;
}
