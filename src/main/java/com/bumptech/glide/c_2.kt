package com.bumptech.glide

import android.view.View
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.MediaInformationSession
import app.files.FileUtils
import app.files.ui.FileEntry
import app.files.ui.FileItemViewHolder
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw
import java.io.File
import java.util.ArrayList

abstract class c_2 {

    companion object {

        /**
         * Builds a probe of the media at [path] that prints its format, streams and chapters
         * as JSON, and runs it through FFprobeKit.
         */
        @JvmStatic
        fun k(path: String): MediaInformationSession = FFprobeKit.getMediaInformation(path)

        @JvmStatic
        fun a(file: File, paths: ArrayList<String>, mimes: ArrayList<String>) {
            val absolutePath = file.absolutePath
            val mime = FileUtils.getMimeType(absolutePath)
            // A file whose MIME type is unknown, or not video, audio or image, is skipped.
            if (mime == null || (!mime.startsWith("video") && !mime.startsWith("audio") && !mime.startsWith(
                    "image"
                ))
            ) return
            // Both lists grow together, so a path and its MIME type share the same index.
            paths.add(absolutePath)
            mimes.add(mime)
        }


        /**
         * For a folder entry without a label, takes its label from the folder cache and,
         * if one is cached, shows it in the count view.
         */
        @JvmStatic
        fun b(holder: FileItemViewHolder, data: FileEntry) {
            val countView = holder.countView
            // The cache is consulted only while the label is null; on a miss the count view is
            // left as it was.
            if (data.isDirectory && data.duration == null) {
                data.duration = FileqwertFolderActivityQw.folderCache[data.cacheKey] as String?
                data.duration?.let { cached ->
                    countView.text = cached
                    countView.visibility = View.VISIBLE
                }
            }
        }
    }
}
