/*
 * Copies or moves selected entries into targetDir on a background thread, then reports the outcome
 * on the UI thread and refreshes media indexes. run first resolves the item list, then records
 * write access per storage volume in the shared TransferState. It totals file sizes for a progress
 * timer that fires once a second, and sends each item either through Storage Access Framework
 * document calls when treeUri is set or through FileOps.copyToTarget. The fields operationMode,
 * fromCache, verifyWrite, isMove, renameOnConflict, targetDir and treeUri must be set before run.
 * Afterwards it deletes cache files, posts waitingItems and the last result string, and queues
 * created files for a media scan.
 */
package app.files.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.DocumentsContract;
import android.text.format.Formatter;

import com.google.android.gms.internal.ads.yg;
import com.google.android.gms.internal.measurement.l3;

import app.download.CacheFiles;
import app.download.DownloadUtils;
import app.task.TaskRunnable;
import transfer.TransferCallback;
import tracking.TransferState;
import brivelin.app.main.ActionRunnable;
import brivelin.app.main.AppHelper;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;
import fileops.FileOps;
import filecopy.FileCopyHelper;
import media.StorageSlots;
import app.files.FileUtils;
import sorting.FileComparator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PasteTask implements Runnable {

	public final StorageAdapter model;
	public final FileqwertFolderActivityQw activity;
	public final TransferCallback callback;
	/**
	 * Conflict policy when a target name already exists: 1 always picks a unique name, 0 picks one
	 * only below API 26 or when treeUri is set, and 2 (cache path) drops such entries before
	 * transfer.
	 */
	public int operationMode = -1;
	public boolean fromCache;
	/**
	 * Each list stays null unless run creates it, and a null list turns off that kind of tracking.
	 */
	public ArrayList items, failedItems, pendingItems, createdFiles, createdFolders;
	/**
	 * Shared with the progress timer and the FileOps calls; cancelled is polled between items to
	 * stop early.
	 */
	public final TransferState progress;
	public File targetDir;
	public Uri treeUri;
	public boolean verifyWrite, isMove, renameOnConflict;

	public PasteTask(StorageAdapter model, TransferCallback callback, TransferState progress) {
		this.callback = callback;
		this.progress = progress;
		activity = model.activity;
		this.model = model;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
		FileqwertFolderActivityQw activity = this.activity;
		String existingPath = activity.getExistingPath();
		StorageAdapter model = this.model;
		if (fromCache) {
			ArrayList existingFiles = new ArrayList();
			// Only the first selected entry's parent is compared; moving into that same folder
			// marks the whole selection as already present and leaves nothing to transfer.
			if (isMove && ((FileEntry) model.selectedItems.get(0)).file.getParent().equals(targetDir.getAbsolutePath())) {
				existingFiles.addAll(model.selectedItems);
				items = new ArrayList();
			}
			if (items == null) {
				ArrayList data = model.selectedItems;
				if (operationMode == 2) {
					// Walks backwards so that removing index i does not shift entries that are
					// still to be checked.
					for (int i = data.size() - 1; i > -1; i--) {
						FileEntry entry = (FileEntry) data.get(i);
						File targetFile = new File(targetDir, entry.file.getName());
						if (targetFile.exists()) {
							data.remove(i);
							existingFiles.add(entry);
						}
					}
				}
				// items is the model's own list object, not a copy, and the model's reference is
				// dropped just below.
				items = data;
			}
			model.selectedItems = null;
			if (AppHelper.isActivityGone(activity)) {
				return;
			}
			// The already-present list is posted only while model.loadCount still equals
			// activity.copyMoveOp.
			if (isMove && existingFiles.size() > 0 && model.loadCount == activity.copyMoveOp) {
				activity.runOnUiThread(new l3(this, existingFiles, 11, false));
			}
		} else if (!isMove || existingPath == null || !existingPath.equals(targetDir.getAbsolutePath())) {
			items = com.bumptech.glide.e_2.f(model, targetDir, operationMode);
		} else {
			items = new ArrayList();
		}
		if (!AppHelper.isActivityGone(activity)) {
			// An empty list posts ActionRunnable 19 and ends before any progress state is touched.
			if (items.size() < 1) {
				activity.runOnUiThread(new ActionRunnable(19, this));
				return;
			}
			if (verifyWrite) {
				failedItems = new ArrayList();
			}
			if (renameOnConflict || isMove) {
				createdFiles = new ArrayList();
				if (!fromCache) {
					// createdFolders is kept only when the target is the folder currently shown
					// and the activity is not the search variant.
					if (targetDir.getAbsolutePath().equals(activity.getCurrentPath()) && !(activity instanceof FileqwertFolderActivitySearchQw)) {
						createdFolders = new ArrayList();
					}
					if (isMove) {
						failedItems = new ArrayList();
					}
				} else {
					createdFolders = new ArrayList();
				}
			}
			boolean verifyWrite = this.verifyWrite;
			TransferState progress = this.progress;
			if (verifyWrite || isMove) {
				pendingItems = new ArrayList();
				ArrayList roots = FileUtils.loadStorageVolumes(activity);
				boolean isSingleVolume = roots.size() == 1;
				// From Android 11 direct writes are off and moves count as cross-volume; each
				// folder involved is stored under the storage root that prefixes it, mapped to its
				// tree uri string or "no_write".
				if (AppHelper.isAndroid11OrLater()) {
					progress.directWrite = false;
					progress.moveMode = "no";
					String sourceFolder = ((FileEntry) items.get(0)).file.getParent();
					ArrayList paths = new ArrayList();
					if (existingPath != null) {
						paths.add(existingPath);
						if (isMove && !existingPath.equalsIgnoreCase(sourceFolder)) {
							paths.add(sourceFolder);
						}
					}
					HashMap hashMap = (HashMap) progress.uriMap;
					if (hashMap == null) {
						hashMap = new HashMap();
						progress.uriMap = hashMap;
					}
					for (Object path : paths) {
						File folder = new File((String) path);
						// If no root prefixes the folder, volume stays null and the entry is
						// stored under a null key.
						String volume = null;
						String[] roots3 = PathUtils.storageRoots;
						int length = roots3.length;
						int j = 0;
						while (j < length) {
							String root = roots3[j];
							if (!PathUtils.startsWithPath(folder.getAbsolutePath(), root)) {
								j++;
								continue;
							} else {
								volume = root;
								break;
							}
						}
						Uri uri = com.bumptech.glide.d_2.b(activity, (String) path, true, false);
						String uriString = uri != null ? uri.toString() : "no_write";
						hashMap.put(volume, uriString);
					}
				} else if (isSingleVolume) {
					progress.directWrite = true;
					if (isMove) {
						progress.moveMode = "yes";
					}
				} else {
					// With several volumes, directWrite comes from writability checks; a missing
					// existingPath leaves moveMode at "check" so each item's volume is compared
					// later.
					if (existingPath != null) {
						if (this.verifyWrite) {
							progress.directWrite = PathUtils.isWritable(existingPath);
						} else {
							String sourceFolder = ((FileEntry) items.get(0)).file.getParent();
							progress.directWrite = PathUtils.isWritable(sourceFolder) && PathUtils.isWritable(existingPath);
							if (isMove) {
								progress.moveMode = FileOps.isSameVolume(sourceFolder, targetDir.getAbsolutePath()) ? "yes" : "no";
							}
						}
					} else if (isMove) {
						progress.moveMode = "check";
					}
					// Every root then gets "normal" if writable, else its granted tree uri or
					// "no_write".
					if (!progress.directWrite) {
						HashMap hashMap = (HashMap) progress.uriMap;
						if (hashMap == null) {
							hashMap = new HashMap();
							progress.uriMap = hashMap;
						}
						String[] volumes = PathUtils.storageRoots;
						for (String volume : volumes) {
							String uriString;
							if (!PathUtils.isWritable(volume)) {
								Uri uri = PathUtils.requestFolderAccess(activity, volume, true, false);
								uriString = uri != null ? uri.toString() : "no_write";
							} else {
								uriString = "normal";
							}
							hashMap.put(volume, uriString);
						}
					}
				}
			}
			// The scan fills index with the file count, startTime with the byte total and results
			// with the files found.
			ScanState scanState = new ScanState(false, true, true, true);
			for (int i3 = 0, objectsSize2 = items.size(); i3 < objectsSize2; i3++) {
					File file = ((FileEntry) items.get(i3)).file;
					// Falls back to the first item's parent; after that existingPath is non-null
					// and stays unchanged.
					if (existingPath == null) {
						existingPath = file.getParent();
					}
					if (file.isDirectory()) {
						FileCopyHelper.collectFiles(file, null, scanState);
					} else {
						scanState.index++;
						long previousTotal = scanState.startTime;
						scanState.startTime = previousTotal + file.length();
						scanState.results.add(file);
					}
			}
			ArrayList scanResults = scanState.results;
			progress.scanState = scanState;
			// A zero total, for example only empty files, is raised to 1 byte before formatting.
			if (scanState.startTime < 1) {
				scanState.startTime = 1;
			}
			String sizeString = Formatter.formatFileSize(activity, scanState.startTime);
			Timer progressTimer = new Timer();
			// Fires every 1000 ms after a 1000 ms delay and is cancelled once the item loop ends.
			progressTimer.schedule(new yg(5, this, scanState, sizeString), 1000, 1000);
			ArrayList waitingItems = new ArrayList();
			String win = null;
			for (int id = 0, objectsSize = items.size(); id < objectsSize; id++) {
				FileEntry item = (FileEntry) items.get(id);
				if (progress.cancelled) {
					break;
				}
				File file = item.file;
				File targetFile = this.targetDir != null ? new File(this.targetDir, file.getName()) : null;
				int itemId = 0;
				// Example in mode 0 on API 26+ without treeUri: the name is kept and itemId
				// becomes 1, which later keeps the target out of createdFolders.
				if (targetFile != null && targetFile.exists()) {
					int mode = operationMode;
					if (mode != 1) {
						if (mode == 0) {
							if (Build.VERSION.SDK_INT < 26 || (treeUri != null)) {
								targetFile = DownloadUtils.uniqueFileName(targetDir, file.getName());
							} else {
								itemId = 1;
							}
						}
					} else {
						targetFile = DownloadUtils.uniqueFileName(targetDir, file.getName());
					}
				}
				if (treeUri != null) {
					boolean sameVolume = false;
					if (isMove) {
						// "yes" and "no" fix the answer for all items; any other value, such as
						// "check", compares volumes per item.
						String str = (String) progress.moveMode;
						if (str.equals("yes")) {
							sameVolume = true;
						} else if (!str.equals("no")) {
							sameVolume = FileOps.isSameVolume(file.getAbsolutePath(), targetDir.getAbsolutePath());
						}
					}
					boolean isDirectory = file.isDirectory();
					Uri sourceUri = item.contentUri;
					if (isDirectory) {
						ArrayList itemArray = new ArrayList();
						FileCopyHelper.collectFiles(file, itemArray, null);
						// With rename or move, each file under the folder is rebuilt under the new
						// top-level name; moves process the collected list reversed.
						if (renameOnConflict || isMove) {
							String newName = targetFile.getName();
							if (isMove) {
								Collections.reverse(itemArray);
							}
							win = null;
							for (Object itemObj : itemArray) {
								File itemFile = (File) itemObj;
								if (progress.cancelled) {
									break;
								}
								// Swaps the source folder prefix, ignoring case, for newName:
								// source /a/Pics, child /a/Pics/x.jpg, newName "Pics2" gives
								// Pics2/x.jpg under targetDir; quote and quoteReplacement keep
								// regex characters literal.
								String childName = itemFile.getAbsolutePath().replaceFirst("(?i)^" + Pattern.quote(file.getAbsolutePath()), Matcher.quoteReplacement(newName));
								File childTarget = new File(targetDir, childName);
								Uri childTargetUri;
								// Collects the missing target and each missing ancestor, then
								// reverses them so creation runs from the top down.
								if (!childTarget.exists()) {
									ArrayList folders = new ArrayList();
									folders.add(childTarget);
									File parent = childTarget.getParentFile();
									while (parent != null && !parent.exists()) {
										folders.add(parent);
										parent = parent.getParentFile();
									}
									if (folders.size() > 1) {
										Collections.reverse(folders);
									}
									// Create the missing folders top-down; stop at the first one that fails.
									childTargetUri = null;
									for (Object item1 : folders) {
										File folder = (File) item1;
										File parentFolder = folder.getParentFile();
										String name = folder.getName();
										Uri parentUri = com.bumptech.glide.e_2.e(treeUri, parentFolder);
										childTargetUri = null;
										if (parentUri != null) {
											try {
												childTargetUri = DocumentsContract.createDocument(activity.getContentResolver(), parentUri, DocumentsContract.Document.MIME_TYPE_DIR, name);
											} catch (FileNotFoundException e) {
												childTargetUri = null;
											}
										}
										if (childTargetUri == null) {
											break;
										}
									}
								} else {
									childTargetUri = com.bumptech.glide.e_2.e(treeUri, childTarget);
								}
								if (childTargetUri != null) {
									// Rename passes false, false; a move passes true and
									// sameVolume, and each successful move (null result) records a
									// write mapping.
									if (renameOnConflict) {
										win = FileOps.transferFileSaf(activity, itemFile, targetDir, childTarget, treeUri, childTargetUri, waitingItems, callback, progress, false, false, sourceUri);
										if (progress.cancelled) {
											break;
										}
									} else {
										win = FileOps.transferFileSaf(activity, itemFile, targetDir, childTarget, treeUri, childTargetUri, waitingItems, callback, progress, true, sameVolume, sourceUri);
										if (progress.cancelled) {
											break;
										}
										if (win == null) {
											FileOps.addWriteMapping(activity, itemFile, (HashMap) progress.uriMap);
										}
									}
									// These two results abort the rest of this folder, and the
									// outer loop then stops the whole batch.
									if (win != null && (win.equals("Target Folder Not Found") || win.equals("Insufficient Storage"))) {
										break;
									}
								} else {
									// The child is queued as waiting and the loop continues with
									// the next one.
									win = "Error: [SAF CM]" + (isMove ? "Move" : "Copy") + " child folder uri creation failure";
									waitingItems.add(itemFile);
								}
							}
						} else if (verifyWrite) {
							// In verify mode the folders are sorted, each folder's direct files
							// are handled before the folder itself, and the first non-null result
							// stops everything.
							Collections.sort(itemArray, new FileComparator(7));
							win = null;
							folderLoop:
							for (Object itemObj2 : itemArray) {
								File itemFile3 = (File) itemObj2;
								if (progress.cancelled) {
									break;
								}
								File[] filesArray = itemFile3.listFiles();
								if (filesArray != null) {
									for (File childFile : filesArray) {
										if (progress.cancelled) {
											break folderLoop;
										}
										if (!childFile.isDirectory()) {
											FileOps.prepareCopy(activity, callback, childFile, targetFile, (ScanState) (progress.scanState));
											win = com.bumptech.glide.e_2.d(activity, childFile, treeUri);
											if (win != null) {
												waitingItems.add(childFile);
												break;
											}
										}
									}
								}
								// A file failure breaks only the inner loop, so the folder holding
								// it is queued too.
								if (win != null) {
									waitingItems.add(itemFile3);
									break;
								}
								win = com.bumptech.glide.e_2.d(activity, itemFile3, treeUri);
								if (win != null) {
									waitingItems.add(itemFile3);
									break;
								}
							}
						} else {
							win = null;
						}
					} else {
						FileOps.prepareCopy(activity, callback, file, targetFile, (ScanState) (progress.scanState));
						if (renameOnConflict) {
							win = com.bumptech.glide.e_2.a(activity, file, targetDir, treeUri, null, targetFile.getName(), sourceUri);
						} else if (verifyWrite) {
							win = com.bumptech.glide.e_2.d(activity, file, treeUri);
						} else if (isMove) {
							win = FileOps.moveDocument(activity, file, targetDir, sameVolume, treeUri, null, targetFile.getName(), progress, sourceUri);
						} else {
							win = null;
						}
						// For rename or move, an error becomes "Target Folder Not Found" if
						// targetDir is gone, else "Insufficient Storage" when space is short.
						if (win != null) {
							waitingItems.add(file);
							if (renameOnConflict || isMove) {
								if (!targetDir.exists()) {
									win = "Target Folder Not Found";
								}
								if (!win.equals("Target Folder Not Found") && DownloadUtils.lacksSpace(file, targetDir.getAbsolutePath())) {
									win = "Insufficient Storage";
								}
							}
						}
					}
				} else if (verifyWrite) {
					// Without direct write access, verify mode only records a write mapping and
					// transfers nothing here.
					if (progress.directWrite) {
						win = FileOps.copyToTarget(file, targetFile, targetDir, waitingItems, renameOnConflict, isMove, verifyWrite, this.activity, callback, progress, item.contentUri);
					} else {
						FileOps.addWriteMapping(activity, file, (HashMap) progress.uriMap);
					}
				} else {
					win = FileOps.copyToTarget(file, targetFile, targetDir, waitingItems, renameOnConflict, isMove, verifyWrite, this.activity, callback, progress, item.contentUri);
				}
				// Records entries whose source file no longer exists after the transfer, as after
				// a completed move.
				if (this.failedItems != null && !file.exists()) {
					this.failedItems.add(item);
				}
				// Any target that exists afterwards is recorded, including one that already
				// existed and kept its name.
				if (createdFiles != null && targetFile != null && targetFile.exists()) {
					createdFiles.add(targetFile);
					if (createdFolders != null && itemId == 0) {
						createdFolders.add(targetFile);
					}
				}
				// win holds the latest result; the same two conditions end the batch for rename or
				// move.
				if (win != null && (renameOnConflict || isMove)) {
					if (win.equals("Target Folder Not Found")) {
						break;
					} else if (win.equals("Insufficient Storage")) {
						break;
					}
				}
			}
			// The timer is stopped before the result is posted, so no progress update follows it.
			DownloadTask.cancelTimer(progressTimer);
			ArrayList failedItems2 = this.failedItems;
			if (failedItems2 != null) {
				for (int l = 0, listSize = failedItems2.size(); l < listSize; l++) {
					// Entries with a cacheKey have their cached copy removed.
					String cacheName = ((FileEntry) this.failedItems.get(l)).cacheKey;
					if (cacheName != null) {
						CacheFiles.getFile(activity, cacheName).delete();
					}
				}
			}
			if (AppHelper.isActivityGone(activity)) {
				return;
			}
			// TaskRunnable 29 receives the waiting items and the last result string.
			activity.runOnUiThread(new TaskRunnable(29, this, waitingItems, win));
			// Scanned files that are gone afterwards, such as moved sources, are treated as
			// removed media.
			if (pendingItems != null && scanResults != null) {
				for (int existingPathSize2 = 0, scanResultsSize = scanResults.size(); existingPathSize2 < scanResultsSize; existingPathSize2++) {
					File result = (File) scanResults.get(existingPathSize2);
					if (!result.exists()) {
						pendingItems.add(result);
					}
				}
			}
			if (createdFiles != null) {
				// The bound is fixed at the starting size, so files appended by expanding a folder
				// are not expanded again in this loop.
				for (int j2 = 0, createdFilesSize = createdFiles.size(); j2 < createdFilesSize; j2++) {
					File childFile2 = (File) createdFiles.get(j2);
					if (childFile2.isDirectory()) {
						ScanState scanState3 = new ScanState(false, false, false, true);
						FileCopyHelper.collectFiles(childFile2, null, scanState3);
						createdFiles.addAll(scanState3.results);
					}
				}
			}
			ArrayList scanPaths = new ArrayList();
			ArrayList scanMimeTypes = new ArrayList();
			if (createdFiles != null) {
				// Each created file, or every file found under a created folder, adds a path and
				// mime type to the two parallel scan lists.
				for (int j3 = 0, createdSize = createdFiles.size(); j3 < createdSize; j3++) {
					File created = (File) createdFiles.get(j3);
					if (created.isDirectory()) {
						ScanState scanState4 = new ScanState(false, false, false, true);
						FileCopyHelper.collectFiles(created, null, scanState4);
						ArrayList children = scanState4.results;
						for (int k = 0, childrenSize = children.size(); k < childrenSize; k++) {
							com.bumptech.glide.c_2.a((File) children.get(k), scanPaths, scanMimeTypes);
						}
					} else {
						com.bumptech.glide.c_2.a(created, scanPaths, scanMimeTypes);
					}
				}
			}
			if (pendingItems != null) {
				// Note which media kinds lost files so their views get refreshed.
				boolean hasVideo = false;
				boolean hasAudio = false;
				boolean hasImage = false;
				for (int p = 0, pendingSize = pendingItems.size(); p < pendingSize; p++) {
					String mimeType = FileUtils.getMimeType(((File) pendingItems.get(p)).getName());
					if (mimeType != null) {
						// Uses the mime type's part before "/", for example "image/png" gives
						// "image".
						switch (mimeType.substring(0, mimeType.indexOf("/"))) {
							case "audio":
								hasAudio = true;
								break;
							case "image":
								hasImage = true;
								break;
							case "video":
								hasVideo = true;
								break;
							default:
								break;
						}
					}
				}
				// Slot 1 is notified for video, 2 for audio and 3 for image, once each, however
				// many files of that kind are gone.
				if (hasVideo) {
					StorageSlots.notifyChanged(activity, 1);
				}
				if (hasAudio) {
					StorageSlots.notifyChanged(activity, 2);
				}
				if (hasImage) {
					StorageSlots.notifyChanged(activity, 3);
				}
			}
			// The scan runs only when at least one path was collected, and its completion goes to
			// MediaScanCompletedListener.
			if (scanPaths.size() > 0) {
				MediaScannerConnection.scanFile(activity, (String[]) scanPaths.toArray(new String[0]),
						(String[]) scanMimeTypes.toArray(new String[0]), new MediaScanCompletedListener());
			}
		}
	}
}
