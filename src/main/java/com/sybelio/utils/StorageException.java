/*
 * Checked base exception for storage failures; the no-argument form carries a fixed space message.
 */
package com.sybelio.utils;

/**
 * 存储空间不足
 */
public class StorageException extends Exception {
    public StorageException() {
        super("storage space not enough");
    }

    public StorageException(String message) {
        super(message);
    }
}
