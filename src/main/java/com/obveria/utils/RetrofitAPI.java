/*
 * Declares the server's endpoints as POST calls relative to the Retrofit base URL. The Gson
 * converter writes each map as a JSON object and reads replies into the declared model types.
 * Calls typed ResponseBody hand back the raw reply instead.
 */
package com.obveria.utils;

import com.obveria.model.AcademicYear;
import com.obveria.model.FeeCollectionSummery;
import com.obveria.model.FeedbackList;
import com.obveria.model.Holiday;
import com.obveria.model.LeaveList;
import com.obveria.model.StudentOutstanding;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The school server's calls; each sends the screen's map as a JSON body. */
public interface RetrofitAPI {

    /**
     * Returns a flat string map from which sign-in reads userId, loginType, organisationStatus and
     * branchStatus.
     */
    @POST("login")
    Call<HashMap<String, String>> login(@Body HashMap<String, String> map);

    /**
     * Returns the raw body rather than a model type.
     */
    @POST("getOrganisationAndBranches")
    Call<ResponseBody> getOrganisationAndBranches(@Body HashMap<String, String> map);

    @POST("getAcademicYear")
    Call<ArrayList<AcademicYear>> getAcademicYear(@Body HashMap<String, String> map);

    @POST("getCollectionSummaryReport")
    Call<ArrayList<FeeCollectionSummery>> getCollectionSummaryReport(@Body HashMap<String, String> map);

    @POST("getHolidayList")
    Call<ArrayList<Holiday>> getHolidayList(@Body HashMap<String, String> map);

    @POST("getFeedback")
    Call<ArrayList<FeedbackList>> getFeedback(@Body HashMap<String, String> map);

    @POST("getLeaveList")
    Call<ArrayList<LeaveList>> getLeaveList(@Body HashMap<String, String> map);

    @POST("getAllStaffLeaveList")
    Call<ArrayList<LeaveList>> getAllStaffLeaveList(@Body HashMap<String, String> map);

    /**
     * Returns the raw body; applyLeave looks only at the status code.
     */
    @POST("applyLeave")
    Call<ResponseBody> applyLeave(@Body HashMap<String, String> map);

    @POST("getStudentOutstandingReport")
    Call<ArrayList<StudentOutstanding>> getStudentOutstandingReport(@Body HashMap<String, String> map);
}
