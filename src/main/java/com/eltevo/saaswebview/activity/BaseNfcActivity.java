/*
 * The pending intent made in onCreate points back at this same class, and dispatch is on only
 * between onResume and onPause.
 */
package com.eltevo.saaswebview.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;

/**
 * A titled screen that gets the NFC tags found while it is in front (foreground dispatch): each
 * comes to onNewIntent.
 */
public class BaseNfcActivity extends TitleActivity {
    /**
     * Null on a device without NFC; every use checks for that.
     */
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP lets a tag reach the running activity's onNewIntent rather than start a new
        // copy.
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From API 31 a PendingIntent must state its mutability; mutable lets the system add the
        // tag data.
        pendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // Null filters and tech lists send every discovered tag here.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }
}
