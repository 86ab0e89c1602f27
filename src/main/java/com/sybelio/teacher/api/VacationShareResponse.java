/*
 * Maps the entire JSON response body onto one TeacherVacationShareResult, using the Gson from
 * JsonUtils.getGson() with no wrapping key. Input that StringUtils.isNotEmpty rejects returns null
 * instead of a response.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherVacationShareResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class VacationShareResponse extends ApiResponse {

    private TeacherVacationShareResult vacationShareResult;

    public static VacationShareResponse parseRawData(String s){
        if(!StringUtils.isNotEmpty(s)){
            return null;
        }

        VacationShareResponse response = new VacationShareResponse();
        try{
            // The code is set to 0 only after Gson returns; if Gson throws, the result stays null
            // and the code becomes 2002.
            response.setVacationShareResult(JsonUtils.getGson().fromJson(s, TeacherVacationShareResult.class));
            response.setErrorCode(0);
        }catch (Exception ex){
            ex.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public TeacherVacationShareResult getVacationShareResult() {
        return vacationShareResult;
    }

    public void setVacationShareResult(TeacherVacationShareResult vacationShareResult) {
        this.vacationShareResult = vacationShareResult;
    }
}
