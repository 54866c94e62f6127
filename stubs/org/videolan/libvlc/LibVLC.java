// Stand-in for org.videolan.libvlc.LibVLC (the VLC engine instance). It decodes and draws nothing.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
	public LibVLC(Context context, List<String> options) {
	}

	public void release() {
	}
}
