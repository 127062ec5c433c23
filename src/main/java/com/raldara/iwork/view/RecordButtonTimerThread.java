/*
 * Polls the owner's recorder for its peak amplitude and sends RecordButton.volumeLevel's result to
 * the owner's volumeHandler. stopTimer or an interrupt ends the loop.
 */
package com.raldara.iwork.view;

import android.media.MediaRecorder;

/**
 * 录音期间每200毫秒读取一次振幅，发给音量处理器
 */
final class RecordButtonTimerThread extends Thread {
	final RecordButton owner;
	private volatile boolean running = true;

	RecordButtonTimerThread(RecordButton owner) {
		this.owner = owner;
	}

	final void stopTimer() {
		running = false;
	}

	@Override
	public void run() {
		while (running) {
			try {
				Thread.sleep(200);
				// The recorder is read once into a local, so the null check and the call use the
				// same object; running is checked again after the sleep, so a stop during it sends
				// nothing.
				MediaRecorder recorder = owner.recorder;
				if (running && recorder != null) {
					owner.volumeHandler.sendEmptyMessage(RecordButton.volumeLevel(recorder.getMaxAmplitude()));
				}
			} catch (InterruptedException e) {
				return;
			} catch (IllegalStateException e) {
				// 录音机已释放
				return;
			}
		}
	}
}
