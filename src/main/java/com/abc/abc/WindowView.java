/*
 * Plain TextView subtype; pushes write their title and info into it.
 */
package com.abc.abc;

import android.content.Context;
import android.widget.TextView;

public class WindowView extends TextView {

	public WindowView(Context context) {
		super(context);
	}
}
