package brivelin.app.main;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import app.download.CacheFiles;
import app.files.FileUtils;
import media.MediaScanner;
import billing.tasks.ServiceResponse;

import brivelin.app.lee.dlqwert.DlqwertActivityRe;
import brivelin.app.lee.dlqwert.DownloadItem2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileTransferHandler {

    // Media lists per action, reused while paging
    public static final HashMap listCache = new HashMap();

    static {
        new HashMap();
    }

    public static ServiceResponse handleRequest(HttpMyService service, Uri uri, String requestBody, HttpExchange session) {
        ServiceResponse response = new ServiceResponse();
        response.error = "Error: Handle response error";

        if (ServerState.instance == null) {
            response.error = "Error: RemoteService Terminated";
            return response;
        }

        if ("OPTIONS".equalsIgnoreCase(session.getRequestMethod())) {
            response.text = "ok";
            response.error = null;
            return response;
        }

        RemoteTransfer$TRANSFER transfer;
        try {
            transfer = new Gson().fromJson(requestBody, RemoteTransfer$TRANSFER.class);
        } catch (JsonParseException e) {
            response.error = e.getMessage();
            return response;
        }

        String remoteName = uri.getQueryParameter("name");
        String randomHeader = session.getRequestHeaders().getFirst("X-Random-Int");
        String remoteIp = session.getRemoteAddress().getHostString();

        int deviceId = transfer.cid;
        double randomValue = transfer.sid;

        AdSettings audioStreamSettings = null;

        // Find the paired device; the pairing code is consumed on first use and the host is remembered instead
        if (ServerState.instance != null) {
            long randomInt = (randomHeader != null) ? AppHelper.parseLongSafe(randomHeader) : 0L;
            for (AdSettings queueItem : ServerState.instance.queue) {
                if (deviceId == queueItem.deviceId && randomValue == queueItem.randomValue) {
                    if ((queueItem.pairingCode != 0 && randomInt == (long) queueItem.pairingCode) || (remoteIp != null && remoteIp.equals(queueItem.hostAddress))) {
                        audioStreamSettings = queueItem;
                        if (queueItem.pairingCode != 0) {
                            queueItem.hostAddress = remoteIp;
                            queueItem.pairingCode = 0;
                        }
                        break;
                    }
                }
            }
        }

        int action = transfer.action;

        if (audioStreamSettings == null) {
            response.error = "Error: Unauthorised Access[action:" + action + "]";
            return response;
        }

        // Terminate session
        if (action == 7) {
            ServerState.instance.queue.remove(audioStreamSettings);

            response.error = null;
            response.text = "ok";
            return response;
        }

        // Connect device
        if (action == 1) {

            String deviceName = (remoteName != null) ? (remoteName = remoteName.trim()).isEmpty() ? null : remoteName : null;
            audioStreamSettings.network = (deviceName != null) ? deviceName : remoteIp;

            if (!audioStreamSettings.enabled) {
                String message = "Device connected successfully to " + audioStreamSettings.network + ".\nYou can now seamlessly access files between your connected devices.";
                RemoteDia.showSimpleAlert(service, "CONNECTION SUCCESSFUL", message, "OK", true, true);
            }

            List<AdSettings> markedItems = ServerState.instance.queue;

            // Drop older sessions of other devices from the same host
            for (int i = markedItems.size() - 1; i >= 0; i--) {
                AdSettings markedItem = markedItems.get(i);
                if (remoteIp.equals(markedItem.hostAddress) && markedItem.deviceId != audioStreamSettings.deviceId) {
                    ServerState.instance.queue.remove(i);
                }
            }

            audioStreamSettings.enabled = true;

            JSONObject json = new JSONObject();
            try {
                json.put("action", transfer.action);
                json.put("name", ServerState.getDeviceName());
                response.text = json.toString();
                response.error = null;
            } catch (JSONException e) {
                return response;
            }

            return response;
        }

        // Subtitle file
        if (action == 14) {
            if (transfer.filePath == null) {
                response.error = "File Path missing, required for viewing.";
                return response;
            }

            Uri parse = Uri.parse(transfer.filePath);

            String path = parse.getPath();
            if (path == null || !path.endsWith("/subtitle.srt") || !new File(path).exists()) {
                response.error = "Error: srt error";
                return response;
            }

            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("q", transfer.filePath);

            response.uri = builder.build();
            response.error = null;
            return response;
        }

        // Open file
        if (action == 9) {
            if (transfer.filePath == null) {
                response.error = "File Path missing, required for viewing.";
                return response;
            }

            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("q", transfer.filePath);

            response.uri = builder.build();
            response.error = null;

            return response;
        }

        // Thumbnail
        if (action == 5) {
            if (transfer.cacheKey == null || transfer.filePath == null || transfer.fileType == 0) {
                response.error = "Cache Key/File Path/File Type missing, required for generating thumbnails.";
                return response;
            }

            RemoteHttp$CRONET_REQUEST_DATA requestData = new RemoteHttp$CRONET_REQUEST_DATA(0);
            requestData.status = 0;
            requestData.fileCacheKey = transfer.cacheKey;
            requestData.filePath = Uri.parse(transfer.filePath).getPath();
            requestData.fileType = transfer.fileType;

            String cacheid = requestData.fileCacheKey;
            String path = requestData.filePath;
            int fileType = requestData.fileType;

            String type = FileUtils.getMimeType(path);

            File file;
            if (fileType == 1 || (type != null && type.startsWith("image"))) {
                File file2 = new File(service.getCacheDir(), "ph_image_thumb");

                if (!file2.exists()) {
                    file2.mkdirs();
                }
                file = new File(file2, "thumb_" + cacheid + ".jpg");

                if (!file.exists() && path != null) {
                    String path2 = path;
                    if (path.startsWith("file:")) {
                        path2 = Uri.parse(path).getPath();
                    }

                    if (path2 != null && ServerState.instance != null) {
                        int port = ServerState.instance.port;
                        int retryCount = ServerState.instance.retryCount;

                        int height = 0;
                        int width = 0;
                        Bitmap thumb = null;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path2, options);
                        height = options.outHeight;
                        width = options.outWidth;

                        // Largest power-of-two sample size that keeps the image above the bounds
                        if (height > retryCount || width > port) {
                            int halfHeight = height / 2;
                            int halfWidth = width / 2;
                            int inSampleSize;

                            for (inSampleSize = 1; halfHeight / inSampleSize >= retryCount && halfWidth / inSampleSize >= port; inSampleSize *= 2) ;

                            if (inSampleSize == 1)
                                inSampleSize = 2;

                            options.inSampleSize = inSampleSize;
                        }

                        options.inJustDecodeBounds = false;
                        thumb = BitmapFactory.decodeFile(path2, options);

                        if (thumb != null) {
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(file);
                                thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                ServerState.closeQuietly(fos);
                            }
                        }
                    }
                }
            } else {
                file = CacheFiles.resolve(service, requestData.fileCacheKey);

                if (!file.exists() && path != null) {
                    if (path.startsWith("file:")) {
                        path = Uri.parse(path).getPath();
                    }
                    MediaScanner.loadThumbnail(service, FileUtils.createFileItem(service, new File(path)), false);
                }
            }

            String string = Uri.fromFile(file).toString();
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("q", string);
            response.uri = builder.build();
            response.error = null;
            return response;
        }

        if (action == 6) {
            AppHelper.handleChunkUpload(service, session, response);
            return response;
        }

        // Video (2), music (3) and image (4) lists
        if (action == 2 || action == 3 || action == 4) {
            String start_d = uri.getQueryParameter("start");
            String limit_d = uri.getQueryParameter("limit");
            String sort_d = uri.getQueryParameter("sort");
            String search_d = uri.getQueryParameter("search");
            String folder_d = uri.getQueryParameter("folder");

            boolean shouldShowFolders = Boolean.parseBoolean(folder_d);
            boolean canShowSystemFile = Boolean.parseBoolean(uri.getQueryParameter("system"));

            String search = (search_d == null || (search_d = search_d.trim().toLowerCase()).isEmpty()) ? null : search_d;

            int start_num = -1, limit_num = 0, sort_num = -1;

            try {
                if (start_d != null) start_num = Integer.parseInt(start_d);
                if (limit_d != null) limit_num = Integer.parseInt(limit_d);
                if (sort_d != null) sort_num = Integer.parseInt(sort_d);
            } catch (NumberFormatException e) {
            }

            List<StreamInfo> orgList;
            List<StreamInfo> resList;

            Integer key = transfer.action;
            orgList = (List<StreamInfo>) listCache.get(key);

            // A request without a start index reloads the list from the media store
            if (start_num == -1 || orgList == null) {
                orgList = new ArrayList<>();

                if (transfer.action == 2) {
                    Uri uri2 = (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = {"_id", MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME};
                    Cursor cursor = service.getContentResolver().query(uri2, projection, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            StreamInfo streamInfo = new StreamInfo(true);

                            streamInfo.path = cursor.getString(3);
                            if (streamInfo.path == null) continue;

                            String id = cursor.getString(0);
                            long r_id = AppHelper.parseLongSafe(id);

                            File file = new File(streamInfo.path);
                            if (!file.exists()) continue;

                            streamInfo.size = AppHelper.parseLongSafe(cursor.getString(1));
                            streamInfo.dateAdded = AppHelper.parseLongSafe(cursor.getString(2)) * 1000;
                            streamInfo.mimeType = cursor.getString(4);
                            if (streamInfo.mimeType == null) {
                                streamInfo.mimeType = FileUtils.getMimeType(streamInfo.path);
                            }
                            cursor.getString(5);
                            cursor.getString(6);
                            streamInfo.duration = cursor.getString(7);
                            streamInfo.title = cursor.getString(8);
                            if (streamInfo.title == null || streamInfo.title.isEmpty()) {
                                streamInfo.title = file.getName();
                            }
                            orgList.add(streamInfo);
                        }

                        cursor.close();
                    }
                } else if (transfer.action == 3) {

                    Uri uri2 = (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = {"_id", MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DISPLAY_NAME};
                    Cursor cursor = service.getContentResolver().query(uri2, projection, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            StreamInfo streamInfo = new StreamInfo(true);

                            streamInfo.path = cursor.getString(3);
                            if (streamInfo.path == null) continue;

                            String id = cursor.getString(0);
                            long r_id = AppHelper.parseLongSafe(id);

                            File file = new File(streamInfo.path);
                            if (!file.exists()) continue;

                            streamInfo.size = AppHelper.parseLongSafe(cursor.getString(1));
                            streamInfo.dateAdded = AppHelper.parseLongSafe(cursor.getString(2)) * 1000;
                            streamInfo.mimeType = cursor.getString(4);
                            if (streamInfo.mimeType == null) {
                                streamInfo.mimeType = FileUtils.getMimeType(streamInfo.path);
                            }
                            streamInfo.duration = cursor.getString(5);
                            streamInfo.title = cursor.getString(6);
                            if (streamInfo.title == null || streamInfo.title.isEmpty()) {
                                streamInfo.title = file.getName();
                            }
                            orgList.add(streamInfo);
                        }

                        cursor.close();
                    }
                } else if (transfer.action == 4) {
                    Uri uri2 = (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = {"_id", MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DISPLAY_NAME};

                    Cursor cursor = service.getContentResolver().query(uri2, projection, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            StreamInfo streamInfo = new StreamInfo(false);
                            streamInfo.path = cursor.getString(3);
                            if (streamInfo.path == null) continue;

                            String id = cursor.getString(0);
                            long r_id = AppHelper.parseLongSafe(id);

                            File file = new File(streamInfo.path);
                            if (!file.exists()) continue;
                            streamInfo.size = AppHelper.parseLongSafe(cursor.getString(1));
                            streamInfo.dateAdded = AppHelper.parseLongSafe(cursor.getString(2)) * 1000;
                            streamInfo.mimeType = cursor.getString(4);
                            if (streamInfo.mimeType == null) {
                                streamInfo.mimeType = FileUtils.getMimeType(streamInfo.path);
                            }
                            cursor.getString(5);
                            cursor.getString(6);
                            streamInfo.title = cursor.getString(7);
                            if (streamInfo.title == null || streamInfo.title.isEmpty()) {
                                streamInfo.title = file.getName();
                            }
                            orgList.add(streamInfo);
                        }

                        cursor.close();
                    }
                }

                if (sort_num != -1) {
                    Collections.sort(orgList, new FileSortComparator(sort_num, 0));
                }
                listCache.put(transfer.action, orgList);
            }

            int count = orgList.size();
            resList = new ArrayList<>();

            int subFolderCount = 0;
            if (folder_d != null) {

                if (shouldShowFolders) {

                    if (sort_num == 0) {
                        Collections.sort(orgList, new FileSortComparator(sort_num, 0));
                    }
                    // Group files by their lower-cased parent directory
                    HashMap hashMap = new HashMap<Integer, List<StreamInfo>>();
                    for (StreamInfo currentItem : orgList) {

                        File file = new File(currentItem.path);

                        String path = file.getParent();
                        if (path == null) continue;

                        int hashcode = path.toLowerCase().hashCode();
                        List<StreamInfo> fileList = (List<StreamInfo>) hashMap.get(hashcode);
                        if (fileList == null) {
                            fileList = new ArrayList<>();
                            fileList.add(currentItem);
                            hashMap.put(hashcode, fileList);
                        } else {
                            fileList.add(currentItem);
                        }
                    }

                    // One entry per folder, named after the folder and sized by its file count
                    for (Map.Entry<Integer, List<StreamInfo>> entry : (Set<Map.Entry>) hashMap.entrySet()) {
                        List<StreamInfo> fileList = entry.getValue();
                        int size = fileList.size();
                        if (size > 0) {
                            StreamInfo newItem = new StreamInfo(fileList.get(0).hasDuration);
                            newItem.size = fileList.get(0).size;
                            newItem.dateAdded = fileList.get(0).dateAdded;
                            newItem.path = fileList.get(0).path;
                            newItem.mimeType = fileList.get(0).mimeType;
                            newItem.duration = fileList.get(0).duration;
                            newItem.title = fileList.get(0).title;

                            File base = new File(newItem.path).getParentFile();
                            if (base != null) {
                                newItem.title = base.getName();
                                newItem.size = size;
                                if (newItem.dateAdded == 0) {
                                    newItem.dateAdded = base.lastModified();
                                }
                                resList.add(newItem);
                            }
                        }
                    }
                    subFolderCount = hashMap.size();

                } else {

                    // Files in the same directory as the given path
                    String fPath = Uri.parse(folder_d).getPath();
                    if (fPath != null) {
                        String cPath = new File(fPath).getParent();
                        if (cPath != null) {
                            int hashCode = cPath.toLowerCase().hashCode();
                            for (StreamInfo currentItem : orgList) {
                                File file2 = new File(currentItem.path);
                                String parent3 = file2.getParent();
                                if (parent3 == null) continue;

                                int hashCode2 = parent3.toLowerCase().hashCode();

                                if (hashCode2 == hashCode) {
                                    resList.add(currentItem);
                                }
                            }
                        }
                    }
                }

                orgList = new ArrayList<>(resList);
                if (sort_num != -1) {
                    Collections.sort(orgList, new FileSortComparator(sort_num, 0));
                }
                count = orgList.size();
                resList.clear();
            }

            if (limit_num > 0) {
                int filesAdded = 0;
                if (search == null) {
                    for (int i = (start_num < 0) ? 0 : start_num; i < count; i++) {
                        resList.add(orgList.get(i));
                        filesAdded++;
                        if (filesAdded >= limit_num) {
                            break;
                        }
                    }
                } else {

                    if (start_num < 0) {
                        start_num = 0;
                    }
                    while (start_num < count) {
                        StreamInfo currentItem = orgList.get(start_num);
                        if (currentItem.title != null && currentItem.title.toLowerCase().contains(search)) {
                            resList.add(currentItem);
                            filesAdded++;
                            if (filesAdded >= limit_num) {
                                break;
                            }
                        }
                        start_num++;
                    }
                }
            } else {
                resList = new ArrayList<>(orgList);
            }

            // File type: 1 image, 2 music, 3 video
            int file_type_le = transfer.action == 3 ? 2 :
                    (transfer.action == 4 ? 1 : 3);

            JSONArray jsonArray = new JSONArray();

            for (StreamInfo si : resList) {
                File file = new File(si.path);

                if (!file.canRead() || !file.exists()) continue;

                JSONObject object = new JSONObject();
                try {
                    String fileName = file.getName();
                    long file_length = file.length();

                    Uri file_uri = Uri.fromFile(file);
                    object.put("path", file_uri.toString());

                    String title = si.title;
                    object.put("title", title == null ? fileName : title);
                    String cacheid = FileUtils.cacheKey(fileName, file_length);
                    object.put("cache_key", cacheid);
                    String form_file_size = Formatter.formatFileSize(service, file_length);
                    object.put("size", form_file_size);
                    object.put("added", FileUtils.formatDate(si.dateAdded));
                    object.put("added_long", si.dateAdded);
                    object.put("size_long", file_length);

                    if (shouldShowFolders) {
                        object.put("folder_size", si.size);
                    }

                    if (file_type_le == 2 || file_type_le == 3) {
                        String duration = si.duration;
                        long duration_long = AppHelper.parseLongSafe(duration);
                        String format_duration = FileUtils.formatDuration(duration_long);
                        object.put("duration", format_duration);
                    }

                    String mimetype = si.mimeType != null ? si.mimeType : FileUtils.getMimeType(fileName);

                    object.put("file_type", file_type_le);
                    object.put("type", mimetype);

                } catch (JSONException e) {
                }

                jsonArray.put(object);
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", transfer.action);
                jsonObject.put("data", jsonArray);
                jsonObject.put("total", subFolderCount > 0 ? subFolderCount : count);

                if (folder_d != null) {
                    jsonObject.put("folder", folder_d);
                }
                response.text = jsonObject.toString();
                response.error = null;
            } catch (JSONException e) {
                response.error = e.getMessage();
            }

            return response;
        }


        return response;
    }

    public static int hashKey(DownloadItem2 downloadItem) {
        if (downloadItem != null) {
            return downloadItem.token.hashCode();
        }
        return 1726;
    }

    public static void showTransferNotification(HttpMyService service, String title, String content, int id, int iconResId, int progress, String cacheKey) {
        if (ContextCompat.checkSelfPermission(service, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("FILE_TRANSFER_ID", "File Transfer", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("This notification channel notifies the progress of file transfer");
            NotificationManager manager = service.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(service, DlqwertActivityRe.class);
        intent.putExtra("intent_dl_id", cacheKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        pendingIntentFlags |= AppHelper.isAndroid12OrLater() ? PendingIntent.FLAG_IMMUTABLE : 0;

        PendingIntent pendingIntent = PendingIntent.getActivity(service, cacheKey.hashCode(), intent, pendingIntentFlags);

        NotificationManagerCompat notificationBuilder = NotificationManagerCompat.from(service);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "FILE_TRANSFER_ID");
        builder.setContentTitle(title);
        builder.setContentText(content);

        builder.setSmallIcon(iconResId);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        builder.setOnlyAlertOnce(true);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

        // A progress value turns this into an ongoing progress notification
        if (progress != -1) {
            builder.setProgress(100, progress, false);
            builder.setAutoCancel(false);
            builder.setOngoing(true);
        }

        notificationBuilder.notify(id, builder.build());
    }

}
