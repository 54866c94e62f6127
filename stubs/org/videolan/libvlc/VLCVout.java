// Stand-in for org.videolan.libvlc.VLCVout, the video output MediaPlayer.getVLCVout() returns. It
// decodes and draws nothing.
package org.videolan.libvlc;

import android.view.Surface;
import android.view.SurfaceHolder;

public class VLCVout {
	VLCVout() {
	}

	public void setVideoSurface(Surface surface, SurfaceHolder surfaceHolder) {
	}

	public void attachViews() {
	}

	public void detachViews() {
	}

	public void setWindowSize(int width, int height) {
	}
}
