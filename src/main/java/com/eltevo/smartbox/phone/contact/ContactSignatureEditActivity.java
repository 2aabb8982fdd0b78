/*
 * Lets the user edit a signature text. The current value comes in the PARAM_SIGNATURE extra and is
 * shown with the cursor at its end. Ok returns the edited text in PARAM_NEW_SIGNATURE with result
 * code 161, while Back finishes without setting a result.
 */
package com.eltevo.smartbox.phone.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.phone.R;

public class ContactSignatureEditActivity extends Title2Activity {
    public static final String PARAM_SIGNATURE     = "PARAM_SIGNATURE";
    public static final String PARAM_NEW_SIGNATURE = "PARAM_NEW_SIGNATURE";
    private EditText           etSignature;
    private TextView           tvOk;
    private TextView           tvBack;
    /**
     * Shared by both buttons, which it tells apart by view id.
     */
    View.OnClickListener       listener            = new View.OnClickListener() {

                                                       @Override
                                                       public void onClick(View v) {
                                                           if (v.getId() == R.id.signature_Back) {
                                                               ContactSignatureEditActivity.this.finish();
                                                           } else if (v.getId() == R.id.signature_Ok) {
                                                               String signature = etSignature.getText().toString();
                                                               // The action string only labels the result Intent;
                                                               // the caller reads the new text from its extra in
                                                               // onActivityResult.
                                                               Intent i = new Intent(
                                                                       "com.eltevo.smartbox.contact.ContactDetailActivity");
                                                               i.putExtra(PARAM_NEW_SIGNATURE, signature);
                                                               // The caller must compare against this same code,
                                                               // 161, to pick up the new text.
                                                               setResult(161, i);
                                                               ContactSignatureEditActivity.this.finish();
                                                           }
                                                       }
                                                   };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail_signature);
        tvBack = (TextView) findViewById(R.id.signature_Back);
        tvOk = (TextView) findViewById(R.id.signature_Ok);
        etSignature = (EditText) findViewById(R.id.signature_EditText);
        String s = getIntent().getStringExtra(PARAM_SIGNATURE);
        etSignature.setText(s);
        // Puts the cursor after the existing text; if the extra is missing, the field is empty and
        // the cursor sits at 0.
        etSignature.setSelection(etSignature.length());
        tvBack.setOnClickListener(listener);
        tvOk.setOnClickListener(listener);
    }
}
