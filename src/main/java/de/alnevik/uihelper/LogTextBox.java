package de.alnevik.uihelper;

import android.content.Context;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The update log: a text view that lines are appended to and that scrolls through them.
 */
public final class LogTextBox extends TextView {

	public LogTextBox(final Context context) {
		super(context);
	}

	public LogTextBox(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final MovementMethod getDefaultMovementMethod() {
		return ScrollingMovementMethod.getInstance();
	}

	/**
	 * @return all text logged so far
	 */
	public final CharSequence getLogText() {
		return getText();
	}
}
