/*
 * Single-argument function holding an untyped target and two untyped arguments whose real types
 * depend on kind, cast only when invoked.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Aa;
import com.inmobi.media.Jc;
import com.inmobi.media.de;

import functions.SingleArgFunction;

import requests.GlideRequestOptions;

public final class SwitchFunctionWithInfo implements SingleArgFunction {

  public final Object target;
  public final Object arg1;
  public final Object arg2;
  public final int kind;

  public SwitchFunctionWithInfo(int kind, Object target, Object arg1, Object arg2) {
    this.kind = kind;
    this.target = target;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  @Override
  public final Object invoke(Object input) {
    switch (kind) {
      // Kind 0 expects an Aa target, a String and GlideRequestOptions, and passes the input as a
      // Throwable to Aa.a.
      case 0:
        Aa holder = (Aa) target;
        String str = (String) arg1;
        GlideRequestOptions options = (GlideRequestOptions) arg2;
        return Aa.a(holder, str, options, (Throwable) input);
      // Any other kind expects a Jc target, a de and an AdMetaInfo, and passes the input as an
      // InMobiNative to Jc.a; wrong types throw ClassCastException.
      default:
        return Jc.a((Jc) target, (de) arg1, (AdMetaInfo) arg2, (InMobiNative) input);
    }
  }

}
