// Stand-in for org.videolan.libvlc.LibVLC (the VLC engine instance). It keeps the options it is
// given and decodes and draws nothing.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
	private final Context context;
	private final ArrayList<String> options;
	private boolean released;

	public LibVLC(Context context, List<String> options) {
		this.context = context;
		this.options = options == null ? new ArrayList<String>() : new ArrayList<String>(options);
	}

	public void release() {
		released = true;
	}

	List<String> options() {
		return options;
	}

	boolean isReleased() {
		return released;
	}
}
