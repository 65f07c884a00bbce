/*
 * Loads and submits a user's course data through CourseService, turning each response DTO into UI
 * models held in the public MutableLiveData fields. Each method builds a request from ids already
 * stored in those fields, enqueues it, and on reply sets LiveData and reports through CallBack:
 * onFailed for a transport failure or non-2xx reply, onError with the server message when the
 * body's state is nonzero. The calls expect an order: the attend list first, AttendId set before
 * loading or submitting courses, CourseId set before loading detail or exam questions, and Exam
 * plus CourseItem filled before an exam is submitted. Two loaders also push router fragments once
 * their data is stored.
 */
package com.quavelor.phamacist.Stores;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.google.gson.Gson;
import com.quavelor.phamacist.Dtos.CourseGetAttendListDataItem;
import com.quavelor.phamacist.Dtos.CourseGetAttendListRequest;
import com.quavelor.phamacist.Dtos.CourseGetAttendListResponse;
import com.quavelor.phamacist.Dtos.CourseGetCourseDetailData;
import com.quavelor.phamacist.Dtos.CourseGetCourseDetailRequest;
import com.quavelor.phamacist.Dtos.CourseGetCourseDetailResponse;
import com.quavelor.phamacist.Dtos.CourseGetCourseListDataItem;
import com.quavelor.phamacist.Dtos.CourseGetCourseListRequest;
import com.quavelor.phamacist.Dtos.CourseGetCourseListResponse;
import com.quavelor.phamacist.Dtos.CourseGetCourseSelectedDataItem;
import com.quavelor.phamacist.Dtos.CourseGetCourseSelectedRequest;
import com.quavelor.phamacist.Dtos.CourseGetCourseSelectedResponse;
import com.quavelor.phamacist.Dtos.CourseGetExamQuestionDataQuestion;
import com.quavelor.phamacist.Dtos.CourseGetExamQuestionsRequest;
import com.quavelor.phamacist.Dtos.CourseGetExamQuestionsResponse;
import com.quavelor.phamacist.Dtos.CourseSubmitCourseSelectedRequest;
import com.quavelor.phamacist.Dtos.CourseSubmitCourseSelectedResponse;
import com.quavelor.phamacist.Dtos.CourseSubmitExamQuestionsRequest;
import com.quavelor.phamacist.Dtos.CourseSubmitExamQuestionsResponse;
import com.quavelor.phamacist.Models.CourseAttendItem;
import com.quavelor.phamacist.Models.CourseIntroModel;
import com.quavelor.phamacist.Models.CourseItemModel;
import com.quavelor.phamacist.Models.QuizAnswerModel;
import com.quavelor.phamacist.Models.QuizExamModel;
import com.quavelor.phamacist.Models.QuizQuestionModel;
import com.quavelor.phamacist.Services.CourseService;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance keeps its LiveData between calls, so ids and lists stored by one screen's request
 * are what later requests read and send.
 */
public class CourseStore extends BaseStore {

    /**
     * View modes passed as the int arguments. The first three pick which display flags
     * loadCourseList and loadCourseSelected set on each item, and the last two pick which fragment
     * loadCourseDetail pushes; any other value leaves the flags unset or pushes nothing.
     */
    public static int COURSE_LIST_SELECT = 0, COURSE_LIST_EXAM = 1, COURSE_LIST_STUDY = 2, COURSE_DETAIL_INTRO = 3, COURSE_DETAIL_STUDY = 4;

    private CourseService courseService;
    /**
     * Filled by loadAttendList, and filled again after a successful submitCourseSelected, so
     * observers see the refreshed credits.
     */
    public MutableLiveData<List<CourseAttendItem>> AttendList = new MutableLiveData<>();
    public MutableLiveData<String> CommandName = new MutableLiveData<>();
    /**
     * Set by callers; sent as the attend id by the course list, selected courses and both submit
     * requests.
     */
    public MutableLiveData<String> AttendId = new MutableLiveData<>();
    public MutableLiveData<String> AttendSearchText = new MutableLiveData<>();
    /**
     * Optional year filter; loadCourseList adds it to the request only when it is neither null nor
     * empty.
     */
    public MutableLiveData<String> ForYear = new MutableLiveData<>();
    /**
     * Written by both loadCourseList and loadCourseSelected, so whichever reply arrived last owns
     * it; submitCourseSelected reads the checked items from it.
     */
    public MutableLiveData<List<CourseItemModel>> CourseList = new MutableLiveData<>();
    /**
     * Set by callers before loadCourseDetail, loadExamQuestions and submitExamQuestions, each of
     * which sends it as the course id.
     */
    public MutableLiveData<String> CourseId = new MutableLiveData<>();
    /**
     * Never set in this class; submitExamQuestions reads its credits, so a caller must store the
     * chosen course here before submitting.
     */
    public MutableLiveData<CourseItemModel> CourseItem = new MutableLiveData<>();
    public MutableLiveData<CourseIntroModel> CourseDetail = new MutableLiveData<>();
    /**
     * Set by loadExamQuestions; submitExamQuestions later reads question ids, answer ids and the
     * pass result from this same model.
     */
    public MutableLiveData<QuizExamModel> Exam = new MutableLiveData<>();
    public MutableLiveData<List<QuizQuestionModel>> ExamQuestions = new MutableLiveData<>();

    public CourseStore() {
        courseService = new CourseService();
    }

    /**
     * Fetches the attendance records with an empty request and maps each to a CourseAttendItem,
     * replacing AttendList as a whole.
     */
    public void loadAttendList(final CallBack callBack) {
        CourseGetAttendListRequest attendListRequest = new CourseGetAttendListRequest();
        courseService.getAttendList(attendListRequest).enqueue(new Callback<CourseGetAttendListResponse>() {
            @Override
            public void onResponse(Call<CourseGetAttendListResponse> call, Response<CourseGetAttendListResponse> response) {
                // A non-2xx HTTP reply is reported like a network failure, not as a server
                // message.
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                    return;
                }
                // State 0 marks success in the body; any other state carries a message that goes
                // to onError instead of updating AttendList.
                if (response.body().state == 0) {
                    List<CourseAttendItem> courseAttendItemList = new ArrayList<>();
                    for (CourseGetAttendListDataItem courseGetAttendListDataItem : response.body().data) {
                        CourseAttendItem courseAttendItem = new CourseAttendItem();
                        courseAttendItem.setId(courseGetAttendListDataItem.id);
                        courseAttendItem.setFinished(false);
                        courseAttendItem.setSelected(false);
                        courseAttendItem.setSelectedCredits(courseGetAttendListDataItem.selectedCredits);
                        courseAttendItem.setCurrentCredits(courseGetAttendListDataItem.currentCredits);
                        courseAttendItem.setAttendTime(courseGetAttendListDataItem.attendTime);
                        courseAttendItem.setYear(courseGetAttendListDataItem.forYear);
                        // The selected and finished flags are true only for the exact string
                        // "yes"; any other value, including a different case, gives false.
                        courseAttendItem.setSelected(courseGetAttendListDataItem.isSelect.equals("yes") ? true : false);
                        courseAttendItem.setFinished(courseGetAttendListDataItem.isFinish.equals("yes") ? true : false);
                        courseAttendItemList.add(courseAttendItem);
                    }
                    // Retrofit on Android delivers callbacks on the main thread, which setValue
                    // requires.
                    AttendList.setValue(courseAttendItemList);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<CourseGetAttendListResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Requests the course list for the stored AttendId, search text and optional year, filtered by
     * searchType and searchStatus, and shapes each item for the screen named by viewType.
     */
    public void loadCourseList(int viewType, String searchType, String searchStatus, final CallBack callBack) {
        CourseGetCourseListRequest courseGetCourseListRequest = new CourseGetCourseListRequest();
        courseGetCourseListRequest.setAttendId(AttendId.getValue());
        courseGetCourseListRequest.setSearchText(AttendSearchText.getValue());
        if (!StringUtil.isNullOrEmpty(ForYear.getValue())) {
            courseGetCourseListRequest.setForYear(ForYear.getValue());
        }
        courseGetCourseListRequest.setType(searchType);
        courseGetCourseListRequest.setSearchStatus(searchStatus);
        courseService.getCourseList(courseGetCourseListRequest).enqueue(new Callback<CourseGetCourseListResponse>() {
            @Override
            public void onResponse(Call<CourseGetCourseListResponse> call, Response<CourseGetCourseListResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        List<CourseGetCourseListDataItem> courseGetCourseListDataItems = response.body().data;
                        List<CourseItemModel> courseItemModels = new ArrayList<>();
                        for (CourseGetCourseListDataItem courseGetCourseListDataItem : courseGetCourseListDataItems) {
                            CourseItemModel courseItemModel = new CourseItemModel();
                            courseItemModel.setId(courseGetCourseListDataItem.id);
                            courseItemModel.setTitle(courseGetCourseListDataItem.name);
                            courseItemModel.setType(courseGetCourseListDataItem.type);
                            courseItemModel.setCredits(courseGetCourseListDataItem.credits);
                            // The mode only decides which display flags are switched on; the id,
                            // title, type and credits are copied the same way for every mode.
                            if (viewType == CourseStore.COURSE_LIST_SELECT) {
                                courseItemModel.setShowCheckBox(true);
                                courseItemModel.setShowIntro(true);
                                // Only the select mode reads IsSelected, and an item starts
                                // selected when that value equals "1".
                                courseItemModel.setSelected(courseGetCourseListDataItem.IsSelected.equals("1"));
                            } else if (viewType == CourseStore.COURSE_LIST_EXAM) {
                                courseItemModel.setShowExam(true);
                                courseItemModel.setShowStatus(true);
                            } else if (viewType == CourseStore.COURSE_LIST_STUDY) {
                                courseItemModel.setShowStudy(true);
                                courseItemModel.setShowStatus(true);
                            }
                            courseItemModels.add(courseItemModel);
                        }
                        // Replaces the list with new models, so any checkbox state callers set on
                        // the previous items is not carried over.
                        CourseList.setValue(courseItemModels);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CourseGetCourseListResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Requests the courses already chosen for the stored AttendId and stores them in CourseList,
     * the same field loadCourseList fills.
     */
    public void loadCourseSelected(int viewType, final CallBack callBack) {
        CourseGetCourseSelectedRequest courseGetCourseSelectedRequest = new CourseGetCourseSelectedRequest();
        courseGetCourseSelectedRequest.setAttendId(AttendId.getValue());
        courseService.getCourseSelected(courseGetCourseSelectedRequest).enqueue(new Callback<CourseGetCourseSelectedResponse>() {
            @Override
            public void onResponse(Call<CourseGetCourseSelectedResponse> call, Response<CourseGetCourseSelectedResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        List<CourseItemModel> courseItemModels = new ArrayList<>();
                        for (CourseGetCourseSelectedDataItem courseGetCourseSelectedDataItem : response.body().data) {
                            CourseItemModel courseItemModel = new CourseItemModel();
                            // The item id comes from the record's courseId field, and getCredits
                            // is filled here, which loadCourseList leaves unset.
                            courseItemModel.setId(courseGetCourseSelectedDataItem.courseId);
                            courseItemModel.setTitle(courseGetCourseSelectedDataItem.name);
                            courseItemModel.setType(courseGetCourseSelectedDataItem.type);
                            courseItemModel.setCredits(courseGetCourseSelectedDataItem.credits);
                            courseItemModel.setGetCredits(courseGetCourseSelectedDataItem.getCredits);
                            // COURSE_LIST_SELECT has no branch here, so items loaded in that mode
                            // get no checkbox, intro, exam or study flags.
                            if (viewType == CourseStore.COURSE_LIST_EXAM) {
                                courseItemModel.setShowExam(true);
                                courseItemModel.setShowStatus(true);
                            } else if (viewType == CourseStore.COURSE_LIST_STUDY) {
                                courseItemModel.setShowStudy(true);
                                courseItemModel.setShowStatus(true);
                            }
                            courseItemModels.add(courseItemModel);
                        }
                        CourseList.setValue(courseItemModels);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CourseGetCourseSelectedResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Fetches one course's detail for the stored CourseId, stores it as a CourseIntroModel, and
     * opens the intro or study fragment depending on viewIntent.
     */
    public void loadCourseDetail(int viewIntent, final CallBack callBack) {
        CourseGetCourseDetailRequest courseGetCourseDetailRequest = new CourseGetCourseDetailRequest();
        courseGetCourseDetailRequest.setCourseId(CourseId.getValue());
        courseService.getCourseDetail(courseGetCourseDetailRequest).enqueue(new Callback<CourseGetCourseDetailResponse>() {
            @Override
            public void onResponse(Call<CourseGetCourseDetailResponse> call, Response<CourseGetCourseDetailResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        List<CourseGetCourseDetailData> courseGetCourseDetailDatas = response.body().data;
                        // Only a list of exactly one record is used; a null, empty or longer list
                        // skips storing and navigation yet still falls through to onSuccess.
                        if (courseGetCourseDetailDatas != null && courseGetCourseDetailDatas.size() == 1) {
                            CourseGetCourseDetailData courseGetCourseDetailData = courseGetCourseDetailDatas.get(0);
                            CourseIntroModel courseIntroModel = new CourseIntroModel();
                            courseIntroModel.setCourseName(courseGetCourseDetailData.courseName);
                            courseIntroModel.setCourseType(courseGetCourseDetailData.type);
                            courseIntroModel.setCourseCredit(courseGetCourseDetailData.credits);
                            courseIntroModel.setCourseIntro(courseGetCourseDetailData.courseIntroduction);
                            courseIntroModel.setTeacherName(courseGetCourseDetailData.teacherName);
                            courseIntroModel.setTeacherIntro(courseGetCourseDetailData.teacherIntroduction);
                            // Only the first video is shown; with none, the video name and URL
                            // keep whatever the new model starts with.
                            if (courseGetCourseDetailData.videos != null && courseGetCourseDetailData.videos.size() > 0) {
                                courseIntroModel.setVideoName(courseGetCourseDetailData.videos.get(0).name);
                                courseIntroModel.setVideoUrl(courseGetCourseDetailData.videos.get(0).appurl);
                            }
                            courseIntroModel.setVideoImg(courseGetCourseDetailData.videoImg);
                            courseIntroModel.setVideoErrMsg(courseGetCourseDetailData.videoErrMsg);
                            CourseDetail.setValue(courseIntroModel);
                            // The detail is stored before the push, so a fragment observing
                            // CourseDetail finds it already set when it opens.
                            if (viewIntent == CourseStore.COURSE_DETAIL_INTRO) {
                                AppUtil.getRouter().pushFragment("course/detail/intro");
                            } else if (viewIntent == CourseStore.COURSE_DETAIL_STUDY) {
                                AppUtil.getRouter().pushFragment("course/detail/study");
                            }
                        }
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CourseGetCourseDetailResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Fetches the exam for the stored CourseId, builds a QuizExamModel with its question models,
     * stores both, and opens the exam paper fragment.
     */
    public void loadExamQuestions(final CallBack callBack) {
        CourseGetExamQuestionsRequest courseGetExamQuestionsRequest = new CourseGetExamQuestionsRequest();
        courseGetExamQuestionsRequest.setCourseId(CourseId.getValue());
        courseService.getExamQuestions(courseGetExamQuestionsRequest).enqueue(new Callback<CourseGetExamQuestionsResponse>() {
            @Override
            public void onResponse(Call<CourseGetExamQuestionsResponse> call, Response<CourseGetExamQuestionsResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        List<CourseGetExamQuestionDataQuestion> courseGetExamQuestionDataQuestions = response.body().questions;
                        QuizExamModel quizExamModel = new QuizExamModel();
                        // Total question count, pass count and time limit come from the body's top
                        // level, not from the question list.
                        quizExamModel.setTotalCount(response.body().examCount);
                        quizExamModel.setPassCount(response.body().passCount);
                        quizExamModel.setTotalTime(response.body().examTimeLong);
                        List<QuizQuestionModel> quizQuestionModels = new ArrayList<>();
                        for (int i = 0; i < courseGetExamQuestionDataQuestions.size(); i++) {
                            CourseGetExamQuestionDataQuestion courseGetExamQuestionDataQuestion = courseGetExamQuestionDataQuestions.get(i);
                            QuizQuestionModel quizQuestionModel = new QuizQuestionModel();
                            // The title joins the position, the exam count, the question text, a
                            // question mark and a bracketed single- or multiple-choice label with
                            // no separator after the count; for the second of 10 questions with
                            // text "Q" it starts "2/10Q?(".
                            quizQuestionModel.setTitle((i + 1) + "/" + response.body().examCount + courseGetExamQuestionDataQuestion.question + "?" + "(" + (courseGetExamQuestionDataQuestion.type.trim().equals("one") ? "单选" : "多选") + ")");
                            // A type that trims to "one" is single choice; every other value,
                            // including an empty one, is treated as multiple choice.
                            quizQuestionModel.setType(courseGetExamQuestionDataQuestion.type.trim().equals("one") ? QuizQuestionModel.TYPE_SINGLE : QuizQuestionModel.TYPE_MULTIPLY);
                            List<QuizAnswerModel> answerModels = new ArrayList<>();
                            // Option letters are assigned by position, so the first answer gets A,
                            // the second B, and so on.
                            String[] optionArr = {"A", "B", "C", "D", "E", "F", "G"};
                            String answers = courseGetExamQuestionDataQuestion.answers;
                            // Answers arrive as one string joined by "#"; for "aa#bb#cc" this
                            // builds three answers with options A, B, C and indexes "0", "1", "2".
                            String[] answerArr = answers.split("#");
                            for (int j = 0; j < answerArr.length; j++) {
                                String answer = answerArr[j];
                                QuizAnswerModel quizAnswerModel = new QuizAnswerModel();
                                quizAnswerModel.setTitle(answer);
                                quizAnswerModel.setOption(optionArr[j]);
                                // The index is the zero-based position as a string.
                                quizAnswerModel.setIndex(String.valueOf(j));
                                answerModels.add(quizAnswerModel);
                            }
                            quizQuestionModel.setId(courseGetExamQuestionDataQuestion.id);
                            quizQuestionModel.setAnswers(answerModels);
                            // The right options are split on "#" as well, so "0#2" becomes a
                            // two-element array kept on the question model.
                            quizQuestionModel.setRightAnswers(courseGetExamQuestionDataQuestion.rightOption.split("#"));
                            quizQuestionModels.add(quizQuestionModel);
                        }
                        // The same list object is stored in ExamQuestions and in the exam model,
                        // so changes made through one are seen through the other.
                        ExamQuestions.setValue(quizQuestionModels);
                        quizExamModel.setQuestions(quizQuestionModels);
                        Exam.setValue(quizExamModel);
                        Gson gson = new Gson();
                        // Writes the whole exam model as JSON to the verbose log.
                        Log.v("lynntest", gson.toJson(quizExamModel));
                        // Navigation happens only after ExamQuestions and Exam are set, so the
                        // paper fragment can read them.
                        AppUtil.getRouter().pushFragment("course/exam/paper");
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CourseGetExamQuestionsResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Sends the ids of the checked courses in CourseList for the stored AttendId, then reloads the
     * attend list before reporting back.
     */
    public void submitCourseSelected(final CallBack callBack) {
        CourseSubmitCourseSelectedRequest courseSubmitCourseSelectedRequest = new CourseSubmitCourseSelectedRequest();
        courseSubmitCourseSelectedRequest.setAttendId(AttendId.getValue());
        StringBuilder courseId = new StringBuilder();
        // Items are visited in list order and only those whose isChecked is true contribute an id
        // followed by a comma.
        for (CourseItemModel courseItem : CourseList.getValue()) {
            if (courseItem.isChecked()) {
                courseId.append(courseItem.getId());
                courseId.append(",");
            }
        }
        // With checked ids 5 and 9 the builder holds "5,9," and the trim below yields "5,9"; with
        // nothing checked an empty string is sent.
        String courseIds = courseId.toString();
        // drop the trailing comma
        if (courseIds.length() > 0) {
            courseIds = courseIds.substring(0, courseIds.length() - 1);
        }
        courseSubmitCourseSelectedRequest.setCourseIds(courseIds);
        courseService.submitCourseSelected(courseSubmitCourseSelectedRequest).enqueue(new Callback<CourseSubmitCourseSelectedResponse>() {
            @Override
            public void onResponse(Call<CourseSubmitCourseSelectedResponse> call, Response<CourseSubmitCourseSelectedResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        // The caller's callback fires only after the attend list reload finishes,
                        // and it receives that reload's outcome, so a failed reload is reported
                        // even though the submit itself succeeded.
                        loadAttendList(new CallBack() {
                            @Override
                            public void onSuccess() {
                                callBack.onSuccess();
                            }

                            @Override
                            public void onError(String message) {
                                callBack.onError(message);
                            }

                            @Override
                            public void onFailed() {
                                callBack.onFailed();
                            }
                        });
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CourseSubmitCourseSelectedResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Submits the finished exam: course ids, the course's credits, the question and answer ids
     * gathered by the Exam model, and whether the exam passed.
     */
    public void submitExamQuestions(final CallBack callBack) {
        CourseSubmitExamQuestionsRequest courseSubmitExamQuestionsRequest = new CourseSubmitExamQuestionsRequest();
        courseSubmitExamQuestionsRequest.setAttendId(AttendId.getValue());
        courseSubmitExamQuestionsRequest.setCourseId(CourseId.getValue());
        // Both CourseItem and Exam must hold values here, since their getters are called on
        // whatever getValue returns.
        courseSubmitExamQuestionsRequest.setCourseCredits(CourseItem.getValue().getCredits());
        courseSubmitExamQuestionsRequest.setQuestionIds(Exam.getValue().getQuestionIds());
        courseSubmitExamQuestionsRequest.setSelectedAnswers(Exam.getValue().getAnswerIds());
        // The pass result is computed by the Exam model and sent as the string "yes" or "no".
        courseSubmitExamQuestionsRequest.setIsPassed(Exam.getValue().isPassed() ? "yes" : "no");
        // Logs the request's parameter string before sending.
        Log.v("lynntest", courseSubmitExamQuestionsRequest.getParam());
        courseService.submitExamQuestions(courseSubmitExamQuestionsRequest).enqueue(new Callback<CourseSubmitExamQuestionsResponse>() {
            @Override
            public void onResponse(Call<CourseSubmitExamQuestionsResponse> call, Response<CourseSubmitExamQuestionsResponse> response) {
                // A successful submit changes no LiveData here; the caller decides what to refresh
                // or show next.
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CourseSubmitExamQuestionsResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }
}
