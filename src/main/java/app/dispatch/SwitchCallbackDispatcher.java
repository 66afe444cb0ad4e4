/*
 * AdOwner whose onUpdate forwards the billing result and purchase list, with the stored target and
 * callback, to mh.b when kind is 0 and to mh.a otherwise.
 */
package app.dispatch;

import billing.AdOwner;
import billing.tasks.BillingResult;

import com.inmobi.media.mh;

import functions.SingleArgFunction;

import java.util.List;

public final class SwitchCallbackDispatcher implements AdOwner {

  public final mh target;
  public final SingleArgFunction callback;
  public final int kind;

  /**
   * Kind comes first in this constructor's parameters, so check argument order when creating one.
   */
  public SwitchCallbackDispatcher(int kind, mh target, SingleArgFunction callback) {
    this.kind = kind;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public final void onUpdate(BillingResult billingResult, List purchases) {
    switch (kind) {
      case 0:
        mh.b(target, callback, billingResult, purchases);
        break;
      default:
        mh.a(target, callback, billingResult, purchases);
        break;
    }
  }

}
