/*
 * Serves files over a com.sun.net.httpserver server and holds its run state. The server and its
 * flags are volatile because other threads read them. streamFile copies a byte range from a file:
 * URI or a content-resolver URI into a response stream, in blocks of at most 150 KiB. Between
 * blocks it checks the server held in HttpMyService.server and stops once that is null or
 * cancelled. The static helpers build download and CORS headers. respondWithBytes sends a fallback
 * body only when the response headers have not gone out yet.
 */
package brivelin.app.main;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.ads.FileStream;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class HttpFileServer {
    /**
     * worker is the running HttpServer; stop clears it, and the flags are read by other threads
     * without locking.
     */
    public volatile HttpServer worker;
    public volatile boolean cancelled;
    public volatile boolean ready;
    public volatile boolean failed;

    public static void setAttachmentHeader(Headers resp, String disposition, String filename) {
        if(filename==null)
        {
            filename="File";
        }
        // When disposition is "chrome" the name is URI-encoded. Any other value only has its
        // double quotes replaced by underscores, so the quoted header value stays intact.
        filename =disposition.equals("chrome") ? Uri.encode(filename) : filename.replaceAll("\"", "_");
        resp.add("Content-Disposition", "attachment; filename=\"" + filename + "\"");
    }

    public static void addStreamHeaders(Headers resp, String contentType, long contentLength) {
        resp.add("Access-Control-Allow-Origin", "*");
        resp.add("Access-Control-Allow-Methods", "POST, GET, OPTIONS, HEAD");
        resp.add("Access-Control-Allow-Headers", "*");
        resp.add("Access-Control-Max-Age", "86400");

        // The CORS preflight lifetime above is 86400 seconds, and this separate cache lifetime is
        // 84600 seconds.
        resp.add("Cache-Control", "max-age=" + 84600);
        resp.add("Accept-Ranges", "bytes");
        resp.add("Content-Type", contentType);
        // A length of -1 means unknown, so the Content-Length header is left out.
        if (contentLength != -1) {
            resp.add("Content-Length", String.valueOf(contentLength));
        }
    }



    /**
     * Writing an empty array is used as a probe. The code takes an IOException whose message
     * contains "response headers not sent yet" to mean the headers are still unsent, and only then
     * sends status and body. Any other outcome just flushes and closes the exchange.
     */
    public static void respondWithBytes(HttpExchange req, int status, String body, String contentType) {
        OutputStream out = req.getResponseBody();
        try {
            out.write(new byte[0]);
        } catch (IOException e) {
            IOException e2 = e;
            String message = e2.getMessage();
            if (message != null && message.toLowerCase().contains("response headers not sent yet")) {
                if (body == null) {
                    body = "Error: Headers Unset";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                int length = bytes.length;
                if (contentType == null) {
                    contentType = "application/octet-stream";
                }
                addStreamHeaders(req.getResponseHeaders(), contentType, (long) length);
                // A status of zero or less becomes 400, so the fallback is always sent as an
                // error.
                if (status <= 0) {
                    status = 400;
                }
                try {
                    req.sendResponseHeaders(status, (long) length);
                    out.write(bytes);
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            } else {
                e2.printStackTrace();
            }
        } finally {
            try {
                out.flush();
            } catch (IOException ignored) {
            }
            // The exchange is closed in every case, including when the probe write succeeded.
            req.close();
        }
    }

    /**
     * fe supplies the output stream, a location string, a start offset and a byte count. The
     * method returns nothing and logs IOExceptions. The descriptor and input stream are closed on
     * every path, and any other Throwable is rethrown after cleanup.
     */
    public static void streamFile(final HttpMyService sservice, FileStream fe) {
        final OutputStream out = (OutputStream) fe.output;
        final String location = (String) fe.location;
        final long offset = fe.start;
        final long length = fe.length;
        final Uri uri = Uri.parse(location);
        ParcelFileDescriptor pFd = null;
        FileInputStream fis = null;
        try {
            if (!location.startsWith("file:")) {
                pFd = sservice.getContentResolver().openFileDescriptor(uri, "r");
                // Retry a few times while the provider returns no descriptor
                int i = -1;
                // The loop asks the resolver again immediately, with no delay. Counting from -1,
                // it breaks once i exceeds 5, which means seven retries and eight attempts in all.
                while (true) {
                    if (pFd != null) {
                        break;
                    }
                    pFd = sservice.getContentResolver().openFileDescriptor(uri, "r");
                    i++;
                    if (i > 5) {
                        break;
                    }
                }
                // If no descriptor was obtained, the output is flushed and the method returns
                // without writing any bytes.
                if (pFd == null) {
                    if (out != null) {
                        try {
                            out.flush();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    RemoteServiceState.closeQuietly(pFd);
                    RemoteServiceState.closeQuietly(null);
                    return;
                }
                fis = new FileInputStream(pFd.getFileDescriptor());
            } else {
                fis = new FileInputStream(uri.getPath());
            }
            long written = 0;
            // An offset of -1 means read from the start without skipping.
            if (offset != -1) {
                fis.skip(offset);
                // Each block holds at most 153600 bytes (150 KiB). A length of 0 gives an empty
                // buffer, so read returns 0 and nothing is written.
                byte[] buffer = new byte[((int) Math.min(153600, length))];
                while (true) {
                    int read = fis.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    if (out != null) {
                        out.write(buffer, 0, read);
                    }

                    written += (long) read;


                    // Every new buffer is sized to the bytes still owed, so at most length bytes
                    // are written. For example, length 200000 reads 153600 and then 46400.
                    if (written >= length) {
                        break;
                    }

                    // Checking the shared server between blocks lets stop() end a transfer that is
                    // in progress after the current block.
                    HttpFileServer server = HttpMyService.server;
                    if (server == null || server.cancelled) {
                        break;
                    }
                    buffer = new byte[(int) Math.min(153600, length - written)];
                }
            } else {
                byte[] buffer = new byte[(int) Math.min(153600, length)];
                while (true) {
                    int read = fis.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    if (out != null) {
                        out.write(buffer, 0, read);
                    }
                    written += (long) read;

                    if (written >= length) {
                        break;
                    }

                    HttpFileServer server = HttpMyService.server;
                    if (server == null || server.cancelled) {
                        break;
                    }
                    buffer = new byte[(int) Math.min(153600, length - written)];
                }
            }
            // On normal completion the output is flushed but not closed; only the descriptor and
            // the file stream are closed.
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            RemoteServiceState.closeQuietly(pFd);
            RemoteServiceState.closeQuietly(fis);
        } catch (IOException e6) {
            e6.printStackTrace();
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            RemoteServiceState.closeQuietly(pFd);
            RemoteServiceState.closeQuietly(fis);
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
            }
            RemoteServiceState.closeQuietly(pFd);
            RemoteServiceState.closeQuietly(fis);
            throw th;
        }
    }

    /**
     * cancelled is set before the server is stopped, so copy loops see it at their next check.
     * stop(0) shuts the server down without waiting for open exchanges, and calling this again is
     * harmless.
     */
    public synchronized void stop() {
        this.cancelled = true;
        if (this.worker != null) {
            this.worker.stop(0);
            this.worker = null;
        }
    }

}
