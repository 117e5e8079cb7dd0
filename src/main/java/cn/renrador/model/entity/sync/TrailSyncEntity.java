/*
 * Builds the upload form of one pen stroke from a stored trail. convertFrom copies the block,
 * type, color and extra info, then converts every point's coordinates through DevicePoint using
 * the parent note's device type and orientation. It then Base64-encodes the trail's point data and
 * copies the start and end times. The trail key is left to setTrailKey.
 */
package cn.renrador.model.entity.sync;

import android.util.Base64;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.entity.note.NoteEntity;
import cn.renrador.model.entity.note.PointEntity;
import cn.renrador.model.entity.note.TrailsEntity;

import com.google.gson.annotations.SerializedName;

public class TrailSyncEntity {
    /**
     * 笔迹编号
     */
    @SerializedName("trail_key")
    private String trailKey;
    /**
     * 块编号
     */
    @SerializedName("block")
    private String blockKey;
    /**
     * 类型
     */
    @SerializedName("type")
    private int type;

    /**
     * 颜色
     */
    @SerializedName("color")
    private int color;

    /**
     * Base64 编码的笔迹点数据
     */
    @SerializedName("data")
    private String data;

    @SerializedName("ext")
    private String extInfo;

    /**
     * 开始时间
     */
    @SerializedName("start_at")
    private double startTime;
    /**
     * 结束时间
     */
    @SerializedName("end_at")
    private double endTime;

    public void setTrailKey(String trailKey) {
        this.trailKey = trailKey;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public String getData() {
        return data;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }

    /**
     * Writes the converted coordinates back into the trail's own PointEntity objects, so the
     * source trail is changed, and a second call would convert values that are already converted.
     */
    public void convertFrom(TrailsEntity trail, NoteEntity parentNote) {
        this.blockKey = trail.getBlock();
        this.type = trail.getTrailType();
        this.color = trail.getColor();
        this.extInfo = trail.getExtInfo();
        // One shared DevicePoint does every conversion; device type and orientation are set once,
        // then x and y are reset per point.
        DevicePoint devicePoint = new DevicePoint();
        devicePoint.setDeviceType(parentNote.getDeviceType());
        devicePoint.setHorizontal(parentNote.getIsHorizontal() > 0);
        for (PointEntity point : trail.getTrails()) {
            devicePoint.setX(point.getX());
            devicePoint.setY(point.getY());
            point.setX(devicePoint.getConvertedX());
            point.setY(devicePoint.getConvertedY());
        }
        // This runs after the loop so that the encoded bytes carry the converted coordinates;
        // NO_WRAP keeps the Base64 text on one line.
        this.data = Base64.encodeToString(trail.getTrailsData(true), Base64.NO_WRAP);
        this.startTime = trail.getStartTime();
        this.endTime = trail.getEndTime();
    }
}
