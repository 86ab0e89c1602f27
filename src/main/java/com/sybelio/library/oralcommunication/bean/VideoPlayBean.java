/*
 * Holds a start and end time with a volume, all doubles that start at 0.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayBean {
        /** 秒 */
    public double startTime;
    public double endTime;
    public double volume;
}
