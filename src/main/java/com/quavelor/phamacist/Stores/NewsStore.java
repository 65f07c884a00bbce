/*
 * Holds the news screens' state in LiveData fields and fills it from three asynchronous
 * NewsService calls: a slider picture list, a paged article list and a single article's detail.
 * Each load builds a request from the current field values and enqueues it. It then maps the
 * response items into model objects, publishes them with setValue and reports to the caller's
 * CallBack. Each load ends in one of three outcomes: onFailed for a transport error or a non-2xx
 * HTTP reply, onError with the server message when state is non-zero, and onSuccess otherwise.
 * Article type "index3" switches both the list and the detail mapping to a different set of
 * fields.
 */
package com.quavelor.phamacist.Stores;

import android.arch.lifecycle.MutableLiveData;

import com.quavelor.phamacist.Dtos.NewsGetArticleListDataItem;
import com.quavelor.phamacist.Dtos.NewsGetArticleListRequest;
import com.quavelor.phamacist.Dtos.NewsGetArticleListResponse;
import com.quavelor.phamacist.Dtos.NewsGetHeadPicsDataItem;
import com.quavelor.phamacist.Dtos.NewsGetHeadPicsRequest;
import com.quavelor.phamacist.Dtos.NewsGetHeadPicsResponse;
import com.quavelor.phamacist.Dtos.NewsGetInfoDetailByIdData;
import com.quavelor.phamacist.Dtos.NewsGetInfoDetailByIdRequest;
import com.quavelor.phamacist.Dtos.NewsGetInfoDetailByIdResponse;
import com.quavelor.phamacist.Models.NewsArticleDetailModel;
import com.quavelor.phamacist.Models.NewsArticleItemModel;
import com.quavelor.phamacist.Models.NewsSliderItemModel;
import com.quavelor.phamacist.Services.NewsService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsStore extends BaseStore {
    /**
     * Read by loadNewsList and loadNewsDetail; a null value is treated as "index1", and "index3"
     * selects the alternate field mapping.
     */
    public MutableLiveData<String> ArticleType = new MutableLiveData<>();               // 文章类型
    /**
     * Sent as pageNo through String.valueOf; when that string is "0", loadNewsList starts a new
     * list instead of appending.
     */
    public MutableLiveData<Integer> ArticlePage = new MutableLiveData<>();              // 文章页码
    /**
     * Set to true by loadNewsList when a page arrives with null or empty data; nothing in this
     * class sets it back to false.
     */
    public MutableLiveData<Boolean> ArticleNoMore = new MutableLiveData<>();            // 文章没有更多
    public MutableLiveData<String> ArticleSearchText = new MutableLiveData<>();         // 文章搜索文本
    public MutableLiveData<Boolean> ArticleNeedRefresh = new MutableLiveData<>();       // 需要刷新全部文章数据

    public MutableLiveData<String> ArticleId = new MutableLiveData<>();                 // 文章id
    public MutableLiveData<List<NewsArticleItemModel>> ArticleItems = new MutableLiveData<>();  //  ***集合类型default为null！***
    public MutableLiveData<List<NewsSliderItemModel>> SliderItems = new MutableLiveData<>();    //  ***集合类型default为null！***
    public MutableLiveData<NewsArticleDetailModel> ArticleDetail = new MutableLiveData<>();

    public NewsService newsService;

    public NewsStore() {
        newsService = new NewsService();
    }

    public void loadSliderList(final CallBack callBack) {
        NewsGetHeadPicsRequest request = new NewsGetHeadPicsRequest();
        // Retrofit delivers these callbacks on the Android main thread by default, which
        // MutableLiveData.setValue requires.
        newsService.getHeadPics(request).enqueue(new Callback<NewsGetHeadPicsResponse>() {
            @Override
            public void onResponse(Call<NewsGetHeadPicsResponse> call, Response<NewsGetHeadPicsResponse> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP reply can still carry a non-zero state; that case goes to
                    // onError with the server's msg rather than onFailed.
                    if (response.body().state == 0) {
                        // A missing data list becomes empty, so the slider is published as an
                        // empty list rather than left unchanged.
                        List<NewsGetHeadPicsDataItem> data = response.body().data != null ? response.body().data : new ArrayList<NewsGetHeadPicsDataItem>();
                        List<NewsSliderItemModel> newList = new ArrayList<>();

                        for (NewsGetHeadPicsDataItem dataItem : data) {
                            NewsSliderItemModel model = new NewsSliderItemModel();
                            model.setId(dataItem.ID);
                            model.setImgUrl(dataItem.picURL);
                            model.setLinkUrl(dataItem.linkURL);
                            newList.add(model);
                        }

                        SliderItems.setValue(newList);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<NewsGetHeadPicsResponse> call, Throwable t) {
                // Network and response-conversion errors land here and are reported the same way
                // as a non-2xx reply.
                callBack.onFailed();
            }
        });
    }

    public void loadNewsList(final CallBack callBack) {
        NewsGetArticleListRequest request = new NewsGetArticleListRequest();
        // The type is captured once, so the response callback maps items by the same type that was
        // requested, even if ArticleType changes meanwhile.
        final String type = ArticleType.getValue() == null ? "index1" : ArticleType.getValue();
        request.setType(type);
        request.setSearchText(ArticleSearchText.getValue() == null ? "" : ArticleSearchText.getValue());
        // The page is kept as a string for the "0" check in the callback.
        final String page = String.valueOf(ArticlePage.getValue());
        request.setPageNo(page);
        // Ten items per page; only a page with zero items marks ArticleNoMore, and a short page
        // does not.
        request.setCountPerPage("10");
        newsService.getArticleList(request).enqueue(new Callback<NewsGetArticleListResponse>() {
            @Override
            public void onResponse(Call<NewsGetArticleListResponse> call, Response<NewsGetArticleListResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        List<NewsGetArticleListDataItem> data = response.body().data;
                        List<NewsArticleItemModel> newList = new ArrayList<>();

                        if (ArticleItems.getValue() != null && !page.equals("0")) {
                            // The store's own list is reused, not copied, so each later page is
                            // appended to the list already in ArticleItems; page one starts a
                            // fresh list.
                            newList = ArticleItems.getValue();
                        }

                        if (data != null) {
                            // Type "index3" items use lowercase id and record fields (name,
                            // certificate number, handling opinion, city, handling time) instead
                            // of title, source and view count.
                            if (type.equals("index3")) {
                                for (NewsGetArticleListDataItem dataItem : data) {
                                    NewsArticleItemModel model = new NewsArticleItemModel();
                                    model.setId(dataItem.id);
                                    model.setName(dataItem.name);
                                    model.setCertificateNumber(dataItem.certificateNumber);
                                    model.setHandleOpinion(dataItem.handleOpinion);
                                    model.setCity(dataItem.city);
                                    model.setHandleTime(dataItem.handleTime);
                                    newList.add(model);
                                }
                            } else {
                                for (NewsGetArticleListDataItem dataItem : data) {
                                    NewsArticleItemModel model = new NewsArticleItemModel();
                                    model.setId(dataItem.ID);
                                    model.setCategory(dataItem.category);
                                    model.setTitle(dataItem.Title);
                                    model.setSource(dataItem.sourceDept);
                                    model.setPublishTime(dataItem.publishTime);
                                    model.setViewCount(dataItem.viewCount);
                                    newList.add(model);
                                }
                            }
                        }

                        // Example: requesting page 3 and receiving an empty data list keeps the
                        // earlier items, sets ArticleNoMore and still reports success.
                        if (data == null || data.size() == 0) {
                            ArticleNoMore.setValue(true);
                        }

                        // Because newList may be the same object ArticleItems already holds, this
                        // setValue is what notifies observers of the appended items.
                        ArticleItems.setValue(newList);

                        // For "index1" the slider load runs after the list and receives the same
                        // callBack. The caller therefore hears onSuccess only when both loads
                        // succeed. A slider failure reports onFailed or onError even though
                        // ArticleItems was already updated.
                        if (type.equals("index1")) {
                            loadSliderList(callBack);
                        } else {
                            // Other types have no slider, so SliderItems is set to null rather
                            // than to an empty list.
                            SliderItems.setValue(null);
                            callBack.onSuccess();
                        }
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<NewsGetArticleListResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * The id comes from the parameter, not from ArticleId, while the type is still read from
     * ArticleType.
     */
    public void loadNewsDetail(String id, final CallBack callBack) {
        NewsGetInfoDetailByIdRequest request = new NewsGetInfoDetailByIdRequest();
        final String type = ArticleType.getValue() == null ? "index1" : ArticleType.getValue();
        request.setId(id);
        request.setType(type);
        newsService.getInfoDetailById(request).enqueue(new Callback<NewsGetInfoDetailByIdResponse>() {
            @Override
            public void onResponse(Call<NewsGetInfoDetailByIdResponse> call, Response<NewsGetInfoDetailByIdResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        List<NewsGetInfoDetailByIdData> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            // Only the first element is used; any further elements are ignored.
                            NewsGetInfoDetailByIdData dataItem = data.get(0);
                            NewsArticleDetailModel model = new NewsArticleDetailModel();

                            if (type.equals("index3")) {
                                model.setId(dataItem.id);
                                model.setName(dataItem.name);
                                model.setCertificateNumber(dataItem.certificateNumber);
                                model.setHandleOpinion(dataItem.handleOpinion);
                                model.setCity(dataItem.city);
                                model.setHandleTime(dataItem.handleTime);

                                // These fields appear only in the "index3" detail, beyond those
                                // its list item carries.
                                model.setSex(dataItem.sex);
                                model.setHandlePerson(dataItem.handlePerson);
                                model.setHandleDepartment(dataItem.handleDepartment);
                                model.setHandleCredential(dataItem.handleCredential);
                                model.setHandleContent(dataItem.handleContent);
                                model.setTimeAdd(dataItem.timeAdd);
                                model.setIsObjection(dataItem.isObjection);
                            } else {
                                model.setId(dataItem.ID);
                                model.setCategory(dataItem.category);
                                model.setTitle(dataItem.Title);
                                model.setSource(dataItem.sourceDept);
                                model.setPublishTime(dataItem.publishTime);
                                model.setViewCount(dataItem.viewCount);
                                // Only the non-"index3" detail carries the article body content.
                                model.setContent(dataItem.content);
                            }

                            ArticleDetail.setValue(model);
                        }

                        // onSuccess is reported even when data was null or empty, in which case
                        // ArticleDetail keeps its previous value.
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<NewsGetInfoDetailByIdResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }
}
