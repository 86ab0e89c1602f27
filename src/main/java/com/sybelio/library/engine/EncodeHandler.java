/*
 * Encodes raw PCM to Opus on the looper it is given, driven by message codes from the owning
 * engine. Code 0 sets up AudioTool from the engine's recorder channel and rate, code 1 encodes a
 * chunk, and code 2 shuts the encoder down. One looper runs the messages in the order they were
 * sent, so setup finishes before any chunk queued after it. The engine's encoderReady flag gates
 * encoding, and its pcmBuffer holds PCM that has not yet been encoded.
 */
package com.sybelio.library.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.a17zuoye.voicetool.AudioTool;

// 0: 初始化opus编码器, 1: 编码pcm数据, 2: 释放编码器
class EncodeHandler extends Handler {


    final OpusRecordEngine owner;

    EncodeHandler(OpusRecordEngine engine, Looper looper) {
        super(looper);
        owner = engine;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                AudioTool.opus_init(0);
                // 12 为立体声声道配置
                if (owner.encoder.getChannels() == 12) {
                    AudioTool.opus_set_chan(2);
                }
                if (owner.encoder.getSampleRate() == 44100) {
                    AudioTool.opus_set_freq(44100);
                }
                // Set only once setup is done, so chunks handled before this are buffered rather
                // than encoded.
                owner.encoderReady = true;
                break;
            case 1:
                if (msg.obj instanceof byte[]) {
                    byte[] tmp = (byte[]) msg.obj;
                    // PCM is appended even when the encoder is not ready, so nothing is lost; the
                    // next ready chunk encodes everything buffered so far.
                    owner.pcmBuffer.write(tmp, 0, tmp.length);
                    if (owner.encoderReady) {
                        byte[] buffer = owner.pcmBuffer.toByteArray();
                        try {
                            byte[] encodedData = AudioTool.encode_pcm(buffer, buffer.length);
                            owner.onEncodedData(encodedData, 0, encodedData.length);
                            // Reset only after success. After an exception the bytes stay and are
                            // encoded with the next chunk: a failed 640-byte chunk followed by a
                            // new 640-byte one gives one 1280-byte call.
                            owner.pcmBuffer.reset();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 2:
                AudioTool.opus_exit(0);
                try {
                    owner.pcmBuffer.reset();
                    // Closing a ByteArrayOutputStream has no effect, so the same buffer is written
                    // again in later sessions.
                    owner.pcmBuffer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
