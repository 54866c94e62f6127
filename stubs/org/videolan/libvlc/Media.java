// Stand-in for org.videolan.libvlc.Media. It decodes and draws nothing: it only reads the duration
// from an MP4/3GP/M4A container header, the parsing done by org.mp4parser:isoparser. A source it
// cannot open or read (a network link, another container) has no duration (-1).
package org.videolan.libvlc;

import android.content.ContentResolver;
import android.net.Uri;

import org.mp4parser.IsoFile;
import org.mp4parser.PropertyBoxParserImpl;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class Media {
	private final long duration;

	public Media(LibVLC libVLC, Uri uri) {
		long d = -1;
		if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
			try (FileInputStream in = new FileInputStream(uri.getPath())) {
				d = readduration(in.getChannel());
			} catch (IOException | RuntimeException e) {
				d = -1;
			}
		}
		duration = d;
	}

	public Media(LibVLC libVLC, FileDescriptor fd) {
		long d = -1;
		if (fd != null && fd.valid()) {
			// The descriptor stays the caller's: the channel is not closed, and its position is put back.
			FileChannel channel = new FileInputStream(fd).getChannel();
			try {
				long pos = channel.position();
				channel.position(0);
				try {
					d = readduration(channel);
				} finally {
					channel.position(pos);
				}
			} catch (IOException | RuntimeException e) {
				d = -1;
			}
		}
		duration = d;
	}

	/** Duration in ms from the movie header, or -1. The channel is left open. */
	private static long readduration(FileChannel channel) {
		try {
			// mdat is skipped by position, so the media data is never read.
			IsoFile iso = new IsoFile(channel, new PropertyBoxParserImpl().skippingBoxes("mdat"));
			MovieBox moov = iso.getMovieBox();
			MovieHeaderBox mvhd = moov == null ? null : moov.getMovieHeaderBox();
			if (mvhd == null || mvhd.getTimescale() <= 0 || mvhd.getDuration() <= 0) return -1;
			return mvhd.getDuration() * 1000 / mvhd.getTimescale();
		} catch (IOException | RuntimeException e) {
			return -1;
		}
	}

	public void setHWDecoderEnabled(boolean enabled, boolean force) {
	}

	public void addOption(String option) {
	}

	public void release() {
	}

	long duration() {
		return duration;
	}
}
