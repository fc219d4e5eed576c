// Stand-in for Google's account chooser (play-services-auth is not usable with play-services 8.4.0): e-mail, name, OK.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Answers RESULT_OK with {@link #EXTRA_EMAIL} and {@link #EXTRA_NAME}; back answers RESULT_CANCELED. */
public class SignInStandInActivity extends Activity {
    public static final String EXTRA_EMAIL = "email", EXTRA_NAME = "name";
    public static final int EMAIL_ID = 0x5100001, NAME_ID = 0x5100002, OK_ID = 0x5100003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Accedi con Google");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText email = field(root, EMAIL_ID, "E-mail", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText name = field(root, NAME_ID, "Nome", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        Button ok = new Button(this);
        ok.setId(OK_ID);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The typed text is sent back unchecked, even an empty e-mail, whereas Google's
                // chooser answers only with a signed-in account.
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_EMAIL, email.getText().toString().trim())
                        .putExtra(EXTRA_NAME, name.getText().toString().trim()));
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    private EditText field(LinearLayout root, int id, String hint, int variation) {
        EditText e = new EditText(this);
        e.setId(id);
        e.setHint(hint);
        e.setSingleLine(true);
        e.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        root.addView(e, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return e;
    }
}
