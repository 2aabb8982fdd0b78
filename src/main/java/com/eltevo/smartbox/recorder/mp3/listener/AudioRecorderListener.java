/*
 * Callback contract for an audio recorder. Implementers receive start, pause, resume-after-pause
 * and stop notifications, and an error callback whose ReceiveError value names the recording stage
 * that failed.
 */
package com.eltevo.smartbox.recorder.mp3.listener;

public interface AudioRecorderListener {
	/** Types of Error**/
	public static enum ReceiveError{
		ERROR_NONE,
		ERROR_GET_MIN_BUFFERSIZE,
		ERROR_CREATE_FILE,
		ERROR_REC_START,
		ERROR_AUDIO_RECORD,
		ERROR_AUDIO_ENCODE,
		ERROR_WRITE_FILE,
		ERROR_CLOSE_FILE
	}
		
	/** 开始录音事件**/
	public void onReceiveStarted();
	
	/** 录音暂停 **/
	public void onReceivePause();
	
	/** 暂停后录音恢复**/
	public void onReceiveRestore();
	
	/** 停止录音事件**/
	public void onReceiveStopped();
	
	/** 录音过程中有异常产生时**/
	public void onReceiveError(ReceiveError error);
}
