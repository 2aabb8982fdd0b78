/*
 * Opens ReadTextActivity for a result from a BaseActivity, hands it an NDEF text record as a new
 * intent, and checks that the reader finishes and its result reaches the listener set with
 * setNFCTextData. Also checks that a URI record parses to null.
 */
package com.eltevo.saaswebview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.eltevo.saaswebview.PortalRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An NFC tag's text read while the reader is in front goes back to the screen that opened it. */
@RunWith(RobolectricTestRunner.class)
public class ReadTextActivityTest {
    /**
     * The rule is here for the app context it sets up before each test.
     */
    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void aTagsTextReachesTheOpenersListener() {
        BaseActivity opener = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final String[] read = new String[1];
        opener.setNFCTextData(new BaseActivity.getNFCTextListener() {
            @Override
            public void getReadText(String readText) {
                read[0] = readText;
            }
        });
        Intent open = new Intent(opener, ReadTextActivity.class).putExtra("title", "读卡");
        // startActivityForResult records the intent in the opener's shadow; the same intent is
        // then used to build the reader, as the system would.
        opener.startActivityForResult(open, 1);
        ActivityController<ReadTextActivity> reader = Robolectric.buildActivity(ReadTextActivity.class, open).setup();

        // An NDEF_DISCOVERED intent carrying one message with a single text record in language
        // "zh".
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new NdefMessage[]{new NdefMessage(NdefRecord.createTextRecord("zh", "工号 1024"))});
        // newIntent delivers the tag as if it arrived while the reader was in front; the reader
        // must finish at once.
        reader.newIntent(tag);
        assertTrue(reader.get().isFinishing());
        // Robolectric does not route the result back by itself, so the reader's result code and
        // intent are handed to the opener here.
        shadowOf(opener).receiveResult(open, shadowOf(reader.get()).getResultCode(), shadowOf(reader.get()).getResultIntent());
        assertEquals("工号 1024", read[0]);

        // A URI record is not a text record, so parseTextRecord gives null.
        assertNull(ReadTextActivity.parseTextRecord(NdefRecord.createUri("https://example.org")));
    }
}
