/*
 * Converts one two-point stroke of a note marked sideways and reads back the packed data: Base64
 * without line breaks holding little-endian floats, x and y in turn, four bytes each.
 */
package cn.renrador.model.entity.sync;

import static org.junit.Assert.assertArrayEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import cn.renrador.model.entity.note.NoteEntity;
import cn.renrador.model.entity.note.PointEntity;
import cn.renrador.model.entity.note.TrailsEntity;

@RunWith(RobolectricTestRunner.class)
public class TrailSyncEntityTest {

    @Test
    public void sidewaysStrokeIsTurnedIntoPenCoordinatesAndPacked() {
        NoteEntity note = new NoteEntity();
        note.setIsHorizontal(1);
        TrailsEntity trail = new TrailsEntity();
        trail.getTrails().add(new PointEntity(100, 200));
        trail.getTrails().add(new PointEntity(300, 400));

        TrailSyncEntity sync = new TrailSyncEntity();
        sync.convertFrom(trail, note);

        ByteBuffer data = ByteBuffer.wrap(Base64.decode(sync.getData(), Base64.NO_WRAP)).order(ByteOrder.LITTLE_ENDIAN);
        float[] points = new float[data.remaining() / 4];
        for (int i = 0; i < points.length; i++) {
            points[i] = data.getFloat();
        }
        // Each point turns as new x = 14800 minus old y and new y = old x: (100, 200) gives
        // (14600, 100) and (300, 400) gives (14400, 300).
        assertArrayEquals(new float[]{14600, 100, 14400, 300}, points, 0f);
    }
}
