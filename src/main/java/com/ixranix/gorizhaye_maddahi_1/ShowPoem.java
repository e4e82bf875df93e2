/*
 * Reuses ShowRawPoem's whole setup and centres the shared body view's lines only after
 * super.onCreate has built the screen.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.os.Bundle;
import android.view.Gravity;

/**
 * Shows a poem (a row whose sabk is longer than 4 characters) as verse: the same text, share and
 * favourite buttons as ShowRawPoem, with its lines centred.
 */
public class ShowPoem extends ShowRawPoem {

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		body.setGravity(Gravity.CENTER_HORIZONTAL);
	}
}
