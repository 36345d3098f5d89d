/*
 * Lets a gift page ask its owner to clear the selection on every page before the page marks its
 * own gift.
 */
package com.solvito.tiku.inter;

public interface InterfaceTributeItem {

	/** Clears the selection on every page of the gift panel. */
	void onClearUpTributeItem();
}
