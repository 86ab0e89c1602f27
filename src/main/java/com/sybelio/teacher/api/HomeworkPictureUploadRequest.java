/*
 * Renames the file setter: setPictureUrls hands its list straight to the inherited setFiles and
 * does nothing else.
 */
package com.sybelio.teacher.api;

import java.util.List;

/**
 * Uploads the pictures of a corrected answer: the same upload as CorrectionSubmitRequest, whose
 * files are the picture paths.
 */
public class HomeworkPictureUploadRequest extends CorrectionSubmitRequest {

    public void setPictureUrls(List<String> pictureUrls) {
        setFiles(pictureUrls);
    }
}
