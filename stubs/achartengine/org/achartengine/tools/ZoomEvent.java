// Stand-in for achartengine's ZoomEvent (the library is not served by any registry): direction and rate of a zoom.
package org.achartengine.tools;

public class ZoomEvent {
	private final boolean zoomIn;
	private final float zoomRate;

	public ZoomEvent(boolean zoomIn, float zoomRate) {
		this.zoomIn = zoomIn;
		this.zoomRate = zoomRate;
	}

	public boolean isZoomIn() { return zoomIn; }
	public float getZoomRate() { return zoomRate; }
}
