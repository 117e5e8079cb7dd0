/*
 * Declares abstract methods over geofencing types: one takes a GeoFenceListener, others take a
 * DPoint center with a float radius, a list of DPoints, or strings and counts. aX maps a string
 * key to a PendingIntent, and da returns a List of GeoFence.
 */
package com.amap.api.fence;

import android.app.PendingIntent;

import com.amap.api.location.DPoint;

import java.util.List;

public interface c {
	abstract void aw(int value);

	abstract void a(GeoFenceListener item);

	abstract PendingIntent aX(String key);

	abstract void a(DPoint center, float radius, String text1,
			String text2, long duration, PendingIntent pendingIntent);

	abstract void c(List<DPoint> points, String text);

	abstract void b(String text1, String text2,
			DPoint center, float radius, int count,
			String text3);

	abstract void c(String text1, String text2,
			String text3, int count, String text4);

	abstract void B(String text1, String text2);

	abstract List<GeoFence> da();

	abstract boolean a(GeoFence geoFence);

	abstract void cZ();
}
