/*
 * Validates the registration form on a button press and, when it passes, registers through
 * RegistrationManager and moves on to the update screen. The checks run in order: email format, a
 * password of at least 4 characters, then a matching confirmation. The first failure shows a toast
 * and stops. After a registration attempt the update intent starts whether it succeeded or not.
 */
package de.alnevik.activities;

import android.content.Intent;
import android.view.View;

import de.alnevik.R;
import de.alnevik.sync.UpdateIntentBuilder;
import de.alnevik.util.RegistrationManager;

import java.util.Locale;

import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.Toast;

final class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public final void onClick(View v) {

		final EditText email1 = (EditText) activity.findViewById(R.id.reg_email);
		String emailText = email1.getText().toString();
		if(!RegisterActivity.isValidEmail(emailText))
		{
			Toast.makeText(RegisterActivity.context, "Invalid e mail address", Toast.LENGTH_LONG).show();
		}
		else
		{
			final EditText password1 = (EditText) activity.findViewById(R.id.reg_pw);
			// Example: "abc" is rejected and "abcd" passes.
			if(password1.getText().toString().length() < 4)
			{
				Toast.makeText(RegisterActivity.context, "Min length of the password: 4 characters", Toast.LENGTH_LONG).show();
			}
			else
			{
				final EditText password2 = (EditText) activity.findViewById(R.id.reg_pwwdh);
				// Compared exactly, so a difference in case or a trailing space counts as a
				// mismatch.
				if(!password2.getText().toString().equals(password1.getText().toString()))
				{
					Toast.makeText(RegisterActivity.context, "Password an confirm password are not equal", Toast.LENGTH_LONG).show();
				}
				else
				{
					RegistrationManager m = new RegistrationManager();
					// The device's current language code is sent with the registration.
					String language = Locale.getDefault().getLanguage();
					boolean success = m.register(RegisterActivity.context, email1.getText().toString(), password1.getText().toString(), language, activity.emailEditable);
					if(success)
					{
						Toast.makeText(RegisterActivity.context, "Registration success! Have fun", Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(RegisterActivity.context, "Registration failed. Please try again or contact me!", Toast.LENGTH_LONG).show();
					}
					// Reached after both outcomes, so the toast shown above is the only difference
					// between success and failure.
					UpdateIntentBuilder builder = new UpdateIntentBuilder(RegisterActivity.context);
					Intent updateIntent = builder.buildUpdateIntent();
					activity.startActivity(updateIntent);
				}
			}
		}
	}
}
