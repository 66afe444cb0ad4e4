package net;

import android.content.Context;
import android.net.Uri;

/** Media-store helper of the downloads list. */
public final class HttpRequest {

    /** Removes the media-store entry of a deleted file; a null uri does nothing. */
    public static void deleteFromMediaStore(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
