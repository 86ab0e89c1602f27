/*
 * Holds the home list's stones, the subject label entries and one int score, all as public fields.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class OralMainDoInfo {
        public ArrayList<Stone> stone_list;
    public ArrayList<StoneSubject> stone_subject;
    public int oral_communication_single_score;
}
