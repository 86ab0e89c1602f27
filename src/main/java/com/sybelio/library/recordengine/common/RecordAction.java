/*
 * Names the recording step that a stop or error callback reports.
 */
package com.sybelio.library.recordengine.common;

/**
 * 录音动作
 */
public enum RecordAction {
  RecordStart, RecordStop, RecordCancel, RecordError
}
