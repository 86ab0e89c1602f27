/*
 * Records microphone audio on an AsyncTask worker and encodes it with LameUtil into an MP3 file at
 * the given path. onPreExecute resets the error code and creates a RecordProgressHandler on the
 * calling thread. doInBackground captures 8000 Hz mono 16-bit PCM, encoding and writing each read
 * until stop() changes state or a failure sets a code. The handler reports elapsed milliseconds
 * every 500 ms until onPostExecute cancels it and calls the listener's onSuccess or onError.
 */
package com.sybelio.teacher.module.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;

import com.sybelio.app.UtilsHolder;
import com.sybelio.audio.LameUtil;
import com.sybelio.log.Logger;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.utils.StorageException;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3RecordTask extends AsyncTask<String, Integer, DownloadResult>{
	private Logger log = new Logger("RecordToMp3Task");

	private String filePath;
	
	private Handler handler;
	
	private int sampleRate = 8000;

	/**
	 * 1,048,576; recording refuses to start when available storage is at or below this.
	 */
	private static final int MIN_FREE_SPACE = 1 * 1024 * 1024;
	
	private DownloadListener2 listener;
	
	/**
	 * Code 0 means no error; each failure sets a nonzero code, and a clean finish replaces 0 with
	 * 1.
	 */
	private ErrorInfo errorReporter = new ErrorInfo();
	
	private boolean success = false;
	
	public enum RecordState {
		Null, Start, Stop	
	}
	
	/**
	 * Null until onPreExecute, Start while the capture loop runs, Stop after stop() or once
	 * recording ends; the loop checks it before every read.
	 */
	private RecordState state;
	
	public Mp3RecordTask(DownloadListener2 listener) {
		log.info("RecordToMp3Task start");
		
		this.listener = listener;
		this.state = RecordState.Null;
	}
	
	public void stop() {
		state = RecordState.Stop;
	}
	
	public RecordState getState() {
		return state;
	}
	
	@Override
	protected void onPostExecute(DownloadResult result) {
		log.info("RecordToMp3Task onPostExecute url = " + filePath);
		
		super .onPostExecute(result);
		
		// Cancels the self-rescheduling progress message so no onProgress follows the final
		// callback.
		handler.removeMessages(0);
		
		if (success){
			listener.onSuccess(filePath, result);
		} else {
			listener.onError(filePath, errorReporter);
		}
		
	}

	long startTime = 0;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		startTime = 0;
		state = RecordState.Start;
		errorReporter.setCode(0);
		// Created on the thread running onPreExecute so the Handler binds to its Looper and
		// progress callbacks run there.
		handler = new RecordProgressHandler(this);
	}
	
	@Override
	protected DownloadResult doInBackground(String... params) {
			log.info("RecordToMp3Task doInBackground path = " + params[0]);
			
			if (params != null && params.length == 1){
				return recordFile(params[0]);
			} else {
				return recordFile(params[0]);
			}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		listener.onProgress(values[0], filePath);
		super.onProgressUpdate(values);
	}

	// lets RecordProgressHandler publish progress, which AsyncTask only exposes to subclasses
	void reportProgress(int elapsed) {
		publishProgress(elapsed);
	}

	private DownloadResult recordFile(String url) {
		
			log.d("Start record resource: " + url );
			
			filePath = url;
			
			try {
	             if (StringUtils.getAvailableStorage() <= MIN_FREE_SPACE){ 
	            	 throw new StorageException("内存空间不足");
	             }
	             
			     android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			     // Negative means the platform rejected these parameters; code 2 is returned
			     // before the recorder, encoder or file exist.
			     int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);  
			     if (minBufferSize < 0) {
			    	 errorReporter.setCode(2);
			    	 return null;
			     }
			     AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
			                         AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
			     final int BUFFER_AUDIO_TIME = 5;
			     // 8000 * 2 * 1 * 5 = 80,000 shorts; each read fills only the first minBufferSize
			     // of them.
			     final int BUFFER_SIZE = (int) (sampleRate * 2 * 1 * BUFFER_AUDIO_TIME);
			     short[] buffer = new short[BUFFER_SIZE];
			     // 7200 + 80,000 * 2 * 1.25 = 207,200 bytes of room for encoder output.
			     byte[] mp3buffer = new byte[(int) (7200 + buffer.length * 2 * 1.25)];
	
			     FileOutputStream output = new FileOutputStream(new File(filePath));
			     
			     LameUtil.initEncoder(sampleRate, 1, sampleRate, 32);
		     
			     try {
			    	 audioRecord.startRecording();
					String deviceModel = UtilsHolder.getInstance().getDeviceModel();
					int lastVolume = 0;
					startTime = System.currentTimeMillis();
					// startTime must be set first because the handler subtracts it every 500 ms.
					publishProgress(0);
					handler.sendEmptyMessageDelayed(0, 500);
					try {
			    	 while (state == RecordState.Start) {
			    	     // Mean absolute amplitude over the whole array; once nonzero it is
			    	     // latched through lastVolume, so the silence test can fire only while
			    	     // every value so far was 0.
			    	     int sum = 0;
			    	     for (int i = 0; i < buffer.length; i++) {
							sum += Math.abs(buffer[i]);
						}
			    	     int volume = sum/buffer.length;
			    	     if (lastVolume != 0) {
			    	    	 volume = lastVolume;
						}
			    	     // on MX4 devices, silence after 3 seconds counts as a recording failure
			    	     if ((System.currentTimeMillis() - startTime) >= 3000 && volume == 0 && deviceModel.contains("MX4")) {
			    	    	 errorReporter.setCode(14);
							break;
						}
			    	     int readSize = audioRecord.read(buffer, 0, minBufferSize);
			    	     if (readSize >= 0) {
				    	    	// Empty reads are retried for 3000 ms after startTime, then end
				    	    	// the recording with code 14.
				    	    	if (readSize == 0) {
				    	    		long currentTime = System.currentTimeMillis();
									 if ((currentTime - startTime) < 3000){
										 lastVolume = volume;
										 continue;
									 }
									errorReporter.setCode(14);
				    	    		break;
				    	    	}
				    	    	// The mono buffer goes in as both channels; a negative result is
				    	    	// an encoder error, and 0 means nothing to write yet.
				    	    	int encResult = LameUtil.encode(buffer, buffer, readSize, mp3buffer);
				    	    	if (encResult < 0){
				    	    		errorReporter.setCode(6);
				    	    		break;
				    	    	}
				    	    	if (encResult != 0){
					    	    	 try {
					    	    		output.write(mp3buffer, 0, encResult);
					    	    	 } catch (IOException e) { 
					    	    		errorReporter.setCode(7);
					    	    		break;
					    	    	}
				    	    	}
				    	    	lastVolume = volume;
						} else {
							errorReporter.setCode(5);
							if (readSize == AudioRecord.ERROR_INVALID_OPERATION) {
								errorReporter.setCode(14);
							}
							break;
						}
			    	 }
	
				    // Writes frames the encoder still holds, also after an error break, before the
				    // file is closed.
				    int flushResult = LameUtil.flush(mp3buffer);
				    if (flushResult < 0){
				    	errorReporter.setCode(6);
				    } else if (flushResult != 0){
			    	    try {
			    	        output.write(mp3buffer, 0, flushResult);
			    	    } catch (IOException e) { 
			    	    	errorReporter.setCode(7);
			    	    }
				    }
				    
				    try {
				         output.close();
				    } catch (IOException e){
				    	 errorReporter.setCode(8);
				    }
					} finally {
					    audioRecord.stop();
					    audioRecord.release();
					}
			     } finally {
				    // Reached on every path once initEncoder has returned, so the encoder is
				    // closed and state ends as Stop.
				    LameUtil.close();
				    state = RecordState.Stop;
			     }
			     
			     if (errorReporter.getCode() != 0){
			    	 success = false;
			    	 return null;
			     }
			     
			     errorReporter.setCode(1);
			     
			     success = true;
			     
				return new DownloadResult(new File(filePath));
			} catch (FileNotFoundException e) {
				errorReporter.setException(e);
				errorReporter.setMessage("Record resource FileNotFoundException");
				errorReporter.setCode(3);
				
				log.info("Record resource FileNotFoundException: " + e);
			} catch (IllegalStateException e) {
				errorReporter.setException(e);
				errorReporter.setMessage("Record resource startRecording invalid");
				errorReporter.setCode(14);
				
				log.info("Record resource IllegalStateException: " + e);
			} catch (StorageException e) {
				errorReporter.setException(e);
				errorReporter.setMessage("SpaceNotEnough");
				errorReporter.setCode(9);
				
				log.info("Record resource SpaceNotEnoughException: " + e);
			} catch (Exception e) {
				errorReporter.setException(e);
				errorReporter.setMessage("Other exception");
				errorReporter.setCode(13);
				
				log.info("Record resource other exception: " + e);
			}
			
			return null;
			
	}

}
