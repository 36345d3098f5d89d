/*
 * Plays one audio track at a time with a MediaPlayer, driven by broadcasts, and reports its state
 * back by broadcast. The receiver sets the path and timing fields and calls play, pause, stop or
 * seekTo. Player listeners report preparation, buffering and completion, and a worker thread
 * broadcasts the position each second while playing. That thread waits when playback is idle, so
 * each place that starts the player notifies it. onDestroy clears isLooper and notifies the thread
 * so it leaves its loop before the player is released.
 */
package com.solvito.tiku.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.solvito.newer.tiku.util.KaoBaPlayManager;

public class MusicPlayService extends Service {
	private MediaPlayer player;
	/**
	 * Set only by pause and cleared by the other starts and stops, so play can tell a resume from
	 * a fresh load.
	 */
	private boolean isPause;
	private boolean isLooper;

	private boolean needUpdate;

	private InnerReceiver receiver;

	private Thread workThread;

	/**
	 * Last buffering percentage, reset on each new load; seekTo uses it to bound seeks on remote
	 * paths.
	 */
	private int currentPrecent = 0;
	private String currentPath = "";
	private int totalDuration = 0;

	/**
	 * When set, totalDuration and startMills come from the PLAY request, and playback begins at
	 * startMills.
	 */
	private boolean isFromAnaly = false;
	private int startMills = 0;
	public void play(boolean newMedia) {
		// Resume only when paused and the request is for the same media; everything else reloads
		// from currentPath.
		if (isPause && newMedia == false) {
			player.start();
		} else {
			try {
				player.reset();
				int pathLength = currentPath.length();
				// An empty path returns here, before isPause is cleared and before the worker is
				// notified.
				if(pathLength==0){
					return;
				}
				currentPrecent = 0;
				player.setDataSource(currentPath);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// Remote paths (http or https) prepare asynchronously and start in onPrepared. Local
				// files prepare and start here.
				if(currentPath.contains("http")){
					player.prepareAsync();
				}else{
					player.prepare();
					player.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A path that cannot be set or prepared ends like a failed playback.
				Intent intent = new Intent("com.solvito.wshushi.tiku.action.PLAY_STATE");
				intent.putExtra("playState", 4);
				sendBroadcast(intent);
			}
		}
		// The notify wakes the worker so position updates resume. For a remote path the player is
		// not yet playing, so the worker finds it idle and waits again until onPrepared notifies
		// it.
		isPause = false;
		//重新通知线程开始工作
		synchronized (workThread) {
			try {
				workThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void pause() {
		if (player.isPlaying()) {
			player.pause();
			isPause = true;
		}
	}

	public void stop() {
		player.stop();
		isPause = false;
	}

	public void seekTo(int seekto) {//单位毫秒
		// Example: totalDuration 60000 with 50 percent buffered gives maxDuration 30000, so a
		// remote seek to 30000 or beyond is ignored. From the analysis page with startMills 10000,
		// the same values give duration 70000 and maxDuration 35000.
		int maxDuration = totalDuration * currentPrecent / 100;//缓存可播放最长时间
		int duration = totalDuration;
		if(isFromAnaly){//来自解析页，时长加上起播时间
			maxDuration = (startMills+totalDuration) * currentPrecent / 100;
			duration = startMills+totalDuration;
		}
		// Local files can seek anywhere before the end; remote ones only within what has buffered.
		int endtime = currentPath.contains("http")?maxDuration:duration;
		if(seekto<0 || seekto>= duration || seekto>=endtime){
			return;
		}
		player.seekTo(seekto);
		if (isPause) {
			player.start();
			isPause = false;
			synchronized (workThread) {
				try {
					workThread.notify();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isPause = false;
		player = new MediaPlayer();

		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent intent = new Intent("com.solvito.wshushi.tiku.action.PLAY_STATE");
				intent.putExtra("playState", 4);
				sendBroadcast(intent);
			}
		});

		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false makes MediaPlayer call the completion listener next, so errors
				// also broadcast playState 4.
				return false;
			}
		});

		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer arg0) {
				// From the analysis page the duration came with the request, so it is not read
				// here and not sent back.
				if(isFromAnaly){
					player.seekTo(startMills);
				}else{
					totalDuration = player.getDuration();
				}
				KaoBaPlayManager.pause();
				player.start();
				//重新通知线程开始工作
				synchronized (workThread) {
					try {
						workThread.notify();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				Intent intent = new Intent("com.solvito.wshushi.tiku.action.PLAY_STATE");
				intent.putExtra("playState", 1);
				if(!isFromAnaly){
					intent.putExtra("playduration", totalDuration);
				}
				sendBroadcast(intent);
			}
		});

		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Stored for seekTo and forwarded as the secondary progress.
				currentPrecent = percent;
				Intent intent = new Intent(
						"com.solvito.wshushi.tiku.action.CURRENT_MUSIC_CHANGED");
				intent.putExtra("secondaryProgress", percent);
				sendBroadcast(intent);
			}
		});

		needUpdate = true;
		isLooper = true;
		workThread = new Thread() {

			@Override
			public void run() {
				while (isLooper) {
					// Broadcasts the position every second and breaks out as soon as the player is
					// not playing.
					while (needUpdate) {
						if (player.isPlaying()) {
							Intent intent = new Intent("com.solvito.wshushi.tiku.action.PLAY_UPDATE_PROGRESS");
							intent.putExtra("currentProgress",player.getCurrentPosition());
							sendBroadcast(intent);
							try {
								sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							break;
						}
					}
					// Here `this` is the thread itself, the same monitor the other methods lock as
					// workThread. isLooper is read under it, so a notify from onDestroy that came
					// while the thread slept is not waited for.
					synchronized (this) {
						try {
							if (isLooper) wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		workThread.start();
		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvito.wshushi.tiku.action.PAUSE");
		filter.addAction("com.solvito.wshushi.tiku.action.STOP");
		filter.addAction("com.solvito.wshushi.tiku.action.PLAY");
		filter.addAction("com.solvito.wshushi.tiku.action.SEEKTO");
		filter.addAction("com.solvito.wshushi.tiku.action.PLAY_STOP_SERVICE");
		filter.addAction("com.solvito.wshushi.tiku.action.ACTIVITY_STARTED");
		filter.addAction("com.solvito.wshushi.tiku.action.ACTIVITY_STOP");
		registerReceiver(receiver, filter, "com.solvito.custom.permission", null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flags are cleared before the notify so the woken thread sees isLooper false and
		// ends.
		isLooper = false;
		needUpdate = false;
		isPause = false;
		// 唤醒工作线程使其退出
		synchronized (workThread) {
			try {
				workThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		player.release();
		unregisterReceiver(receiver);
	}

	private class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.solvito.wshushi.tiku.action.PLAY".equals(action)) {
				boolean newMedia = intent.getBooleanExtra("newmedia", true);
				// newmedia defaults to true, so a PLAY without that extra is treated as a new
				// track and takes its path from the intent.
				if (newMedia) {
					player.reset();
				}
				if(newMedia){//新的媒体URL
					currentPath = intent.getStringExtra("newmediapath");
					isFromAnaly = intent.getBooleanExtra("fromanaly", false);//是否来自解析页
					if(isFromAnaly){//来自解析
						currentPath = intent.getStringExtra("newmediapath");
						totalDuration = intent.getIntExtra("playduration", 0);//时长
						startMills = intent.getIntExtra("playstartmills", 0);//起播时间
					}
				}
				MusicPlayService.this.play(newMedia);
			} else if ("com.solvito.wshushi.tiku.action.PAUSE".equals(action)) {
				MusicPlayService.this.pause();
			} else if ("com.solvito.wshushi.tiku.action.STOP".equals(action)) {
				MusicPlayService.this.stop();
			} else if ("com.solvito.wshushi.tiku.action.SEEKTO".equals(action)) {
				int seekPosition = intent.getIntExtra("currentProgress", 0);
				MusicPlayService.this.seekTo(seekPosition);
			} else if ("com.solvito.wshushi.tiku.action.PLAY_STOP_SERVICE".equals(action)) {
				// Stops the progress loop before stopSelf leads to onDestroy.
				needUpdate = false;
				MusicPlayService.this.stopSelf();

			}
		}
	}
}
