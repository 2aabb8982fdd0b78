/*
 * Shows a prompt screen with an animated background and waits for an NFC tag delivered through
 * onNewIntent. When an NDEF-discovered intent arrives, parseTextRecord decodes the first record of
 * the first message as an NDEF text record. The text goes back to the caller under the key
 * "textRecord" with result code NFC_RESULT, and the activity finishes.
 */
package com.eltevo.saaswebview.activity;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ImageView;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.view.immersionView.ImmersionBar;
import com.bumptech.glide.Glide;

import java.util.Arrays;

public class ReadTextActivity extends BaseNfcActivity {

    private ImageView ivBg;
    /**
     * Result code set together with the decoded text, so a caller can match it in
     * onActivityResult.
     */
    public static final int NFC_RESULT = 1050;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_text);
        findView();
        addTitleRl();
        setTitleVisble(false);
        setToolBarBGColor("#349ffd");
        showBackButton("back");
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        setTitleTextColor("#ffffff");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor("#349ffd")
                .init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Tags are read only from intents handed to onNewIntent, not from the intent that launched
        // the activity.
        readNfcTag(intent);
    }

    private void findView() {
        ivBg = (ImageView)findViewById(R.id.activity_read_iv_bg);
        Glide.with(this).load("file:///android_asset/read_bg.gif").asGif().into(ivBg);
    }

    private void readNfcTag(Intent intent) {
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs = null;
            int contentSize = 0;
            // msgs stays null when the intent carries no NDEF messages, so nothing is returned and
            // the activity stays open.
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                    contentSize += msgs[i].toByteArray().length;
                }
            }
            if (msgs != null) {
                // A record that is not text yields null, which is still returned and finishes the
                // activity. Any exception, including an empty message or the
                // IllegalArgumentException from parseTextRecord, is only printed and leaves the
                // activity open.
                try {
                    NdefRecord record = msgs[0].getRecords()[0];
                    String textRecord = parseTextRecord(record);
                    Intent recordIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("textRecord", textRecord);
                    recordIntent.putExtras(bundle);
                    setResult(NFC_RESULT, recordIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns null for any record that is not a well-known text record.
     */
    public static String parseTextRecord(NdefRecord ndefRecord) {
        String textRecord = null;
        /**
         * 判断数据是否为NDEF文本记录
         */
        //判断TNF
        if (ndefRecord.getTnf() != NdefRecord.TNF_WELL_KNOWN) {
            return textRecord;
        }
        //判断可变的长度的类型
        if (!Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT)) {
            return textRecord;
        }
        // The status byte's top bit (octal 0200, that is 128) selects UTF-16 over UTF-8, and its
        // low six bits (octal 0077, that is 63) give the language code length. For example, status
        // 0x02 followed by "en" and "Hi" gives UTF-8, language "en", and text read from offset 3
        // with length 5 − 2 − 1 = 2.
        try {
            //获得字节数组，然后进行分析
            byte[] payload = ndefRecord.getPayload();
            //下面开始NDEF文本数据第一个字节，状态字节
            //判断文本是基于UTF-8还是UTF-16的，取第一个字节"位与"上16进制的80，16进制的80也就是最高位是1，其他位都是0，所以进行"位与"运算后就会保留最高位
            textRecord = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
            //3f最高两位是0，低六位是1，所以进行"位与"运算后获得低六位，即语言编码长度
            int languageCodeLength = payload[0] & 0077;
            //下面开始NDEF文本数据第二个字节，语言编码
            //获得语言编码
            String languageCode = new String(payload, 1, languageCodeLength, "US-ASCII");
            //下面开始NDEF文本数据后面的字节，解析出文本
            textRecord = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textRecord);
            Log.i("jerryTest", "parseTextRecord: "+textRecord);

        } catch (Exception e) {
            // Decoding errors, such as a payload shorter than the stated language length, surface
            // as an IllegalArgumentException that carries no cause.
            throw new IllegalArgumentException();
        }
        return textRecord;
    }
}
