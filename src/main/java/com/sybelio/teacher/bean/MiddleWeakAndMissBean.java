package com.sybelio.teacher.bean;

/**
 * One package of the weak and missed points answer; kept as parsed.
 */
public class MiddleWeakAndMissBean {
}
