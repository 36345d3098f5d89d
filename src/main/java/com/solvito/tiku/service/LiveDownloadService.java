/*
 * Runs downloads of recorded live sessions in the background through a VodDownLoader instance,
 * keeps each item's status in the local database and broadcasts the download list to the app. On
 * creation it resumes unfinished items and registers a receiver. Add, begin, stop and delete
 * requests arrive as broadcasts. Each loader callback writes the new status to the database, then
 * calls notifyData to broadcast a fresh snapshot of the whole list.
 */
package com.solvito.tiku.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.solvito.tiku.db.DatabaseUtil;
import com.solvito.tiku.json.LiveVod;
import com.solvito.tiku.live.vod.VodDownEntity;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.gensee.rtlib.ChatResource;
import com.gensee.utils.GenseeLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveDownloadService extends Service implements VodDownLoader.OnDownloadListener {
	private static final String TAG = "DownloadService";
	private LiveReceiver receiver;
	private IntentFilter filter;
	private String currentVodId;

	/**
	 * Static and never reset here, so each broadcast in the process carries a larger index than
	 * the one before it.
	 */
	private static int index = 0;
	private static final int DURTIME = 2000;

	private DatabaseUtil baseUtil;
	private VodDownLoader mVodDownLoader;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		baseUtil = new DatabaseUtil(this);
		ChatResource.initChatResource(this);
		// 设置回调，自动下载
		mVodDownLoader = VodDownLoader.instance(this, this, null);
		mVodDownLoader.setAutoDownloadNext(true);
		List<VodDownLoadEntity> entities = mVodDownLoader.getDownloadList();
		// Restarts each stored item whose status is START, BEGIN, WAIT or DENY; items in any other
		// status are left as they are.
		for (int i = 0; i < entities.size(); i++) {
			if(entities.get(i).getnStatus() == VodDownLoadStatus.START.getStatus()
			|| entities.get(i).getnStatus() == VodDownLoadStatus.BEGIN.getStatus()
			|| entities.get(i).getnStatus() == VodDownLoadStatus.WAIT.getStatus()
			|| entities.get(i).getnStatus() == VodDownLoadStatus.DENY.getStatus()){

				mVodDownLoader.download(entities.get(i).getDownLoadId());
			}
		}

		receiver = new LiveReceiver();
		filter = new IntentFilter();
		filter.addAction("com.solvito.wshushi.tiku.live.vod.add");
		filter.addAction("com.solvito.wshushi.tiku.live.vod.delete");
		filter.addAction("com.solvito.wshushi.tiku.live.vod.begin");
		filter.addAction("com.solvito.wshushi.tiku.live.vod.stop");
		filter.addAction("com.solvito.wshushi.tiku.live.vod.notifylist.service");
		// Only senders holding "com.solvito.custom.permission" can deliver these actions.
		registerReceiver(receiver,filter, "com.solvito.custom.permission", null);
	}

	@Override
	public void onDLFinish(String downLoadId, String localPath) {

		// The callbacks follow the same order: read the row for this download id, set its status,
		// write it back under the same id, then broadcast the list.
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		vodBean.status = "" + VodDownLoadStatus.FINISH.getStatus();
		vodBean.localPath = localPath;
		baseUtil.UpdateVodId(vodBean,downLoadId);
		notifyData(5);
		Log.v("LiveLoad", "vodBean.status -- "
				+ vodBean.status +", localPath= "+localPath);
		// 文件下载完成
	}

	@Override
	public void onDLPosition(String downLoadId,int position) {
		// Progress is not stored; only the list broadcast, which carries the loader's own
		// percentages, reports it.
		notifyData(6);
		// 当前下载进度
	}

	@Override
	public void onDLPrepare(String downLoadId) {
		GenseeLog.i(TAG, "onDLPrepare downLoadId = " + downLoadId);
		// Remembered as the item now being prepared.
		currentVodId = downLoadId;
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		vodBean.status = "100";
		baseUtil.UpdateVodId(vodBean,currentVodId);
		notifyData(7);

		// 文件准备开始下载
	}

	@Override
	public void onDLStart(String downLoadId) {
		GenseeLog.i(TAG, "onDLStart downLoadId = " + downLoadId);
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		vodBean.status = "" + VodDownLoadStatus.START.getStatus();
		baseUtil.UpdateVodId(vodBean,downLoadId);
 		notifyData(8);
		// 录制件开始下载
	}

	@Override
	public void onDLStop(String downLoadId) {
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		// A row with an empty status is left unchanged and no broadcast is sent.
		if (!"".equals(vodBean.status)) {
			vodBean.status = "" + VodDownLoadStatus.STOP.getStatus();
			baseUtil.UpdateVodId(vodBean,downLoadId);
			notifyData(9);
		}
		// 录制件下载停止
	}

	@Override
	public void onDLError(String downLoadId, int errorCode) {
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		vodBean.status = "" + VodDownLoadStatus.FAILED.getStatus();
		baseUtil.UpdateVodId(vodBean,downLoadId);
		notifyData(10);
	}


	@Override
	public void onDestroy() {
		// Unregistering first stops new requests from reaching the loader after it is released and
		// set to null.
		unregisterReceiver(receiver);
		mVodDownLoader.release();
		mVodDownLoader = null;
		super.onDestroy();
	}

	// 根据返回值提示下载失败原因
	private void download(String downLoadId) {
		// Used only for add requests. It starts the download and turns the loader's return code
		// into a toast: codes 1, 3, 4, 5 and 6 each have a message, and any other code shows
		// nothing.
		mVodDownLoader.setAutoDownloadNext(true);
		synchronized (this) {
			int nRet = mVodDownLoader.download(downLoadId);
			switch (nRet) {
				case 3:
					Toast.makeText(this, "SD卡异常",DURTIME).show();
					break;
				case 6:
					Toast.makeText(this, "下载地址为空",DURTIME).show();
					break;
				case 5:
					Toast.makeText(this, "传入参数为空",DURTIME).show();
					break;
				case 4:
					Toast.makeText(this, "目标不存在",DURTIME).show();
					break;
				case 1:
					Toast.makeText(this, "录制件已在下载队列中",DURTIME).show();
					break;
			}
		}
	}

	private void notifyData(int flag) {
		// The flag only changes logging: 5 adds a count and name dump, and the broadcast itself
		// always sends flag 0. Each loader entity is copied into a VodDownEntity so the list can
		// travel as an intent extra.
		List<VodDownLoadEntity> entities = mVodDownLoader.getDownloadList();
		List<VodDownEntity> list = new ArrayList<>();
		if (flag==5){
			Log.v("LiveLoad", "downloadList : " + entities.size());
			for (int i = 0; i < entities.size(); i++) {
				Log.e("LiveLoadDownload", "downloadList : " + entities.get(i).getNickName());
			}
		}
		for (int i = 0; i < entities.size(); i++) {
			VodDownEntity entity = new VodDownEntity();
			Log.e("LiveLoadDownload", "downloadList : " + entities.get(i).getNickName());
			entity.getnStatus = entities.get(i).getnStatus();
			entity.getVodSubject = entities.get(i).getVodSubject();
			entity.getnPercent = entities.get(i).getnPercent();
			entity.getDownloadId = entities.get(i).getDownLoadId();
			entity.getnLength = entities.get(i).getnLength();
			list.add(entity);
		}

		Intent intent = new Intent(
				"com.solvito.wshushi.tiku.live.vod.notifyWTKlist");
		// The cast holds because the list is an ArrayList.
		intent.putExtra("vodentity", (Serializable) list);
		intent.putExtra("flag", 0);
		intent.putExtra("index", index++);
		sendBroadcast(intent);
	}


	/**
	 * Dispatches on the action. Every branch except add broadcasts a list snapshot right after
	 * acting; add does not broadcast here.
	 */
	protected class LiveReceiver extends BroadcastReceiver {
		@Override
        public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.v("LiveLoad", "action: "+action);
			if ("com.solvito.wshushi.tiku.live.vod.add".equals(action)) {
				String downLoadId = intent.getStringExtra("vodId");
				download(downLoadId);
			}else if ("com.solvito.wshushi.tiku.live.vod.delete".equals(action)) {
				List<String> vods = intent.getStringArrayListExtra("vodlist");
				mVodDownLoader.delete(vods);
				notifyData(1);
			}else if ("com.solvito.wshushi.tiku.live.vod.begin".equals(action)) {
				String downLoadId = intent.getStringExtra("vodId");
				// Unlike add, this calls the loader directly, so a refused start shows no toast.
				mVodDownLoader.download(downLoadId);
				notifyData(2);
			}else if ("com.solvito.wshushi.tiku.live.vod.stop".equals(action)) {
				String downLoadId = intent.getStringExtra("vodId");
				mVodDownLoader.stop(downLoadId);
				notifyData(3);
			}else if ("com.solvito.wshushi.tiku.live.vod.notifylist.service".equals(action)) {
				notifyData(4);
			}
		}
	}
}
