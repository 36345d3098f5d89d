/*
 * Serializable, so a list of gifts can travel in an Intent extra to TestGodActivity.
 */
package com.solvito.tiku.info;

import java.io.Serializable;

/**
 * One gift of the gift panel.
 */
public class GiftPanelInfo implements Serializable {
	public int LiveGiftId;
	public String GiftImgUrl;
	/** The price in 元宝. */
	public int GiftDisplayPrice;
	/**
	 * Set true for the clicked gift and false by TributeFragment.clearSelect. A page that is drawn
	 * again paints its cells from this flag.
	 */
	public boolean IsSelect;
}
