/*
 * Contract for a list entry that exposes its view, ad model, id and validity.
 */
package com.quamenia.ad;

import android.view.View;

public interface ListItem {

	View getItemView();

	AbstractAd getModel();

	long getId();
	
	boolean isValid();

}
