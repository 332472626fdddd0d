/*
 * Registration screen that pre-fills the e-mail field from the device's Google account name and
 * locks it when there is one; otherwise the field stays editable. RegisterClickListener handles
 * the submit button. context is static, so every instance shares it.
 */
package de.alnevik.activities;

import android.content.Context;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

import de.alnevik.R;
import de.alnevik.util.AccountUtils;

import java.util.regex.Pattern;

import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.EditText;

public class RegisterActivity extends SherlockActivity {

    static Context context;
    boolean emailEditable = false;

    // simple plausibility check of an entered e-mail address
    static boolean isValidEmail(String email) {
        return Pattern.compile(".+@.+\\.[a-z]+").matcher(email).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_register);
        String googleAccount = AccountUtils.getGoogleAccountName(context);
        // An empty account name means none was found. The field is then left editable, and
        // emailEditable records that.
        if (googleAccount.length() > 0) {
            EditText emailbox = (EditText) findViewById(R.id.reg_email);
            emailbox.setText(googleAccount);
            emailbox.setEnabled(false);
        }
        else {
            emailEditable = true;
        }
        final Button submit = (Button) findViewById(R.id.reg_submit);
        submit.setOnClickListener(new RegisterClickListener(this));
    }
}
