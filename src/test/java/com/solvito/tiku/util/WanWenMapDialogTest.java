/*
 * Tests the comment input dialog fragment inside a bare FragmentActivity. show() opens the dialog
 * with a hint, a draft and a listener that logs send and input callbacks into calls, then find()
 * looks up the dialog and its text field. The send button's background resource shows whether the
 * field is empty, and send() types text and clicks that button. The tests cover sending, the blank
 * and length checks, the trimmed draft handed back on dismiss, and a send after recreation that
 * must not reach the old listener.
 */
package com.solvito.tiku.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import com.solvito.wantiku.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WanWenMapDialogTest {
	final List<String> calls = new ArrayList<>();
	ActivityController<FragmentActivity> c;
	Dialog dialog;
	EditText input;

	void show(String draft) {
		c = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity a = c.get();
		WanWenMapDialog f = new WanWenMapDialog("写评论", draft, new WanWenMapDialog.SendBackListener() {
			public void sendBack(String t) { calls.add("send:" + t); }
			public void setInput(String t) { calls.add("input:" + t); }
		});
		f.show(a.getSupportFragmentManager(), "c");
		// Until pending transactions run the dialog has not been created, so find() would get no
		// fragment.
		a.getSupportFragmentManager().executePendingTransactions();
		find();
	}

	void find() {
		// The lookup goes by tag instead of keeping the instance, so after recreate() it finds the
		// fragment the system restored.
		dialog = ((WanWenMapDialog) c.get().getSupportFragmentManager().findFragmentByTag("c")).getDialog();
		input = dialog.findViewById(R.id.dialog_comment_content);
	}

	int bg() {
		// The shadow records which drawable resource the background was created from, which is the
		// only way to tell the two button states apart.
		return shadowOf(dialog.findViewById(R.id.dialog_comment_send).getBackground()).getCreatedFromResId();
	}

	void send(String text) {
		input.setText(text);
		dialog.findViewById(R.id.dialog_comment_send).performClick();
	}

	@Test
	public void showsDraftAndSendsComment() {
		show("草稿");
		assertEquals("写评论", input.getHint().toString());
		assertEquals("草稿", input.getText().toString());
		assertEquals(R.drawable.wanwen_send_bg, bg());
		input.setText("");
		assertEquals(R.drawable.wanwen_send_bg1, bg());
		// 199 characters, just under the 200 limit that the third test exceeds with 201.
		String text = new String(new char[199]).replace('\0', '好');
		send(text);
		assertEquals(R.drawable.wanwen_send_bg, bg());
		dialog.cancel();
		// The dismissal runs through the looper, so the fragment is only removed after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("send:" + text), calls);
		assertNull(c.get().getSupportFragmentManager().findFragmentByTag("c"));
	}

	@Test
	public void sendInDialogRecreatedBySystemDoesNotCrash() {
		show("草稿");
		c.recreate();
		find();
		calls.clear();
		send("好");
		// The restored fragment carries no listener, so the click must neither crash nor reach the
		// old one.
		assertEquals(List.of(), calls);
	}

	@Test
	public void rejectsBlankAndLongTextAndKeepsDraftOnDismiss() {
		show(null);
		assertEquals("", input.getText().toString());
		assertEquals(R.drawable.wanwen_send_bg1, bg());
		send("   ");
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		send(new String(new char[201]).replace('\0', 'a'));
		assertEquals("评论内容不能超过200字", ShadowToast.getTextOfLatestToast());
		input.setText("  半句  ");
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// The draft passed to setInput has been trimmed of surrounding spaces.
		assertEquals(List.of("input:半句"), calls);
	}
}
