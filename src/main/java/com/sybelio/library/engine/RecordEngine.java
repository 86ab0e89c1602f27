/*
 * A recording control that can also report whether it is running, take settings as string
 * key/value pairs, and hand back streaming or http scoring results.
 */
package com.sybelio.library.engine;

import com.sybelio.library.engine.result.AsrResult;
import com.sybelio.library.engine.result.HttpResult;

/**
 * 录音评测引擎
 */
public interface RecordEngine extends RecordControl {

    boolean isRunning();

    /**
     * Keys are the *Key constants of OpusRecordEngine.
     */
    void setParam(String key, String value);

    /**
     * 流式评测的结果信息
     */
    AsrResult getAsrResult();

    /**
     * http评测的结果信息
     */
    HttpResult getHttpResult();
}
