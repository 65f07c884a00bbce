/*
 * Client facade over the course endpoints: attendance lists, course lists and details, course
 * selection, and exam questions and answers. The constructor has Retrofit create a
 * CourseServiceAdapter proxy and stores it through ServiceBase. Each method converts its DTO to a
 * field map with getRequest and hands it to the adapter method of the same name. The returned Call
 * does nothing until the caller executes or enqueues it.
 */
package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.CourseGetAttendListRequest;
import com.quavelor.phamacist.Dtos.CourseGetAttendListResponse;
import com.quavelor.phamacist.Dtos.CourseGetCourseDetailRequest;
import com.quavelor.phamacist.Dtos.CourseGetCourseDetailResponse;
import com.quavelor.phamacist.Dtos.CourseGetCourseListRequest;
import com.quavelor.phamacist.Dtos.CourseGetCourseListResponse;
import com.quavelor.phamacist.Dtos.CourseGetCourseSelectedRequest;
import com.quavelor.phamacist.Dtos.CourseGetCourseSelectedResponse;
import com.quavelor.phamacist.Dtos.CourseGetExamQuestionsRequest;
import com.quavelor.phamacist.Dtos.CourseGetExamQuestionsResponse;
import com.quavelor.phamacist.Dtos.CourseSubmitCourseSelectedRequest;
import com.quavelor.phamacist.Dtos.CourseSubmitCourseSelectedResponse;
import com.quavelor.phamacist.Dtos.CourseSubmitExamQuestionsRequest;
import com.quavelor.phamacist.Dtos.CourseSubmitExamQuestionsResponse;

import retrofit2.Call;

/**
 * 课程 service
 */
public class CourseService extends ServiceBase<CourseServiceAdapter> {
    /**
     * Every method below reads the adapter through getAdapter, so it must be set here.
     */
    public CourseService() {
        setAdapter(getRetrofit().create(CourseServiceAdapter.class));
    }

    /**
     * 根据查询条件获取参会信息
     *
     * @param request 会员id，查询条件
     * @return 参会信息列表
     */
    public Call<CourseGetAttendListResponse> getAttendList(CourseGetAttendListRequest request) {
        // A null request fails with NullPointerException. The map becomes the form-encoded body.
        return getAdapter().getAttendList(request.getRequest());
    }

    /**
     * 获取课程列表
     *
     * @param request 会员id，查询条件
     * @return 课程列表
     */
    public Call<CourseGetCourseListResponse> getCourseList(CourseGetCourseListRequest request) {
        return getAdapter().getCourseList(request.getRequest());
    }

    /**
     * 根据课程id获取课程详情
     *
     * @param request 会员id，课程id
     * @return 课程
     */
    public Call<CourseGetCourseDetailResponse> getCourseDetail(CourseGetCourseDetailRequest request) {
        return getAdapter().getCourseDetail(request.getRequest());
    }

    /**
     * 获取已选课程
     *
     * @param request 会员id，课程id
     * @return 已选课程
     */
    public Call<CourseGetCourseSelectedResponse> getCourseSelected(CourseGetCourseSelectedRequest request) {
        return getAdapter().getCourseSelected(request.getRequest());
    }

    /**
     * This and the two methods below are undocumented but forward in the same way, so the request
     * classes alone decide which fields are sent.
     */
    public Call<CourseSubmitCourseSelectedResponse> submitCourseSelected(CourseSubmitCourseSelectedRequest request) {
        return getAdapter().submitCourseSelected(request.getRequest());
    }

    /**
     * The questions arrive in the response of the executed Call; nothing is cached here.
     */
    public Call<CourseGetExamQuestionsResponse> getExamQuestions(CourseGetExamQuestionsRequest request) {
        return getAdapter().getExamQuestions(request.getRequest());
    }

    /**
     * The answers go wherever CourseSubmitExamQuestionsRequest puts them in its map; this method
     * only forwards that map.
     */
    public Call<CourseSubmitExamQuestionsResponse> submitExamQuestions(CourseSubmitExamQuestionsRequest request) {
        return getAdapter().submitExamQuestions(request.getRequest());
    }
}
