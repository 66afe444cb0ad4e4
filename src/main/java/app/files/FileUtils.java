/*
 * Static helpers for a file browser turn files and folders into list entries with icons, sizes and
 * dates, find readable storage volumes and label them, build the tappable path bar, open or share
 * files through intents, and assemble and show a details text. loadStorageVolumes fills
 * PathUtils.storageRoots, PathUtils.cache and the activity's restrictedPaths, and buildBreadcrumb,
 * getStorageName and isStorageEmpty read those tables afterwards. listFolder and listFiles pass
 * each File through createFileItem, which uses getMimeType to pick icons and media types.
 * buildFileInfo joins "Key=value" fields with the "<|>" separator, and showInfoDialog splits on
 * that same separator to fill its list.
 */
package app.files;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import tools.HttpRequest;

import com.google.android.gms.internal.ads.MediaDetails;
import com.google.android.gms.internal.ads.u9_2;

import billing.tasks.StorageVolumeInfo;
import billing.tasks.BillingTask;

import brivelin.app.main.R;
import brivelin.app.main.FileSortComparator;
import brivelin.app.lee.dlqwert.InfoListAdapter;
import brivelin.app.lee.dlqwert.OnClickHandler;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.AppHelper;
import brivelin.app.main.ActionRunnable;
import brivelin.app.main.DialogCloser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;


import app.files.ui.ScanState;
import app.files.ui.FileEntry;
import app.files.ui.OpenWithMenuListener;
import app.files.ui.PathUtils;
import app.files.ui.CallableDismissListener;


import filecopy.FileCopyHelper;
import brivelin.app.lee.dlqwert.SimpleDialogs;
import androidx.media3.common.util.Log;

public abstract class FileUtils {

	/**
	 * Cleared at the start of every loadStorageVolumes call and recreated there only when at least
	 * one USB device is attached; its uuid then decides which secondary root is labelled OTG.
	 */
	public static StorageVolumeInfo volumeInfo;

	/**
	 * Keys the duration cache by the hash of the lower-cased name plus the byte size, so "A.mp4"
	 * and "a.mp4" of equal size share a key but a resized file gets a new one; a null name gives a
	 * null key.
	 */
	public static String cacheKey(String name, long size) {
		return name != null ? name.toLowerCase().hashCode() + "_" + size : null;
	}

	public static Icon createAdaptiveIcon(Uri uri) {
		return Icon.createWithAdaptiveBitmapContentUri(uri);
	}

	public static void checkExtensionVersion(int extension) {
		SdkExtensions.getExtensionVersion(extension);
	}

	public static CharSequence getStateDescription(AccessibilityNodeInfo node) {
		return node.getStateDescription();
	}

	public static void setStateDescription(AccessibilityNodeInfo node, CharSequence text) {
		node.setStateDescription(text);
	}

	public static void setFrameRate(Surface surface, float x) {
		try {
			// A rate of zero means no preference, so no compatibility flag is passed; any other
			// rate is declared as a fixed-source rate.
			int flags = x == 0 ? 0 : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE;
			surface.setFrameRate(x, flags);
		} catch (IllegalStateException e) {
			Log.e("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
		}
	}

	public static void setImmersiveMode(Window window, boolean immersiveMode) {
		int uiOptions = window.getDecorView().getSystemUiVisibility();
		// Outside immersive mode the stable-layout flag is set; in immersive mode it is cleared,
		// and the decor-fits setting below takes the opposite sense of that flag.
		if (!immersiveMode) uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		else uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		window.getDecorView().setSystemUiVisibility(uiOptions);
		window.setDecorFitsSystemWindows(immersiveMode);
	}

	public static void setWindowFitsSystem(Window window, boolean b) {
		window.setDecorFitsSystemWindows(b);
	}

	/**
	 * Rebuilds the path bar in storageScroll: an absolute path has its storage root swapped for
	 * the root's label before splitting, every part but the last becomes a clickable TextView
	 * tagged with the real path it leads to, and the last part is bold. With root
	 * "/storage/emulated/0" labelled "Phone Storage", the path "/storage/emulated/0/DCIM" shows
	 * "Phone Storage" then "DCIM".
	 */
	public static void buildBreadcrumb(final FileqwertFolderActivityQw activity, String path) {

		// Old crumbs are removed first so repeated calls do not stack rows.
		activity.storageScroll.removeAllViews();

		String[] pathParts;
		if (path.startsWith(File.separator)) {
			String foundRootPath = null;
			String rootPath = null;
			// The first matching root wins, so the order of storageRoots decides the label when
			// one root lies inside another.
			for (String rp : PathUtils.storageRoots) {
				if (PathUtils.startsWithPath(path, rp)) {
					rootPath = rp;
					foundRootPath = getStorageName(new File(rp));
					break;
				}
			}
			// Show the storage label in place of its root path
			if (foundRootPath != null) {
				path = PathUtils.replacePrefix(path, rootPath, File.separator + foundRootPath);
			}
			// Splitting a path that starts with the separator yields an empty first part, which
			// the loop below skips.
			pathParts = path.split(Pattern.quote(File.separator));
		} else pathParts = new String[]{path};

		Resources resources = activity.getResources();
		LinearLayout inLinLay = new LinearLayout(activity);
		inLinLay.setOrientation(LinearLayout.HORIZONTAL);
		inLinLay.setGravity(Gravity.CENTER_VERTICAL);
		inLinLay.setPadding(0, 0, FileqwertFolderActivityQw.itemMargin, 0);

		int partsLength = pathParts.length;
		for (int i = 0; i < partsLength; i++) {
			String sx = pathParts[i];
			// Empty parts create no view but still count in partsLength and in i, which the
			// last-part test and the arrow test both rely on.
			if (sx.isEmpty()) continue;

			TextView textView = new TextView(activity);
			// 3 dp of horizontal padding, converted to pixels for the display density.
			int pd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, resources.getDisplayMetrics());
			textView.setPadding(pd, 0, pd, 0);

			// The theme attribute resolves to a color resource id here, which getColor turns into
			// the color value.
			int color = AppHelper.resolveThemeAttribute(activity, android.R.attr.textColorPrimary);
			color = activity.getColor(color);

			// Every part except the last is navigable; the last one is the folder now shown.
			if (partsLength != i + 1) {

				textView.setClickable(true);
				textView.setFocusable(true);

				TypedValue outValue = new TypedValue();
				activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
				textView.setBackgroundResource(outValue.resourceId);

				// Path to navigate to when this part is clicked.
				String pathToNavigateTo = String.join(File.separator, Arrays.copyOfRange(pathParts, 0, i));
				// Joining parts 0 to i-1 keeps the empty first part, so the result starts with the
				// separator: for ["", "Phone Storage", "DCIM"], i = 1 gives "/Phone Storage" and i
				// = 2 gives "/Phone Storage/DCIM".
				pathToNavigateTo = pathToNavigateTo + File.separator + sx;
				String rootPath = null;
				String foundRootPath = null;
				// Maps the label back to its real root: PathUtils.cache holds lower-cased root
				// paths keyed to labels, so a path starting with "/" plus a label matches, and the
				// lower-cased key is replaced by the exact-case storageRoots entry when one equals
				// it.
				for (Object e : PathUtils.cache.entrySet()) {
					Map.Entry entry = (Map.Entry) e;
					String pathName = (String) entry.getValue();
					String pn = File.separator + pathName;
					String key = (String) entry.getKey();
					if (PathUtils.startsWithPath(pathToNavigateTo, pn)) {
						rootPath = File.separator + pathName;
						foundRootPath = key;
						for (String rp : PathUtils.storageRoots) {
							if (rp.toLowerCase().equals(key)) foundRootPath = rp;
						}
						break;
					}
				}

				if (rootPath != null) {
					// For example "/Phone Storage/DCIM" becomes the real root path followed by
					// "/DCIM".
					pathToNavigateTo = PathUtils.replacePrefix(pathToNavigateTo, rootPath, foundRootPath);
				}

				// The real path travels as the view's tag to the OnClickHandler attached next.
				textView.setTag(pathToNavigateTo);
				int pid = 4;
				textView.setOnClickListener(new OnClickHandler(activity, textView, pid, false));

			} else textView.setTypeface(Typeface.DEFAULT_BOLD);

			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextColor(color);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			textView.setText(sx);

			// Arrows go before crumbs from index 2 on: for an absolute path index 0 is the empty
			// part, so the first visible crumb at index 1 gets none, and a relative path's single
			// crumb at index 0 gets none either.
			if (i > 1) {
				ImageView imageView = new ImageView(activity);
				imageView.setImageResource(R.drawable.lxfm_ic_nav_right_w);
				imageView.setImageTintList(ColorStateList.valueOf(color));
				int dp30 = AppHelper.dpToPx(30);
				inLinLay.addView(imageView, dp30, dp30);
			}

			// -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so each crumb is as wide as its text
			// and as tall as the bar.
			inLinLay.addView(textView, -2, -1);
		}

		activity.storageScroll.addView(inLinLay, -1, -1);
		// post queues the runnable on the UI thread, so it runs after the row added above has been
		// attached.
		activity.storageScroll.post(new ActionRunnable(20, activity));
	}

	/**
	 * Shares the file through a chooser when share is true; otherwise opens it with ACTION_VIEW,
	 * shows an "open as" popup when no MIME type is known and an anchor view exists, and shows an
	 * information dialog instead of opening for .apk names with a known type.
	 */
	public static void openOrShare(Context context, File file, boolean share, View viewToPopUp, String mimeType, Uri uri) {

		// A null uri is derived from the file here.
		if (uri == null) {
			// The authority has to match a provider the app declares, or getUriForFile throws
			// IllegalArgumentException.
			uri = FileProvider.getUriForFile(context, "brivelin.app.lee.provider", file);
		}

		if (mimeType == null) {
			String name = file.getName();
			// Derived from the extension; stays null for names without a known extension.
			mimeType = getMimeType(name);
		}

		if (share) {
			Intent launch = new Intent(Intent.ACTION_SEND);
			if (mimeType != null) launch.setType(mimeType);
			launch.putExtra(Intent.EXTRA_STREAM, uri);
			// The read grant lets the receiving app open the content URI served by FileProvider.
			launch.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(Intent.createChooser(launch, "Send to"));
		} else {
			// With no type and no anchor view, the else branch runs and the view intent is sent
			// with a null type.
			if (mimeType == null && viewToPopUp != null) {
				PopupMenu openAsPopupMenu = new PopupMenu(context, viewToPopUp);
				openAsPopupMenu.getMenuInflater().inflate(R.menu.fileqwert_open_as_qw, openAsPopupMenu.getMenu());
				OpenWithMenuListener listener = new OpenWithMenuListener(context, file, share, viewToPopUp, uri);
				openAsPopupMenu.setOnMenuItemClickListener(listener);
				openAsPopupMenu.show();
			} else {
				// An .apk name counts only when a MIME type was resolved, which getMimeType does
				// from that same extension.
				boolean isApk = mimeType != null && file.getName().toLowerCase().endsWith(".apk");
				if (isApk) {
					// Show info dialog
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Information");
					builder.setMessage("Open Google Files app to install APKs.");
					final Context context1 = context;
					final File file1 = file;
					builder.setNegativeButton("Cancel", new DialogCloser(23));
					builder.setPositiveButton("Open Google Files app", new u9_2(2, context1, file1));
					builder.create().show();
				} else {
					Intent launch = new Intent(Intent.ACTION_VIEW);
					if (isApk) {
						launch = new Intent(Intent.ACTION_INSTALL_PACKAGE);
						launch.setData(uri);
					} else launch.setDataAndType(uri, mimeType);
					// NEW_TASK is set because the context may be any Context rather than an
					// Activity.
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					launch.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					try {
						context.startActivity(launch);
					} catch (ActivityNotFoundException e) {
						// When no activity handles the intent, a message dialog is shown instead
						// of the exception reaching the caller.
						e.printStackTrace();
						SimpleDialogs.showMessage(context, null, "No application found that can open this type of file");
					}
				}
			}
		}

	}

	/**
	 * Builds a list entry from disk state: -1 marks size, thumbnail icon and media type as unset,
	 * then files get MIME-based icons, size text and thumbnail flags while folders get an item
	 * count. Each call takes the next id from the activity's shared counter.
	 */
	public static FileEntry createFileItem(Context context, File file) {
		FileEntry item = new FileEntry();
		item.id = ++FileqwertFolderActivityQw.itemIdCounter;
		item.modified = -1;
		item.size = -1;
		item.cellBackground = -1;
		item.iconBackground = R.drawable.lxfm_file_bg;
		item.icon = R.drawable.lxfm_ic_file_w;
		item.thumbIcon = -1;
		item.mediaType = -1;
		item.file = file;
		item.name = file.getName();
		// lastModified returns 0 for a missing file, replacing the -1 default set above.
		item.modified = file.lastModified();
		item.dateText = formatDate(item.modified);
		if (file.isFile()) {
			String mimetype = getMimeType(item.name);
			item.size = file.length();
			item.sizeText = Formatter.formatFileSize(context, item.size);
			// Thumbnails are offered only for video, audio, image and APK types.
			item.hasThumbnail = mimetype != null && (
					mimetype.startsWith("video") ||
							mimetype.startsWith("audio") ||
							mimetype.startsWith("image") ||
							mimetype.endsWith("/vnd.android.package-archive")
			);
			if (item.hasThumbnail) {
				item.cacheKey = cacheKey(item.name, item.size);
				if (mimetype.startsWith("audio") ||
						mimetype.startsWith("video")) {
					item.isPlayable = true;
					// folderCache maps the cache key to a stored duration string; a value ending
					// in a space turns hasThumbnail off while still being used as the duration
					// text.
					String maybeDuration = (String) FileqwertFolderActivityQw.folderCache.get(item.cacheKey);
					if (maybeDuration != null) {
						item.duration = maybeDuration;
						if (maybeDuration.endsWith(" ")) {
							item.hasThumbnail = false;
						}
					}
				}
			}
			// Order matters: pdf, zip or compressed, and APK types are tested before the broad
			// "application" case so they keep their own icons. mediaType ends as 3 for video, 2
			// for audio, 1 for image, 4 for APK and -1 otherwise.
			if (mimetype != null) {
				if (mimetype.startsWith("video")) {
					item.icon = R.drawable.lxfm_ic_video_w;
					item.iconBackground = R.drawable.lxfm_video_bg;
					item.thumbIcon = R.drawable.lxfm_ic_video_thumb_w;
					item.mediaType = 3;
				} else if (mimetype.startsWith("audio")) {
					item.icon = R.drawable.lxfm_ic_music_w;
					item.iconBackground = R.drawable.lxfm_music_bg;
					item.thumbIcon = R.drawable.lxfm_ic_music_thumb_w;
					item.mediaType = 2;
				} else if (mimetype.startsWith("image")) {
					item.icon = R.drawable.lxfm_ic_image_w;
					item.iconBackground = R.drawable.lxfm_image_bg;
					item.mediaType = 1;
				} else if (mimetype.endsWith("pdf")) {
					item.icon = R.drawable.lxfm_ic_pdf_w;
					item.iconBackground = R.drawable.lxfm_pdf_bg;
				} else if (mimetype.startsWith("text")) {
					item.icon = R.drawable.lxfm_ic_text_w;
					item.iconBackground = R.drawable.lxfm_text_bg;
				} else if (mimetype.endsWith("/zip") || mimetype.endsWith("compressed")) {
					item.icon = R.drawable.lxfm_ic_zip_w;
					item.iconBackground = R.drawable.lxfm_zip_bg;
				} else if (mimetype.endsWith("/vnd.android.package-archive")) {
					item.icon = R.drawable.lxfm_ic_apk_w;
					item.iconBackground = R.drawable.lxfm_apk_bg;
					item.thumbIcon = R.drawable.lxfm_ic_apk_w;
					item.mediaType = 4;
				} else if (mimetype.startsWith("application")) {
					item.icon = R.drawable.lxfm_ic_software_w;
					item.iconBackground = R.drawable.lxfm_software_bg;
				}
			}
		} else if (file.isDirectory()) {
			item.isDirectory = true;
			item.icon = R.drawable.lxfm_ic_folder_w;
			item.iconBackground = R.drawable.lxfm_folder_bg;
			// listFiles returns null for a folder that can't be read, which is counted as 0 items.
			File[] files = file.listFiles();
			int itemCount = files != null ? files.length : 0;
			// 1 gives "1 item"; 0 and 2 give "0 items" and "2 items".
			item.sizeText = itemCount + " item" + (itemCount > 1 ? "s" : "");
			item.size = itemCount;
		}
		return item;
	}

	/**
	 * Lists a folder's readable children as entries, folders first then files, each group sorted
	 * separately unless sortOption is -1. A missing path yields an empty list, and dot-names are
	 * skipped while showHiddenSaved is 0.
	 */
	public static ArrayList listFolder(FileqwertFolderActivityQw activity, String path, int sortOption) {
		ArrayList folderList = new ArrayList(10);
		ArrayList fileList = new ArrayList(10);
		File file = new File(path);
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File x : files) {
					if (x.canRead()) {
						if (FileqwertFolderActivityQw.showHiddenSaved == 0 && x.getName().startsWith(".")) continue;
						FileEntry item = createFileItem(activity, x);
						if (item.isDirectory) folderList.add(item);
						else fileList.add(item);
					}
				}
			}
			// Sorting each group on its own keeps folders ahead of files whatever order the
			// comparator imposes.
			if (sortOption != -1) {
				sortList(sortOption, fileList);
				sortList(sortOption, folderList);
			}
		}
		folderList.addAll(fileList);
		return folderList;
	}

	/**
	 * Same grouping, filtering and sorting as listFolder, but over a given list of File objects,
	 * each checked to still exist before it is used.
	 */
	public static ArrayList listFiles(FileqwertFolderActivityQw activity, ArrayList files, int sortOption) {
		ArrayList folderList = new ArrayList(10);
		ArrayList fileList = new ArrayList(10);
		int size = files.size();
		for (int i = 0; i < size; i++) {
			File x = (File) files.get(i);
			if (x.exists() && x.canRead()) {
				if (FileqwertFolderActivityQw.showHiddenSaved == 0 && x.getName().startsWith(".")) continue;
				FileEntry item = createFileItem(activity, x);
				if (item.isDirectory) folderList.add(item);
				else fileList.add(item);
			}
		}
		if (sortOption != -1) {
			sortList(sortOption, fileList);
			sortList(sortOption, folderList);
		}
		folderList.addAll(fileList);
		return folderList;
	}

	/**
	 * Shows a buildFileInfo text as a list with one row per "<|>"-separated field; dismissing the
	 * dialog hands billingTask to a CallableDismissListener.
	 */
	public static void showInfoDialog(Context context, String info, BillingTask billingTask) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View customView = inflater.inflate(R.layout.fileqwert_info_dia_qw, null);

		// Set the title
		String title = "Info";
		TextView textView = (TextView) customView.findViewById(R.id.lxfm_info_title);
		textView.setText(title);

		ListView listView = (ListView) customView.findViewById(R.id.lxfm_fol_act_info_lv);
		// Pattern.quote is needed because "|" is regex alternation; unquoted, "<|>" would split on
		// every "<" or ">".
		String tag = Pattern.quote("<|>");
		InfoListAdapter infoListAdapter = new InfoListAdapter(1);
		infoListAdapter.items = info.split(tag);
		listView.setAdapter(infoListAdapter);

		Dialog infoDialog = new AlertDialog.Builder(context)
				.setView(customView)
				.setNegativeButton("Dismiss", new DialogCloser(22)).create();

		infoDialog.setOnDismissListener(new CallableDismissListener(billingTask, 0));

		infoDialog.show();
	}

	/**
	 * Resolves a type from the text after the last dot: five extensions are answered directly, the
	 * rest go to MimeTypeMap, and results are lower-case. A null name, a name with no dot or an
	 * unknown extension gives null; "Clip.MKV" gives "video/x-matroska".
	 */
	public static String getMimeType(String name) {
		// Mimetypes are returned lowercase
		if (name != null) {
			MimeTypeMap instance = MimeTypeMap.getSingleton();
			int i = name.lastIndexOf(".");
			// The substring keeps the dot, so the switch cases include it and it is stripped only
			// before the MimeTypeMap lookup.
			String substring = i != -1 ? name.substring(i) : null;
			if (substring != null) {
				// Handle some specific cases
				substring = substring.toLowerCase();
				switch (substring) {
					case ".webp":
						return "image/webp";
					case ".webm":
						return "video/webm";
					case ".weba":
						return "audio/webm";
					case ".mkv":
						return "video/x-matroska";
					case ".opus":
						return "audio/ogg";
				}
				substring = substring.substring(1);
				String mimetype = instance.getMimeTypeFromExtension(substring);
				return mimetype != null ? mimetype.toLowerCase() : null;
			}
		}
		return null;
	}

	/**
	 * Collects readable storage roots and rebuilds the shared path tables from them. Before
	 * Android 11 roots come from the external cache dirs with the app's data folder suffix cut
	 * off; from Android 11 each volume's getDirectory() is used. The first root is labelled Phone
	 * Storage, later ones SD Card or OTG.
	 */
	public static ArrayList loadStorageVolumes(Context context) {
		if (volumeInfo != null) {
			volumeInfo = null;
		}
		ArrayList sumVolDirs = new ArrayList();
		boolean a11 = AppHelper.isAndroid11OrLater();
		StorageManager storageManager;
		if (!a11) {
			for (File file : context.getExternalCacheDirs()) {
				if (file != null) {
					if (file.canRead()) {
						// Strip the app-specific part to get the volume root
						String path = file.getAbsolutePath();
						// (?i) makes the match case-insensitive and ".*" removes everything from
						// the app's data folder onward, leaving the volume root such as
						// "/storage/emulated/0".
						String regex = "(?i)" + Pattern.quote("/Android/data/brivelin.app.lee") + ".*";
						path = path.replaceFirst(regex, "");
						sumVolDirs.add(new File(path));
					}
				}
			}
		}
		storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
		String mountedUuid = null;
		for (StorageVolume storageVolume : storageVolumes) {
			// Before Android 11 this loop adds nothing, since the a11 test fails for every volume.
			if (storageVolume != null && a11) {
				File volDir = storageVolume.getDirectory();
				if (volDir != null && volDir.canRead()) {
					sumVolDirs.add(volDir);
					// create is called for each readable volume until one returns a non-null
					// value, which is kept as mountedUuid.
					if (mountedUuid == null) {
						mountedUuid = StorageVolumeInfo.create(context, storageVolume, volDir);
					}
				}
			}
		}

		// Before Android 11 the volumes are looked up from the collected directories instead,
		// stopping at the first one for which create returns non-null.
		if (!a11) {
			for (Object sumVolDir : sumVolDirs) {
				File volDir = (File) sumVolDir;
				StorageVolume storageVolume = storageManager.getStorageVolume(volDir);
				if (storageVolume != null) {
					mountedUuid = StorageVolumeInfo.create(context, storageVolume, volDir);
					if (mountedUuid != null) {
						break;
					}
				}
			}
		}

		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
		// Without attached USB devices volumeInfo stays null, so no root can be labelled OTG
		// below.
		if (deviceList.size() > 0) {
			volumeInfo = new StorageVolumeInfo();
			volumeInfo.uuid = mountedUuid;
			for (UsbDevice device : deviceList.values()) {
				// devices are not inspected individually
			}
		}

		String androidStorage = System.getenv("ANDROID_STORAGE");
		// The environment value replaces storageRootPath only when the variable is set.
		if (androidStorage != null) {
			FileqwertFolderActivityQw.storageRootPath = androidStorage;
		}

		boolean multiStorage = sumVolDirs.size() > 1;
		// restrictedPaths holds each root's parent, index-aligned with storageRoots.
		FileqwertFolderActivityQw.restrictedPaths = new String[sumVolDirs.size()];
		for (int i1 = 0; i1 < sumVolDirs.size(); i1++) {
			File file = (File) sumVolDirs.get(i1);
			FileqwertFolderActivityQw.restrictedPaths[i1] = file.getParent();
		}
		PathUtils.storageRoots = new String[sumVolDirs.size()];
		for (int i = 0; i < sumVolDirs.size(); i++) {
			File volumeDirectory = (File) sumVolDirs.get(i);
			PathUtils.storageRoots[i] = volumeDirectory.getAbsolutePath();
			String label;
			if (i > 0) {
				if (volumeInfo != null && volumeDirectory.getName().equalsIgnoreCase(volumeInfo.uuid)) {
					label = "OTG";
				} else {
					// The numbered suffix goes on every SD card except the last root: roots
					// [phone, sd1, sd2] give "SD Card(1)" then "SD Card", and two roots give a
					// plain "SD Card".
					multiStorage = (i + 1) >= sumVolDirs.size() ? false : true;
					label = "SD Card" + (multiStorage ? "(" + i + ")" : "");
				}
			} else {
				label = "Phone Storage";
			}
			// Keys are lower-cased so getStorageName and the breadcrumb lookup match whatever the
			// path's case; entries already in the cache are overwritten here but never removed.
			PathUtils.cache.put(volumeDirectory.getAbsolutePath().toLowerCase(), label);
		}
		return sumVolDirs;
	}

	public static String getStorageName(File file) {
		return (String) PathUtils.cache.get(file.getAbsolutePath().toLowerCase());
	}

	public static boolean isStorageEmpty() {
		// True when either table has no roots.
		return FileqwertFolderActivityQw.restrictedPaths.length == 0 || PathUtils.storageRoots.length == 0;
	}

	public static void sortList(int sortOptionId, ArrayList files) {
		Collections.sort(files, new FileSortComparator(sortOptionId, 1));
	}

	/**
	 * Accepts any object: only a ParcelFileDescriptor is closed and a MediaMetadataRetriever
	 * released, other types and null are ignored, and an IOException from close is swallowed.
	 */
	public static void closeQuietly(Object closeable) {
		try {
			if (closeable instanceof ParcelFileDescriptor) {
				((ParcelFileDescriptor) closeable).close();
			}
			if (closeable instanceof MediaMetadataRetriever) {
				((MediaMetadataRetriever) closeable).release();
			}
		} catch (IOException e) {
		}
	}

	/** A duration as "M:SS", or "H:MM:SS" from one hour, for example 3725000 ms gives "1:02:05". */
	public static String formatDuration(long ms) {
		// Integer division drops leftover milliseconds, so 59999 ms shows "0:59".
		long seconds = ms / 1000;
		long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
	}

	public static String formatDate(long lastModified) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(lastModified);
		Date time = calendar.getTime();
		// Month names follow the default locale and the time follows the device time zone; 0 ms in
		// UTC gives "01 Jan 1970, 00:00".
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, HH:mm");
		String reformattedDate = sdf.format(time);
		return reformattedDate;
	}

	/**
	 * Appends "<|>Key=value" fields to infoKey: folders get file and folder counts and a size from
	 * FileCopyHelper.scan, images their pixel size, audio and video their metadata through
	 * appendMediaInfo, APKs their label and version, then the type, file size, date and parent
	 * folder follow. dateAdded falls back to the last-modified time.
	 */
	public static String buildFileInfo(Context context, String infoKey, File file, String dateAdded) {
		String path = null,
				type = null,
				parent = null;
		boolean audioInfoNeeded = false,
				vidResNeeded = false;
		type = getMimeType(file.getName());
		path = Uri.fromFile(file).toString();
		parent = file.getParent();
		if (file.isDirectory()) {
			ScanState scanState = new ScanState(true, true, true, false);
			FileCopyHelper.scan(file, null, scanState);
			StringBuilder builder = new StringBuilder();
			builder.append(infoKey);
			// scanState.count is written as files and scanState.flags as folders, each plural only
			// above 1, as in "1 file, 3 folders".
			builder.append("<|>Content=").append(scanState.count).append(" file").append(scanState.count > 1 ? "s" : "");
			boolean multi = scanState.flags > 1;
			builder.append(", ");
			builder.append(scanState.flags).append(" folder").append((multi ? "s" : "")).toString();
			builder.append("<|>Size=");
			// The scan's startTime value is what gets formatted as the folder size.
			builder.append(Formatter.formatFileSize(context, scanState.startTime));
			infoKey = builder.toString();
		} else {
			if (type != null) {
				if (type.startsWith("image")) {
					String resolution = getImageResolution(context, path);
					// An image whose bounds can't be read shows "0x0".
					infoKey = new StringBuilder(infoKey).append("<|>Screen=").append(resolution == null ? "0x0" : resolution).toString();
				} else if (type.startsWith("audio")) {
					audioInfoNeeded = true;
				} else if (type.startsWith("video")) {
					vidResNeeded = true;
				} else if (file.getName().toLowerCase().endsWith(".apk")) {
					ArrayList installedApp = new ArrayList(3);
					PackageManager pm = context.getPackageManager();
					// The three adds come after every lookup, so any exception, including one from
					// a null info for an invalid package, leaves the list empty and no App or
					// Version fields are added.
					try {
						PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
						CharSequence appName = pm.getApplicationLabel(info.applicationInfo);
						String v = info.versionName;
						int vCode = info.versionCode;
						installedApp.add(appName);
						installedApp.add(v);
						installedApp.add(vCode);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!installedApp.isEmpty()) {
						infoKey = new StringBuilder(infoKey).append("<|>App=").append(installedApp.get(0)).toString();
						infoKey = new StringBuilder(infoKey).append("<|>Version=")
								.append(installedApp.get(1)).append(", ").append(installedApp.get(2)).toString();
					}
				}
			}
		}
		if (audioInfoNeeded || vidResNeeded) {
			infoKey = appendMediaInfo(context, infoKey, path, vidResNeeded);
		}
		if (type != null) {
			infoKey = infoKey + "<|>Type=" + type;
		}
		// Folders skip this field, since their size came from the scan above.
		if (file.isFile()) {
			String size = Formatter.formatFileSize(context, file.length());
			if (size != null) {
				infoKey = infoKey + "<|>Size=" + size;
			}
		}
		if (dateAdded == null) dateAdded = formatDate(file.lastModified());
		return new StringBuilder(infoKey + "<|>Added=" + dateAdded).append("<|>Storage=").append(parent).toString();
	}

	/**
	 * Appends media fields read through HttpRequest.getMediaInfo: for video the on-screen size,
	 * otherwise song, artist and album when each is present, then the duration in every case.
	 */
	public static String appendMediaInfo(Context context, String infoKey, String path, boolean vidResNeeded) {
		Uri uri = Uri.parse(path);
		MediaDetails dimensions = HttpRequest.getMediaInfo(context, path);
		if (vidResNeeded) {
			boolean landscape = true;
			String or = HttpRequest.getRotation(context, uri);
			if (or != null) {
				int orientation = Integer.parseInt(or);
				// A 90 or 270 degree rotation swaps the order, so a 1920x1080 stream rotated by 90
				// shows "1080x1920".
				if (orientation == 90 || orientation == 270) {
					landscape = false;
				}
			}
			StringBuilder builder = new StringBuilder();
			builder.append(infoKey).append("<|>Screen=");
			builder.append(landscape ? dimensions.width : dimensions.height).append("x");
			builder.append(landscape ? dimensions.height : dimensions.width).toString();
			infoKey = builder.toString();
		} else {
			String artist, album, song;
			song = (String) dimensions.title;
			artist = (String) dimensions.artist;
			album = (String) dimensions.album;
			if (song != null) infoKey = infoKey + "<|>Song=" + song;
			if (artist != null) infoKey = infoKey + "<|>Artist=" + artist;
			if (album != null) infoKey = infoKey + "<|>Album=" + album;
		}
		StringBuilder builder = new StringBuilder(infoKey);
		builder.append("<|>Duration=").append((String) dimensions.durationText);
		return builder.toString();
	}

	/**
	 * Reads only the image header: inJustDecodeBounds fills outWidth and outHeight without
	 * decoding pixels. file URIs are decoded from their path, other URIs through the content
	 * resolver, and "WxH" comes back only when both bounds are positive, otherwise null.
	 */
	public static String getImageResolution(Context context, String path) {
		String resolution = null;
		Uri uri = Uri.parse(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		ParcelFileDescriptor maybeOpened = null;
		try {
			if (path.startsWith("file")) {
				BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);
			} else {
				try {
					maybeOpened = context.getContentResolver().openFileDescriptor(uri, "r");
					BitmapFactory.decodeFileDescriptor(maybeOpened.getFileDescriptor(), null, options);
				} catch (FileNotFoundException e) {
					// A missing file leaves the bounds unset
				}
			}
		} finally {
			// The descriptor is opened only for non-file paths, so it is closed only then; if
			// opening failed it is still null, which closeQuietly ignores.
			if (!path.startsWith("file")) {
				closeQuietly(maybeOpened);
			}
		}
		int width = options.outWidth;
		int height = options.outHeight;
		if (width > 0 && height > 0) {
			resolution = new StringBuilder().append(width).append("x").append(height).toString();
		}
		return resolution;
	}

}
