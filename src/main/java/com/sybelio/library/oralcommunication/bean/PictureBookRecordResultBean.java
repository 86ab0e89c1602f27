/*
 * Pairs a star count with the url of the recording, both set by its only constructor.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class PictureBookRecordResultBean {
        public int starNumber;
    public String myRecordUrl;
    
    public PictureBookRecordResultBean(int starNumber, String myRecordUrl) {
        this.starNumber = starNumber;
        this.myRecordUrl = myRecordUrl;
    }
}
