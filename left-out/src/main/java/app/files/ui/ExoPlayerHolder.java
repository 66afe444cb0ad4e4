// Library cases moved unchanged out of src/main/java/app/files/ui/ExoPlayerHolder.java (they do not compile against the published libraries; never compiled).
import android.net.Uri;
import o5.Options;
import u5.LoadData;
import u5.ModelLoader;
import u5.UriFetcher;
import p5.ThumbnailLoader;
import p5.MediaUriUtil;
import p5.ContentResolverArgs;
import i6.ObjectKey;
import x5.Utils;
            case 1:
                Uri almaTest = (Uri) obj;
                return MediaUriUtil.isMediaStoreUri(almaTest);

            case 2:
                Uri uri1 = (Uri) obj;
                if (!MediaUriUtil.isMediaStoreUri(uri1) || uri1.getPathSegments().contains("video")) {
                    return false;
                }
                return true;

            default:
                Uri uri2 = (Uri) obj;
                if (!MediaUriUtil.isMediaStoreUri(uri2) || !uri2.getPathSegments().contains("video")) {
                    return false;
                }
                return true;
            case 1:
                Uri uri = (Uri) obj;
                return new LoadData(new ObjectKey(uri), new UriFetcher(0, this.context, uri));

            case 2:
                Uri uri2 = (Uri) obj;
                LoadData loadData = null;
                // Both sizes must be set (not the Integer.MIN_VALUE sentinel) and be at most
                // 512x384. For example, 600x300 returns null, so this loader gives no data.
                if (i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384) {

                    loadData = new LoadData(new ObjectKey(uri2),
                            ThumbnailLoader.create(this.context, uri2,
                                    new ContentResolverArgs(this.context.getContentResolver(), 0)));

                }
                return loadData;

            default:
                Uri uri3 = (Uri) obj;
                LoadData defaultLoadData = null;

                if (i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384) {
                    // Video thumbnails also need the frame option to be present and equal to -1.
                    // When the option is absent, the result is null.
                    Long l = (Long) options.get(Utils.FRAME_OPTION);
                    if (l != null && l.longValue() == -1) {
                        return new LoadData(new ObjectKey(uri3),
                                ThumbnailLoader.create(this.context, uri3,
                                        new ContentResolverArgs(this.context.getContentResolver(), 1)));
                    }
                }

                return defaultLoadData;
