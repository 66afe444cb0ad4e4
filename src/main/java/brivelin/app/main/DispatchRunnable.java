/*
 * Runs one of several unrelated tasks, chosen by the kind code, with three untyped operands that
 * each task casts to the types it needs. Code 0 shows a product price on a purchase screen, 1
 * handles queried purchases, 2 builds a video grid, 3 answers one request to a local HTTP file
 * server, 4 toggles a stripe view, and any other code opens a dialog activity. The caller must
 * pack the operands in the order the chosen case reads them, or the casts in run throw
 * ClassCastException. No state is kept between runs beyond the four final fields.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import billing.tasks.ServiceResponse;

import androidx.appcompat.app.AlertDialog;
import app.files.FileUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import brivelin.app.lee.dlqwert.DownloadItem;
import brivelin.app.lee.dlqwert.MediaHelper;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable that bundles a task code with up to three operands, so the work can be posted to a
 * thread or handler and run later.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; 0 to 4 have their own cases and every other value falls to the
     * default case.
     */
    public final int kind;
    /**
     * Operands are stored untyped, and their meaning depends entirely on kind, as the casts at the
     * top of each case show.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the operands unchanged; no check is made that they match what the chosen kind will
     * cast them to.
     */
    public DispatchRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Same fields, with the third argument passed first
    public DispatchRunnable(Object third, Object first, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no branch falls through into the next.
        switch (this.kind) {
            case 0: {
                BillingResult billingResult = (BillingResult) this.first;
                ArrayList detailsList = (ArrayList) this.second;
                PurchaseFragment f = (PurchaseFragment) this.third;
                // A response code of 0 is the billing library's OK code; any other code, or an
                // empty list, leaves the screen untouched.
                if (billingResult.getResponseCode() != 0 || detailsList.isEmpty()) {
                    return;
                }
                f.progressBar.setVisibility(View.GONE);
                // Only the first product in the list is shown, even when the query returned
                // several.
                ProductDetails details = (ProductDetails) detailsList.get(0);
                // Subscriptions take their price from the first pricing phase of the first offer,
                // while one-time products are handled after this block.
                if (details.getProductType().equals("subs")) {
                    String formattedPrice = null;
                    List<ProductDetails.SubscriptionOfferDetails> phases = details.getSubscriptionOfferDetails();
                    if (phases != null && !phases.isEmpty()) {
                        List<ProductDetails.PricingPhase> phaseItems = phases.get(0).getPricingPhases().getPricingPhaseList();
                        if (!phaseItems.isEmpty()) {
                            formattedPrice = phaseItems.get(0).getFormattedPrice();
                        }
                    }
                    // Without a price none of the subscription views are made visible, although
                    // the progress bar is already hidden.
                    if (formattedPrice == null) return;
                    f.priceContainer.setVisibility(View.VISIBLE);
                    f.priceSupportContainer.setVisibility(View.VISIBLE);
                    f.buttonsContainer.setVisibility(View.VISIBLE);
                    f.priceText.setText(formattedPrice);
                    f.monthlyButton.setText("Monthly @ " + formattedPrice);
                    return;
                }
                // A one-time product without offer details gives a null price and returns early,
                // the same way as a subscription without a price.
                ProductDetails.OneTimePurchaseOfferDetails productDetails = details.getOneTimePurchaseOfferDetails();
                String productPrice = productDetails != null ? productDetails.getFormattedPrice() : null;
                if (productPrice == null) return;
                f.buttonsContainer.setVisibility(View.VISIBLE);
                f.lifetimeContainer.setVisibility(View.VISIBLE);
                f.lifetimeButton.setText("Lifetime @ " + productPrice);
                return;
            }
            case 1: {
                List purchases = (List) this.first;
                PurchaseManager manager = (PurchaseManager) this.second;
                com.bumptech.glide.manager.o_2 pending = (com.bumptech.glide.manager.o_2) this.third;
                boolean isManualRestore = pending.b;
                Activity activity = (Activity) pending.c;
                com.google.android.gms.internal.ads.u0_2 counter = (com.google.android.gms.internal.ads.u0_2) pending.d;
                // Incremented before the purchases are read, so each delivery of a list is counted
                // even when the list is empty.
                counter.b++;
                Iterator purchaseIterator = purchases.iterator();
                while (purchaseIterator.hasNext()) {
                    Purchase purchase = (Purchase) purchaseIterator.next();
                    ArrayList productIds = new ArrayList();
                    // Product ids are copied into a new list before they are scanned for a match.
                    productIds.addAll(purchase.getProducts());
                    Iterator idIterator = productIds.iterator();
                    while (idIterator.hasNext()) {
                        String pid = (String) idIterator.next();
                        // One matching id is enough; the break only ends the scan of this
                        // purchase's ids, so the outer loop still visits every purchase.
                        if (manager.productIds.contains(pid)) {
                            manager.adsRemoved = true;
                            break;
                        }
                    }
                    // Every purchase is acknowledged, whether or not one of its ids matched.
                    PurchaseManager.acknowledgePurchase(purchase, manager.billingClient);
                }
                // Dialog and result handling run only once the two fields of the counter object
                // are equal, so earlier deliveries stop here.
                if (counter.a != counter.b) return;
                AlertDialog progressDialog = manager.progressDialog;
                // The dialog reference is cleared after dismissal, so a later pass does not
                // dismiss it again.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    manager.progressDialog = null;
                }
                // When no purchase matched, the preference call is made, and only a manual restore
                // shows an error dialog; otherwise it returns with no message.
                if (!manager.adsRemoved) {
                    AppHelper.prefString(activity, "sp_ads_remove", "_remove");
                    if (isManualRestore) {
                        AppHelper.showCustomDialog(activity, "Restoration Error", "Sorry, your purchase could not be restored at this time.");
                        return;
                    }
                    return;
                }
                // A null message is passed for automatic checks, and the restore title only for
                // manual ones.
                String successMsg = isManualRestore ? "Restoration Successful" : null;
                PurchaseManager.removeAds(successMsg, activity);
                return;
            }
            case 2: {
                WvqwertActivityQw activity = (WvqwertActivityQw) this.first;
                View view = (View) this.second;
                VideoListFragment fragment = (VideoListFragment) this.third;
                // The fragment may have been detached before this ran, so its resources and views
                // are not touched then.
                if (!fragment.isAdded()) return;
                // The shared live data is replaced on each run and observed with the activity as
                // lifecycle owner, so updates stop when the activity is destroyed.
                DownloadViewModel.shared.downloads = new DownloadListLiveData();
                DownloadViewModel.shared.downloads.observe(activity, fragment.updateAction);
                int pad = fragment.getResources().getDimensionPixelSize(R.dimen.pappMargin);
                int size = fragment.getResources().getDimensionPixelSize(R.dimen.medium_size_icon);
                int span = 3;
                // Three columns need room for three icons plus two margins each; for example, with
                // pad 16 and size 48 the threshold is (48 + 32) * 3 = 240, so a 200-pixel view
                // gets 2 columns.
                if (view.getWidth() < (size + 2 * pad) * 3) {
                    span = 2;
                }
                GridLayoutManager layoutManager = new GridLayoutManager(fragment.getContext(), span);
                fragment.videoList.setLayoutManager(layoutManager);
                fragment.videoList.setNestedScrollingEnabled(false);
                JSONArray videoArray = fragment.videos;
                androidx.fragment.app.FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                // Listener, context, fragment manager and item list are all set before the adapter
                // is attached at the end of this case.
                VideoListAdapter adapter = new VideoListAdapter();
                adapter.listener = fragment;
                adapter.context = fragment.getContext();
                adapter.fragmentManager = fragmentManager;
                adapter.items = new ArrayList<>();
                int count = videoArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject json = videoArray.optJSONObject(i);
                    ConcurrentHashMap registry = MediaHelper.cache;
                    JSONObject dyn = json != null ? json.optJSONObject("dyn_data") : null;
                    // The media lookup happens only when the entry has a dyn_data object; an entry
                    // with no item or no media info is kept, and one without video is dropped only
                    // when its removeNoVideo flag is set.
                    DownloadItem dlItem = dyn != null ? MediaHelper.lookupById(dyn) : null;
                    // Entries whose media has no video are left out
                    if (dlItem == null || dlItem.mediaInfo == null || dlItem.mediaInfo.hasVideo() || !dlItem.removeNoVideo) {
                        String duration = json.optString("duration", null);
                        String thumb = json.optString("thumb", null);
                        ListItem item = new ListItem();
                        // The label field receives the thumb value and the link field the duration
                        // value; optString with a null fallback leaves either one null when the
                        // key is absent.
                        item.json = json;
                        item.label = thumb;
                        item.link = duration;
                        adapter.items.add(item);
                    }
                }
                com.bumptech.glide.Glide.with(adapter.context);
                adapter.context.getResources().getDimensionPixelSize(R.dimen.vlist_img_max);
                // Attaching the adapter last means the list is first shown with every filtered
                // item already added.
                fragment.videoList.setAdapter(adapter);
                return;
            }
            case 3: {
                PlaybackHelper playbackHelper = (PlaybackHelper) this.third;
                HttpExchange request = (HttpExchange) this.first;
                Uri url = (Uri) this.second;
                HttpFileServer server = (HttpFileServer) playbackHelper.state;
                HttpMyService service = (HttpMyService) playbackHelper.context;
                // A stopped server still answers each request, with a 400 plain-text error.
                if (server.cancelled) {
                    HttpFileServer.respondWithBytes(request, 400, "Error: Server stopped[main]", "text/plain");
                    return;
                }
                // A test request is answered with the caller's host string as a quick reachability
                // check, and nothing else is served for it.
                boolean test = url.getBooleanQueryParameter("test", false);
                if (test) {
                    HttpFileServer.respondWithBytes(request, 200, "[TEST OK]: " + request.getRemoteAddress().getHostString(), (String) null);
                    return;
                }
                String transfer = url.getQueryParameter("transfer");
                if (transfer != null) {
                    // The handler's result is checked in order: an error is sent with the
                    // handler's status, plain text is sent with 200, and a returned Uri replaces
                    // the request URL for the lookups below.
                    ServiceResponse transferResponse = FileTransferHandler.handleRequest(service, url, transfer, request);
                    String errMessage = (String) transferResponse.error;
                    if (errMessage != null) {
                        HttpFileServer.respondWithBytes(request, transferResponse.status, errMessage, "text/plain");
                        return;
                    }
                    String textContent = (String) transferResponse.text;
                    if (textContent != null) {
                        HttpFileServer.respondWithBytes(request, 200, textContent, "text/plain");
                        return;
                    }
                    Uri rewritten = (Uri) transferResponse.uri;
                    if (rewritten != null) {
                        url = rewritten;
                    }
                }
                // Files are served only through the transfer handler, which checks the pairing
                String q = transfer != null ? url.getQueryParameter("q") : null;
                String ext = transfer != null ? url.getQueryParameter("sub_ext") : null;
                String displayName = null;
                long fileSize = 0;
                // With no q value, the size stays 0 and the request ends with the 404 at the
                // bottom.
                if (q != null) {
                    Uri fileUri = Uri.parse(q);
                    if (!q.startsWith("file:")) {
                        displayName = fileUri.getLastPathSegment();
                        // Remote http sources get size 0, so they are answered with 404 rather
                        // than streamed.
                        if (fileUri.toString().toLowerCase().startsWith("http")) {
                            fileSize = 0;
                        } else {
                            Cursor cursor = null;
                            try {
                                // A failed query is swallowed, which leaves the cursor null and
                                // the size 0.
                                cursor = service.getContentResolver().query(fileUri, (String[]) null, (String) null, (String[]) null, (String) null);
                            } catch (Exception e) {
                            }
                            if (cursor != null) {
                                // The display-name and size columns are looked up by name, and a
                                // null size string leaves the size at 0.
                                int nameIdx = cursor.getColumnIndex("_display_name");
                                int sizeIdx = cursor.getColumnIndex("_size");
                                cursor.moveToFirst();
                                displayName = cursor.getString(nameIdx);
                                String sizeStr = cursor.getString(sizeIdx);
                                if (sizeStr != null) {
                                    fileSize = Long.parseLong(sizeStr);
                                }
                                cursor.close();
                            } else {
                                fileSize = 0;
                            }
                        }
                    } else {
                        // File URIs are measured on disk, and a missing file or a missing path
                        // gives size 0 and no name.
                        String path = fileUri.getPath();
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists()) {
                                fileSize = file.length();
                                displayName = file.getName();
                            } else {
                                fileSize = 0;
                                displayName = null;
                            }
                        } else {
                            fileSize = 0;
                            displayName = null;
                        }
                    }
                }
                // Serves the matching .srt subtitle converted to WebVTT from the cache dir
                if (ext != null && ext.equals(".srt")) {
                    File convertedFile = null;
                    Uri fileUri = Uri.parse(q);
                    String inputPath = fileUri.getPath();
                    File cacheDir = service.getCacheDir();
                    File inputFileRef = new File(inputPath);
                    String cacheName = inputFileRef.getName();
                    // The cache copy takes the input file's name, so a later request for the same
                    // input reuses it without converting again.
                    File outputCacheFile = new File(cacheDir, cacheName);
                    if (outputCacheFile.exists()) {
                        convertedFile = outputCacheFile;
                    } else {
                        String extPosition = ext;
                        // The subtitle source is the input path with its extension swapped for
                        // ext; for example "/sd/movie.mp4" reads "/sd/movie.srt", and the result
                        // is cached under the name "movie.mp4".
                        int dotIndex = inputPath.lastIndexOf(".");
                        String basePath = inputPath.substring(0, dotIndex);
                        String sourcePath = basePath + extPosition;
                        OutputStreamWriter writer = null;
                        BufferedReader reader = null;
                        try {
                            FileOutputStream outputStream = new FileOutputStream(outputCacheFile);
                            writer = new OutputStreamWriter(outputStream);
                            FileReader subtitleFileReader = new FileReader(sourcePath);
                            reader = new BufferedReader(subtitleFileReader);
                            // Stays 0 until the first positive whole-number line appears, so any
                            // lines before the first cue number are left out of the output.
                            int chapterFlag = 0;
                            String headerString = "WEBVTT\n";
                            // Since each later line is written with a leading newline, the output
                            // starts "WEBVTT\n\n1", which puts a blank line between the header and
                            // the first cue.
                            writer.write(headerString);
                            String prevLine = "";
                            // true when the previous line was a cue number, so this one holds the timestamps
                            boolean state = false;
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) {
                                    String absolutePath = outputCacheFile.getAbsolutePath();
                                    File convertedFile2 = new File(absolutePath);
                                    // The converted copy is marked for removal when the process
                                    // exits, so it only lasts for the life of the process.
                                    convertedFile2.deleteOnExit();
                                    try {
                                        writer.flush();
                                        writer.close();
                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    convertedFile = convertedFile2;
                                    break;
                                }
                                boolean cueNumber = false;
                                try {
                                    // Lines that are not numbers throw NumberFormatException,
                                    // which is caught and printed, so they are written unchanged
                                    // and are never taken as cue numbers.
                                    if (Integer.parseInt(line) > 0) {
                                        if (chapterFlag == 0) {
                                            chapterFlag = 1;
                                        }
                                        // A number counts as a cue number only after a blank line;
                                        // prevLine starts empty, so a number on the first line
                                        // also counts.
                                        cueNumber = prevLine.trim().isEmpty();
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if (chapterFlag != 0) {
                                    if (state) {
                                        // Only the line after a cue number is rewritten, turning
                                        // "00:00:01,500 --> 00:00:03,000" into "00:00:01.500 -->
                                        // 00:00:03.000"; every comma on that line is replaced.
                                        line = line.replaceAll(",", ".");
                                    }
                                    writer.write("\n" + line);
                                }
                                state = cueNumber;
                                prevLine = line;
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            try {
                                if (writer != null) {
                                    writer.flush();
                                    writer.close();
                                }
                                if (reader != null) {
                                    reader.close();
                                }
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                            convertedFile = null;
                        } catch (Throwable fd) {
                            try {
                                if (writer != null) {
                                    writer.flush();
                                    writer.close();
                                }
                                if (reader != null) {
                                    reader.close();
                                }
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                            throw fd;
                        }
                    }
                    // A converted file replaces the name, size and location, so the WebVTT copy is
                    // what gets measured and streamed.
                    if (convertedFile != null) {
                        displayName = convertedFile.getName();
                        fileSize = convertedFile.length();
                        q = Uri.fromFile(convertedFile).toString();
                    }
                }
                if (fileSize > 0) {
                    try {
                        String durationParam = url.getQueryParameter("duration");
                        String downloadParam = url.getQueryParameter("download");
                        Headers responseHeaders = request.getResponseHeaders();
                        // The MIME type comes from the display name's extension, and unknown types
                        // fall back to a generic binary type.
                        String mimeType = FileUtils.getMimeType(displayName);
                        String contentType = mimeType == null ? "application/octet-stream" : mimeType;
                        // A HEAD request gets the stream headers for the full size and no body,
                        // then returns before any range handling.
                        if ("HEAD".equalsIgnoreCase(request.getRequestMethod())) {
                            HttpFileServer.addStreamHeaders(responseHeaders, contentType, fileSize);
                            request.sendResponseHeaders(200, 0);
                            return;
                        }
                        String rangeValue = request.getRequestHeaders().getFirst("Range");
                        long rangeOffset;
                        if (rangeValue != null) {
                            RangeHeader range = new RangeHeader(rangeValue, fileSize);
                            long rangeStart = range.rangeStart;
                            long rangeEnd = range.rangeEnd;
                            long rangeLength = range.contentLength;
                            // A start or end of -1, or a length below 1, is treated as an
                            // unsatisfiable range and answered with 416.
                            if (rangeStart == -1 || rangeEnd == -1 || rangeLength < 1) {
                                HttpFileServer.addStreamHeaders(responseHeaders, contentType, fileSize);
                                request.sendResponseHeaders(416, 0);
                                return;
                            }
                            rangeOffset = range.contentStart;
                            HttpFileServer.addStreamHeaders(responseHeaders, contentType, rangeLength);
                            // For a range start of 0, an end of 999 and a file size of 5000, this
                            // builds "bytes 0-999/5000".
                            String contentRange = "bytes " + rangeStart + "-" + rangeEnd + "/" + fileSize;
                            responseHeaders.add("Content-Range", contentRange);
                            // The download parameter adds an attachment header, and a name
                            // parameter overrides the display name as the suggested file name.
                            if (downloadParam != null) {
                                String nameParam = url.getQueryParameter("name");
                                String downloadName = nameParam == null ? displayName : nameParam;
                                HttpFileServer.setAttachmentHeader(request.getResponseHeaders(), downloadParam, downloadName);
                            }
                            // The duration value is URL-encoded before it is added as a custom
                            // header.
                            if (durationParam != null) {
                                String encodedDur = Uri.encode(durationParam);
                                responseHeaders.add("duration", encodedDur);
                            }
                            request.sendResponseHeaders(206, rangeLength);
                            // The size is set to the range length, so the streamer copies only the
                            // requested slice.
                            fileSize = rangeLength;
                        } else {
                            HttpFileServer.addStreamHeaders(responseHeaders, contentType, fileSize);
                            if (downloadParam != null) {
                                String nameParam = url.getQueryParameter("name");
                                String downloadName = nameParam == null ? displayName : nameParam;
                                HttpFileServer.setAttachmentHeader(request.getResponseHeaders(), downloadParam, downloadName);
                            }
                            if (durationParam != null) {
                                String encodedDur = Uri.encode(durationParam);
                                responseHeaders.add("duration", encodedDur);
                            }
                            request.sendResponseHeaders(200, fileSize);
                            // An offset of -1 marks a full-file response, as opposed to the range
                            // start used for 206 replies.
                            rangeOffset = -1;
                        }
                        OutputStream outputStream2 = request.getResponseBody();
                        com.google.android.gms.internal.ads.FileStream streamConfig = new com.google.android.gms.internal.ads.FileStream();
                        streamConfig.output = outputStream2;
                        streamConfig.location = q;
                        streamConfig.start = rangeOffset;
                        streamConfig.length = fileSize;
                        // Copies length bytes from the location into the response body, beginning
                        // at start when a range was requested.
                        HttpFileServer.streamFile(service, streamConfig);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Closing reply sent once the request is over, whatever the outcome
                        HttpFileServer.respondWithBytes(request, 400, "Error: Request ended", "text/plain");
                    }
                } else {
                    // A size of 0 covers a missing file, an http source, a failed query and an
                    // empty file alike.
                    HttpFileServer.respondWithBytes(request, 404, "Error: Unknown file[main]", "text/plain");
                }
                return;
            }
            case 4: {
                HorizontalScrollView scrollView = (HorizontalScrollView) this.first;
                View subView = (View) this.second;
                View stripeView = (View) this.third;
                int scrollWidth = scrollView.getWidth();
                int contentWidth = subView.getWidth();
                // The stripe shows only when the content is wider than its scroll view; for
                // example, content 500 wide in a view 360 wide makes it visible.
                stripeView.setVisibility(contentWidth > scrollWidth ? View.VISIBLE : View.GONE);
                return;
            }
            default: {
                MainActivity activity2 = (MainActivity) this.first;
                // The pending action is cleared first, so one that returns early for lack of focus
                // leaves none set.
                activity2.pendingAction = null;
                // Without window focus no dialog is started.
                if (!activity2.mainLayout.hasWindowFocus()) {
                    return;
                }
                // The new pending action is given this runnable as its argument.
                activity2.pendingAction = new ActionRunnable(3, this);
                String type = (String) this.third;
                // The result comes back to the activity's result callback under this request code.
                int REQUEST_PERMISSION = 1823;
                int flags = RemoteDia.NO_FLAGS;
                Intent intent2 = new Intent(activity2, RemoteDia.class);
                String intKey = "intent_which";
                String intValue = "intent_perm";
                // The extras carry the intent_perm selector and the type string taken from the
                // third operand to the dialog activity.
                intent2.putExtra(intKey, intValue);
                intent2.putExtra("intent_perm_type", type);
                activity2.startActivityForResult(intent2, REQUEST_PERMISSION);
                return;
            }
        }
    }
}
