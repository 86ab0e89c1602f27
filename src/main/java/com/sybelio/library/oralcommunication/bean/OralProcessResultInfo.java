/*
 * Carries a single star count, which starts at 0 until set.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class OralProcessResultInfo {
        public int star;
}
