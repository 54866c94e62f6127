// Stand-in for org.videolan.libvlc.MediaPlayer. It decodes and draws nothing: the time runs on the
// main looper's clock (SystemClock.uptimeMillis) up to the length read by Media, and every event
// is posted to the main looper, never sent from inside the call that causes it.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class MediaPlayer {
	public static class Event {
		public static final int Buffering = 0x103;
		public static final int Playing = 0x104;
		public static final int Paused = 0x105;
		public static final int Stopped = 0x106;
		public static final int EndReached = 0x109;
		public static final int EncounteredError = 0x10a;
		public static final int PositionChanged = 0x10c;
		public static final int LengthChanged = 0x111;

		public final int type;
		private final float buffering;

		Event(int type) {
			this(type, 0f);
		}

		Event(int type, float buffering) {
			this.type = type;
			this.buffering = buffering;
		}

		public float getBuffering() {
			return buffering;
		}
	}

	public interface EventListener {
		void onEvent(Event event);
	}

	static final long POSITION_INTERVAL = 250;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final VLCVout vout = new VLCVout();
	private EventListener listener;
	private long length = -1;
	// The time is base while stopped or paused; while playing it is base plus the uptime since start.
	private long base;
	private long start;
	private boolean playing;
	private boolean paused;
	private boolean ended;
	private boolean lengthsent;
	private boolean released;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!playing) return;
			handler.postDelayed(this, POSITION_INTERVAL);
			deliver(Event.PositionChanged);
		}
	};

	private final Runnable end = new Runnable() {
		@Override
		public void run() {
			if (!playing) return;
			long t = getTime();
			if (t < length) {
				handler.postDelayed(this, length - t);
				return;
			}
			base = length;
			playing = false;
			ended = true;
			handler.removeCallbacks(tick);
			deliver(Event.EndReached);
		}
	};

	public MediaPlayer(LibVLC libVLC) {
	}

	/** Copies the length, as the Media may be released right after. */
	public void setMedia(Media media) {
		halt();
		length = media == null ? -1 : media.duration();
		base = 0;
		lengthsent = false;
	}

	public void setEventListener(EventListener listener) {
		this.listener = listener;
	}

	public void play() {
		if (released || playing) return;
		if (length <= 0) {
			post(Event.EncounteredError);
			return;
		}
		// After the end it starts over; a seek to the end ends at once.
		if (ended) base = 0;
		ended = false;
		playing = true;
		paused = false;
		start = SystemClock.uptimeMillis();
		post(Event.Playing);
		if (!lengthsent) {
			lengthsent = true;
			post(Event.LengthChanged);
		}
		schedule();
	}

	public void pause() {
		if (!playing) return;
		base = getTime();
		playing = false;
		paused = true;
		handler.removeCallbacks(tick);
		handler.removeCallbacks(end);
		post(Event.Paused);
	}

	public void stop() {
		boolean was = playing || paused;
		halt();
		base = 0;
		if (was) post(Event.Stopped);
	}

	public void release() {
		halt();
		released = true;
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getTime() {
		if (!playing) return base;
		return Math.min(length, base + SystemClock.uptimeMillis() - start);
	}

	public void setTime(long time) {
		if (released || length <= 0) return;
		base = Math.max(0, Math.min(length, time));
		ended = false;
		if (playing) {
			start = SystemClock.uptimeMillis();
			handler.removeCallbacks(end);
			handler.postDelayed(end, length - base);
		}
	}

	public long getLength() {
		return length;
	}

	public VLCVout getVLCVout() {
		return vout;
	}

	private void schedule() {
		handler.removeCallbacks(tick);
		handler.removeCallbacks(end);
		handler.postDelayed(tick, POSITION_INTERVAL);
		handler.postDelayed(end, length - base);
	}

	private void halt() {
		playing = false;
		paused = false;
		ended = false;
		handler.removeCallbacks(tick);
		handler.removeCallbacks(end);
	}

	private void post(final int type) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver(type);
			}
		});
	}

	/** Runs on the main looper; the listener is the one set at delivery. */
	private void deliver(int type) {
		EventListener l = listener;
		if (l != null && !released) l.onEvent(new Event(type));
	}
}
