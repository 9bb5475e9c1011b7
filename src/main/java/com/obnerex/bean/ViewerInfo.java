/*
 * Holder for a viewer's id and name as strings, with plain getters and setters.
 */
package com.obnerex.bean;

/**
 * 查看者
 */
public class ViewerInfo {
	private String viewerId;
	private String viewerName;

	public String getViewerId() {
		return viewerId;
	}

	public void setViewerId(String viewerId) {
		this.viewerId = viewerId;
	}

	public String getViewerName() {
		return viewerName;
	}

	public void setViewerName(String viewerName) {
		this.viewerName = viewerName;
	}
}
