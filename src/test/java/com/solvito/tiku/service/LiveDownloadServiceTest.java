/*
 * Drives the recording download service through its broadcast actions. row() creates a livevod
 * row, send() broadcasts with the custom permission and drains the main looper, and listed() reads
 * an item's status from the newest list broadcast. The first test uses a local file URI as the
 * download address and waits for FINISH without any network. The second points the id at a
 * MockWebServer on the configured server port that never answers, so the download stays in
 * progress while the requeue, duplicate, bad input, stop, delete and storage failure paths are
 * checked.
 */
package com.solvito.tiku.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.gensee.download.VodDownLoadStatus;
import com.solvito.tiku.db.DatabaseUtil;
import com.solvito.tiku.json.LiveVod;
import com.solvito.tiku.live.vod.VodDownEntity;
import com.solvito.tiku.util.ApiConstant;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveDownloadServiceTest {
	/**
	 * P is the permission the service's receiver is sent with; A prefixes every action, both the
	 * commands sent and the list broadcasts read back.
	 */
	private static final String P = "com.solvito.custom.permission", A = "com.solvito.wshushi.tiku.live.vod.";
	private final Application app = RuntimeEnvironment.getApplication();

	private void row(String id) {
		// Goes through DatabaseUtil once before the raw insert; its return value is ignored.
		new DatabaseUtil(app).queryByVodId(id);
		try (SQLiteDatabase db = app.openOrCreateDatabase("wantiku.db", 0, null)) {
			db.execSQL("INSERT INTO livevod (vodId) VALUES (?)", new Object[]{id});
		}
	}

	private void send(Intent intent) {
		app.sendBroadcast(intent, P);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The item's status in the last list broadcast, -1 when it is not there. */
	@SuppressWarnings("unchecked")
	private int listed(String id) {
		List<Intent> all = new ArrayList<>(shadowOf(app).getBroadcastIntents());
		// Walks from newest to oldest so that only the latest notifyWTKlist broadcast decides the
		// answer.
		for (int i = all.size() - 1; i >= 0; i--) {
			if ((A + "notifyWTKlist").equals(all.get(i).getAction())) {
				for (VodDownEntity e : (List<VodDownEntity>) all.get(i).getSerializableExtra("vodentity", ArrayList.class)) {
					if (e.getDownloadId.equals(id)) return e.getnStatus;
				}
				// Stopping at the first list found means an item removed since an older list is
				// reported as -1, not with its old status.
				break;
			}
		}
		return -1;
	}

	@Test
	public void addDownloadsRecordingAndFinishesRow() throws Exception {
		File src = File.createTempFile("rec", ".mp4");
		Files.write(src.toPath(), new byte[20000]);
		// The temp file's URI is both the vodId and the download address, and the test expects the
		// saved copy to be exactly its 20000 bytes.
		String id = src.toURI().toString();
		row(id);
		ServiceController<LiveDownloadService> s = Robolectric.buildService(LiveDownloadService.class).create();
		send(new Intent(A + "add").putExtra("vodId", id));
		int finish = VodDownLoadStatus.FINISH.getStatus();
		// The download runs off the main thread, so this polls up to about 5 s for the list
		// broadcast to report FINISH.
		for (int i = 0; i < 100 && listed(id) != finish; i++) Thread.sleep(50);
		assertEquals(finish, listed(id));
		LiveVod v = new DatabaseUtil(app).queryByVodId(id);
		assertEquals("" + finish, v.status);
		assertEquals(20000, new File(v.localPath).length());
		assertEquals(0, ShadowToast.shownToastCount());
		s.destroy();
		src.delete();
	}

	@Test
	public void requeueStopDeleteAndAddFailures() throws Exception {
		MockWebServer server = new MockWebServer();
		// Two hanging responses are queued because the same download is requested twice, once by
		// each service instance.
		server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
		server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
		// Bound to the port of ApiConstant.SERVER so an id built from that base reaches this
		// server.
		server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(ApiConstant.SERVER).port());
		String id = ApiConstant.SERVER + "rec" + System.nanoTime();
		row(id);
		ServiceController<LiveDownloadService> s = Robolectric.buildService(LiveDownloadService.class).create();
		try {
			send(new Intent(A + "add").putExtra("vodId", id));
			assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
			s.destroy();
			// left BEGIN: the next service queues it again
			s = Robolectric.buildService(LiveDownloadService.class).create();
			// A second request proves the new service found the unfinished row in the database and
			// started it again.
			assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
			// Each pair is an add id and the toast it must produce: the id already queued, a null
			// id, a bare name with no scheme, and a file URI that does not exist.
			String[][] adds = {{id, "录制件已在下载队列中"}, {null, "传入参数为空"}, {"rec", "下载地址为空"}, {"file:/none", "目标不存在"}};
			for (String[] a : adds) {
				send(new Intent(A + "add").putExtra("vodId", a[0]));
				assertEquals(a[1], ShadowToast.getTextOfLatestToast());
			}
			// Stop must write STOP both into the database row and into the next list broadcast.
			send(new Intent(A + "stop").putExtra("vodId", id));
			int stop = VodDownLoadStatus.STOP.getStatus();
			assertEquals("" + stop, new DatabaseUtil(app).queryByVodId(id).status);
			assertEquals(stop, listed(id));
			ArrayList<String> ids = new ArrayList<>();
			ids.add(id);
			// After delete the item is missing from the latest list, so listed() returns -1.
			send(new Intent(A + "delete").putStringArrayListExtra("vodlist", ids));
			assertEquals(-1, listed(id));
			File dir = new File(app.getFilesDir(), "vod");
			// Replacing the vod directory with a plain file makes the next add fail with the
			// storage error toast.
			assertTrue(dir.delete() && dir.createNewFile());
			send(new Intent(A + "add").putExtra("vodId", id));
			assertEquals("SD卡异常", ShadowToast.getTextOfLatestToast());
		} finally {
			s.destroy();
			server.shutdown();
		}
	}
}
