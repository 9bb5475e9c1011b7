// Stand-in for achartengine's PanListener (the library is not served by any registry): told after each pan step.
package org.achartengine.tools;

public interface PanListener {
	void panApplied();
}
