// Stand-in for achartengine's ZoomListener (the library is not served by any registry): zoom callbacks (the stand-in view never zooms).
package org.achartengine.tools;

public interface ZoomListener {
	void zoomApplied(ZoomEvent e);

	void zoomReset();
}
