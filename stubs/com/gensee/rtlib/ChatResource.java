/*
 * Stand-in for the recording SDK's chat resources (README, stubs/): downloads need none.
 */
package com.gensee.rtlib;

import android.content.Context;

public class ChatResource {

	public static void initChatResource(Context context) {
	}
}
