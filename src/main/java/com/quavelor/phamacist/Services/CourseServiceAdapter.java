/*
 * Retrofit declaration of the course endpoints. Every method is a form-encoded POST to the
 * relative path api.ashx, so the URL never tells the operations apart, and the field map supplied
 * by CourseService carries all request data. The path is resolved against the base URL of the
 * Retrofit instance that creates the proxy.
 */
package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.CourseGetAttendListResponse;
import com.quavelor.phamacist.Dtos.CourseGetCourseDetailResponse;
import com.quavelor.phamacist.Dtos.CourseGetCourseListResponse;
import com.quavelor.phamacist.Dtos.CourseGetCourseSelectedResponse;
import com.quavelor.phamacist.Dtos.CourseGetExamQuestionsResponse;
import com.quavelor.phamacist.Dtos.CourseSubmitCourseSelectedResponse;
import com.quavelor.phamacist.Dtos.CourseSubmitExamQuestionsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Package-private, so only code in this package, such as CourseService, can name it;
 * Retrofit.create still builds its proxy.
 */
interface CourseServiceAdapter {
    /**
     * 根据查询条件获取参会信息
     * @param request 会员id，查询条件
     * @return 参会信息列表
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CourseGetAttendListResponse> getAttendList(@FieldMap Map<String, Object> request);

    /**
     * 获取课程列表
     * @param request 会员id，查询条件
     * @return 课程列表
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CourseGetCourseListResponse> getCourseList(@FieldMap Map<String, Object> request);

    /**
     * 根据课程id获取课程详情
     * @param request 会员id，课程id
     * @return 课程
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CourseGetCourseDetailResponse> getCourseDetail(@FieldMap Map<String, Object> request);

    /**
     * 获取已选课程
     * @param request 会员id，课程id
     * @return 已选课程
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CourseGetCourseSelectedResponse> getCourseSelected(@FieldMap Map<String, Object> request);

    /**
     * The three declarations from here on have no Javadoc. They match the documented ones above in
     * every annotation and differ only in response type.
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CourseSubmitCourseSelectedResponse> submitCourseSelected(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<CourseGetExamQuestionsResponse> getExamQuestions(@FieldMap Map<String, Object> request);

    /**
     * The response body is parsed into CourseSubmitExamQuestionsResponse by the converter
     * registered on the creating Retrofit instance.
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CourseSubmitExamQuestionsResponse> submitExamQuestions(@FieldMap Map<String, Object> request);
}
