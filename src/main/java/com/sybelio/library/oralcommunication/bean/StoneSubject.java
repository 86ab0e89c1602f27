/*
 * Holds two texts, a main description and an item label.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class StoneSubject {
        public String main_desc;
    public String item_label;
}
