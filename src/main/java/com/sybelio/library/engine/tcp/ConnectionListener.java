package com.sybelio.library.engine.tcp;

/**
 * 评测服务的回调：流式连接（VoxClient）和http评测（VoiceScoreSubmitter）
 */
public interface ConnectionListener {

    /**
     * 连接已建立，可以开始评测会话
     */
    void onConnected();

    /**
     * 评测会话已开始，可以发送音频
     */
    void onSessionStarted();

    /**
     * 流式评测结果
     */
    void onText(String text);

    /**
     * 流式评测会话失败
     */
    void onFailure(int status, String message);

    /**
     * 连接失败或断开
     */
    void onConnectionFailure(int status, String message);

    /**
     * http评测结果
     */
    void onHttpResult(String requestId, String text);

    /**
     * http评测失败
     */
    void onHttpFailure(int status, String message);
}
