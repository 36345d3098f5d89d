/*
 * Stand-in for the recording SDK's downloader (README, stubs/). It keeps one download list for
 * the process and fetches the recordings one after another from the address each id names (an
 * http, https or file URL) into the download folder, telling the listener as it goes.
 */
package com.gensee.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VodDownLoader {

	public interface OnDownloadListener {
		void onDLPrepare(String downLoadId);

		void onDLStart(String downLoadId);

		void onDLPosition(String downLoadId, int position);

		void onDLFinish(String downLoadId, String localPath);

		void onDLStop(String downLoadId);

		void onDLError(String downLoadId, int errorCode);
	}

	/** The download list outlives each downloader, as the SDK's own store does. */
	private static final List<VodDownLoadEntity> downloads = new CopyOnWriteArrayList<>();

	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	/** Ids handed to this downloader's worker and not done yet. */
	private final Set<String> queued = ConcurrentHashMap.newKeySet();
	private final OnDownloadListener listener;
	private final File dir;
	private volatile boolean autoDownloadNext;
	private volatile boolean holdQueue;
	private volatile boolean released;

	private VodDownLoader(OnDownloadListener listener, File dir) {
		this.listener = listener;
		this.dir = dir;
	}

	/** downloadDir null: the app's files folder, "vod". */
	public static VodDownLoader instance(Context context, OnDownloadListener listener, String downloadDir) {
		return new VodDownLoader(listener, downloadDir != null ? new File(downloadDir) : new File(context.getFilesDir(), "vod"));
	}

	/** true: each download starts when the one before it ends; false: only the next one asked for. */
	public void setAutoDownloadNext(boolean autoDownloadNext) {
		this.autoDownloadNext = autoDownloadNext;
	}

	public List<VodDownLoadEntity> getDownloadList() {
		return new ArrayList<>(downloads);
	}

	/**
	 * Queues the recording. 0: queued; 1: already in the queue; 3: no download folder;
	 * 4: the file does not exist; 5: no id; 6: the id names no address.
	 */
	public synchronized int download(String downLoadId) {
		if (downLoadId == null || downLoadId.isEmpty()) {
			return 5;
		}
		if (queued.contains(downLoadId)) {
			return 1;
		}
		URL source;
		try {
			source = new URL(downLoadId);
		} catch (MalformedURLException e) {
			return 6;
		}
		if ("file".equals(source.getProtocol()) && !new File(source.getPath()).isFile()) {
			return 4;
		}
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return 3;
		}
		VodDownLoadEntity entity = find(downLoadId);
		if (entity == null) {
			String path = source.getPath();
			entity = new VodDownLoadEntity(downLoadId, path.substring(path.lastIndexOf('/') + 1));
			downloads.add(entity);
		}
		entity.nStatus = VodDownLoadStatus.WAIT.getStatus();
		holdQueue = false;
		queued.add(downLoadId);
		final VodDownLoadEntity item = entity;
		final URL from = source;
		worker.execute(new Runnable() {
			@Override
			public void run() {
				fetch(item, from);
			}
		});
		return 0;
	}

	public void stop(String downLoadId) {
		VodDownLoadEntity entity = find(downLoadId);
		if (entity != null) {
			entity.nStatus = VodDownLoadStatus.STOP.getStatus();
			queued.remove(downLoadId);
			listener.onDLStop(downLoadId);
		}
	}

	/** Drops the recordings from the list, with their files. */
	public void delete(List<String> downLoadIds) {
		for (String id : downLoadIds) {
			VodDownLoadEntity entity = find(id);
			if (entity != null) {
				entity.nStatus = VodDownLoadStatus.STOP.getStatus();
				downloads.remove(entity);
				queued.remove(id);
				localFile(id).delete();
			}
		}
	}

	/** Ends the worker; unfinished items keep their state for the next downloader. */
	public void release() {
		released = true;
		worker.shutdownNow();
	}

	private VodDownLoadEntity find(String downLoadId) {
		for (VodDownLoadEntity entity : downloads) {
			if (entity.getDownLoadId().equals(downLoadId)) {
				return entity;
			}
		}
		return null;
	}

	private File localFile(String downLoadId) {
		return new File(dir, downLoadId.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	/** True while the item should go on: not stopped, deleted or released. */
	private boolean active(VodDownLoadEntity entity) {
		return !released && queued.contains(entity.getDownLoadId());
	}

	private void fetch(VodDownLoadEntity entity, URL source) {
		String id = entity.getDownLoadId();
		if (!active(entity)) {
			return;
		}
		if (holdQueue) {
			// Not asked for again since the last download ended: it waits.
			queued.remove(id);
			return;
		}
		entity.nStatus = VodDownLoadStatus.BEGIN.getStatus();
		listener.onDLPrepare(id);
		File target = localFile(id);
		try {
			URLConnection connection = source.openConnection();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
				long length = connection.getContentLengthLong();
				entity.nLength = length;
				entity.nStatus = VodDownLoadStatus.START.getStatus();
				listener.onDLStart(id);
				byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (!active(entity)) {
						out.close();
						target.delete();
						return;
					}
					out.write(buffer, 0, n);
					done += n;
					int percent = length > 0 ? (int) (done * 100 / length) : 0;
					if (percent != entity.nPercent) {
						entity.nPercent = percent;
						listener.onDLPosition(id, percent);
					}
				}
				entity.nLength = done;
			}
			if (!active(entity)) {
				return;
			}
			entity.nPercent = 100;
			entity.nStatus = VodDownLoadStatus.FINISH.getStatus();
			queued.remove(id);
			listener.onDLFinish(id, target.getAbsolutePath());
		} catch (IOException e) {
			if (!active(entity)) {
				return;
			}
			entity.nStatus = VodDownLoadStatus.FAILED.getStatus();
			queued.remove(id);
			// 1: the recording could not be read.
			listener.onDLError(id, 1);
		} finally {
			holdQueue = !autoDownloadNext;
		}
	}
}
