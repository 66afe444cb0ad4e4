/*
 * Relays the intent_dl_id long extra, -1 when absent, to DlqwertActivityQw in a new intent with
 * preset flags, starts it, and finishes immediately so it shows no screen.
 */
package brivelin.app.lee.dlqwert;

import android.content.Intent;
import android.os.Bundle;

import ui.BillingResult;

public class DlqwertNotiActQw extends BillingResult {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long tagData = getIntent().getLongExtra("intent_dl_id", -1L);
        Intent intent = new Intent(this, DlqwertActivityQw.class);
        intent.putExtra("intent_dl_id", tagData);
        intent.setFlags(131072);
        startActivity(intent);
        finish();
    }
}
