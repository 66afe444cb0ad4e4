/*
 * No-arg function that returns a value built from the stored Context: kind 0 delegates to q_2.a,
 * while other kinds resolve one of two data-store files and prepare it before returning it.
 */
package app.dispatch;

import android.content.Context;

import functions.NoArgFunction;

import java.io.File;

import sessions.SessionFiles;

import storage.HttpRequest;

public final class SwitchFileSupplier implements NoArgFunction {

  public final Context context;
  public final int kind;

  public SwitchFileSupplier(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return com.inmobi.media.q_2.a(context);
      case 1:
        // Kind 1 resolves the session configs store; any kind past 1 falls to the default and
        // resolves the session data store.
        File file = HttpRequest.fileFor(context, "firebaseSessions/sessionConfigsDataStore.data");
        SessionFiles.prepare(file);
        return file;
      default:
        File file2 = HttpRequest.fileFor(context, "firebaseSessions/sessionDataStore.data");
        SessionFiles.prepare(file2);
        return file2;
    }
  }

}
