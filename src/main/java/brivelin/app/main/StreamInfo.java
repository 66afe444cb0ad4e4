package brivelin.app.main;

/**
 * Plain holder for one stream; only hasDuration is fixed at construction.
 */
public final class StreamInfo {

	public StreamInfo(boolean p1)
	{this.hasDuration = p1;
}
	public String path;
	public final boolean hasDuration;
	public String referer;
	public String mimeType;
	public String title;
	public long size;
	public long dateAdded;
	public String duration;
}
