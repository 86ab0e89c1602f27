/*
 * A two-method strategy that a download consults to decide whether to throttle and how fast to
 * read.
 */
package com.sybelio.download;

/**
 * 下载限速。DownloadTask3 只在 isEnabled() 为 true 时限速：测得最初 200KB 的下载速度
 * （字节/秒）后，scale 返回允许的速度（字节/秒），之后每读一次缓冲区按该速度暂停。
 */
public interface DownloadThrottle {

    boolean isEnabled();

    float scale(float bytesPerSecond);
}
