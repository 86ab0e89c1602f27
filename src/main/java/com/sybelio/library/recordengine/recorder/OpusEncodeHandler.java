/*
 * Runs Opus encoding for an OpusRecordTask on that task's encode thread, keeping encoding and file
 * writes off the reading thread. Messages run in order: 0 initialises AudioTool from the owner's
 * channel and rate settings, 1 encodes one PCM chunk and passes the result to the owner's output
 * stream and listener, and 2 shuts the encoder down.
 */
package com.sybelio.library.recordengine.recorder;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.a17zuoye.voicetool.AudioTool;

class OpusEncodeHandler extends Handler {
    
    /**
     * Its fields are read here on the encode thread; outputStream must be open before a chunk
     * message is handled for that chunk to reach the file.
     */
    final OpusRecordTask owner;

    OpusEncodeHandler(OpusRecordTask owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                AudioTool.opus_init(0);
                // Only stereo and 44100 Hz change the encoder settings; any other configuration
                // keeps what opus_init sets.
                if(owner.channelConfig == AudioFormat.CHANNEL_IN_STEREO){
                    AudioTool.opus_set_chan(2);
                }
                if(owner.sampleRate == 44100){
                    AudioTool.opus_set_freq(44100);
                }
                break;
            case 1:
                if (msg.obj instanceof byte[]) {
                    byte[] data = (byte[]) msg.obj;
                    try {
                        // Each chunk is a clone made by the sender, so the recording loop can
                        // refill its buffer while this runs.
                        byte[] opusResult = AudioTool.encode_pcm(data, data.length);
                        if (owner.outputStream != null) {
                            owner.outputStream.write(opusResult, 0, opusResult.length);
                        }
                        if (owner.listener != null) {
                            owner.listener.onAudioChunk(opusResult, 0, opusResult.length);
                        }
                    } catch (Exception e) {
                        // A failed chunk is printed and skipped; later chunks still encode, and
                        // nothing reaches the task's errorInfo.
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                AudioTool.opus_exit(0);
                break;
            default:
                break;
        }
    }
}
