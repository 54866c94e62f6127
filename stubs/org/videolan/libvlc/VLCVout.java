// Stand-in for org.videolan.libvlc.VLCVout, the video output MediaPlayer.getVLCVout() returns. It
// records the surface, attachment and window size it is given; it decodes and draws nothing.
package org.videolan.libvlc;

import android.view.Surface;
import android.view.SurfaceHolder;

public class VLCVout {
	private Surface surface;
	private SurfaceHolder holder;
	private boolean attached;
	private int width;
	private int height;

	VLCVout() {
	}

	public void setVideoSurface(Surface surface, SurfaceHolder surfaceHolder) {
		this.surface = surface;
		this.holder = surfaceHolder;
	}

	public void attachViews() {
		attached = true;
	}

	public void detachViews() {
		attached = false;
		surface = null;
		holder = null;
	}

	public void setWindowSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	Surface surface() {
		return surface;
	}

	SurfaceHolder holder() {
		return holder;
	}

	boolean attached() {
		return attached;
	}

	int width() {
		return width;
	}

	int height() {
		return height;
	}
}
