/*
 * Request-signature hashing plus rebuilding a file from an old copy and a bsdiff patch. init
 * stores the app id and environment in static fields, and md5 delegates to StringUtils. bspatch
 * reads both inputs fully into memory, applies the patch with jbsdiff straight into the output
 * file and reports the outcome as a status code.
 */
package com.sybelio.utils;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * 请求签名（md5）与增量更新包合成（bspatch）
 */
public final class NativeUtil {
    private static String appId;
    private static String environment;

    private NativeUtil() {
    }

    /** 记下签名所属的应用与环境（"prod"、"test" 等） */
    public static synchronized void init(String id, String env) {
        appId = id;
        environment = env;
    }

    /**
     * 签名：参数串（按键排序、以 & 连接）的 md5，32 位小写十六进制
     */
    public static String md5(String str) {
        // Hashes str exactly as given, so sorting and joining the parameters is up to the caller.
        return StringUtils.md5(str);
    }

    /**
     * 用 bsdiff 补丁把旧 apk 合成新 apk
     *
     * @param oldPath   旧文件
     * @param newPath   要写出的新文件
     * @param patchPath 补丁文件
     * @return 0 成功；-1 读取失败；-2 补丁无效；-3 写出失败
     */
    public static int bspatch(String oldPath, String newPath, String patchPath) {
        byte[] oldBytes;
        byte[] patchBytes;
        try {
            // Both files are loaded whole, so memory grows with the old file plus the patch. A
            // missing file or a bad path gives -1.
            oldBytes = Files.readAllBytes(new File(oldPath).toPath());
            patchBytes = Files.readAllBytes(new File(patchPath).toPath());
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        File out = new File(newPath);
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            Patch.patch(oldBytes, patchBytes, os);
            // Closing inside try makes a failed close count as a write failure (-3). Clearing os
            // stops finally from closing it again.
            os.close();
            os = null;
            return 0;
        } catch (IOException e) {
            // A failed patch or write deletes the partial output, so no truncated file is left at
            // newPath.
            out.delete();
            return -3;
        } catch (Exception e) {
            out.delete();
            return -2;
        } finally {
            IoUtils.closeQuietly(os);
        }
    }
}
