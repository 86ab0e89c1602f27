/*
 * Builds a points-award request in which every listed student of a class gets the same count for
 * one homework. All data goes into a single JSON object under integral_user_json: the class id,
 * the homework id, the subject and a details array with one entry per student.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralSubmitRequest implements ApiParameter{
    
    private String clazzId;
    private String homeworkId;
    //student_id, integral_count;
    private List<StudentInfo> students;
    /**
     * Applied unchanged to every student in the details array.
     */
    private int count;
    private String subject;
    
    public IntegralSubmitRequest(){
        
    }

    public IntegralSubmitRequest(String clazzId, String homeworkId, List<StudentInfo> students, int count, String subject){
        this.clazzId = clazzId;
        this.students = students;
        this.count = count;
        this.homeworkId = homeworkId;
        this.subject = subject;
    }
    
    @Override
    public RequestParams buildParameter() {
       RequestParams params = new RequestParams();
       JSONObject jsonObject = new JSONObject();
       try {
           jsonObject.put("clazzId", clazzId);
           jsonObject.put("homeworkId", homeworkId);
           
           JSONArray jsonArray = new JSONArray();
           // One details entry per StudentInfo, in list order, each with the shared count; two
           // students and a count of 3 give two entries, each with "count":3 and that student's
           // id.
           for (StudentInfo student: this.students) {
               JSONObject tmpObject = new JSONObject();
               tmpObject.put("studentId", student.getStudent_id());
               tmpObject.put("count", count);
               jsonArray.put(tmpObject);
           }
           jsonObject.put("details", jsonArray);
           jsonObject.put("subject", subject);
           params.put("integral_user_json", new RequestParams.ParamValue(jsonObject.toString(), true));
       } catch (Exception e) {
           e.printStackTrace();
       }
       return params;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public List<StudentInfo> getStudents() {
        return students;
    }

    public void setStudents(List<StudentInfo> students) {
        this.students = students;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
