/*
 * Stroke record with metadata and a list of points that can be packed into a byte array of float
 * pairs.
 */
package cn.renrador.model.entity.note;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * One stroke of a note: its points, block, kind, colour and times (milliseconds).
 */
public class TrailsEntity {
    private String block;
    private int trailType;
    private int color;
    private String extInfo;
    private long startTime;
    private long endTime;
    /**
     * Created here and never replaced, so getTrails never returns null; callers add points through
     * the list it returns.
     */
    private List<PointEntity> trails = new ArrayList<>();

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public int getTrailType() {
        return trailType;
    }

    public void setTrailType(int trailType) {
        this.trailType = trailType;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<PointEntity> getTrails() {
        return trails;
    }

    /**
     * The points packed as x then y, each a 32-bit float, in little- or big-endian order.
     */
    public byte[] getTrailsData(boolean littleEndian) {
        // 8 bytes a point (two 4-byte floats): 3 points give 24 bytes. An empty list gives a
        // zero-length array.
        ByteBuffer buffer = ByteBuffer.allocate(trails.size() * 8)
                .order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        for (PointEntity point : trails) {
            buffer.putFloat(point.getX()).putFloat(point.getY());
        }
        // The loop fills the buffer exactly, so the whole backing array is the result.
        return buffer.array();
    }
}
