package brivelin.app.main;

/**
 * Plain holder for one stream; only enabled is fixed at construction.
 */
public final class StreamInfo {

	public StreamInfo(boolean p1)
	{this.enabled = p1;
}
	public String url;
	public final boolean enabled;
	public String referer;
	public String quality;
	public String title;
	public long startTime;
	public long endTime;
}
