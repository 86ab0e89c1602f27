/*
 * A StorageException subtype thrown when the remaining space cannot hold a file about to be
 * written.
 */
package com.sybelio.utils;

/**
 * 剩余空间不够放下要写入的文件
 */
public class SpaceNotEnoughException extends StorageException {
    public SpaceNotEnoughException() {
        super("space not enough");
    }

    public SpaceNotEnoughException(String message) {
        super(message);
    }
}
