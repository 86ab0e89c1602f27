/*
 * Closed set of oral requests; YQZYRequestFactory picks one from the parameter's class. Each path
 * has no leading slash and is appended directly to the API base URL, so that base must end with a
 * slash.
 */
package com.sybelio.library.oralcommunication.api;

/**
 * The oral communication requests. Each carries its path on the API host (ServerConfig's API url),
 * in the API's "v1/<words>.vpage" form made from the words of the constant's name after
 * ORAL_API_REQUEST_POST_.
 */
public enum YQZYReqType {

    ORAL_API_REQUEST_POST_NEWHOMEWORK_DO("v1/newhomework/do.vpage"),

    ORAL_API_REQUEST_POST_ORAL_COMMUNICATION_QUESTIONS("v1/oral/communication/questions.vpage"),

    ORAL_API_REQUEST_POST_QUESTIONS_ANSWER("v1/questions/answer.vpage"),

    ORAL_API_REQUEST_POST_BATCH_PROCESSRESULT("v1/batch/processresult.vpage");

    public final String path;

    YQZYReqType(String path) {
        this.path = path;
    }
}
