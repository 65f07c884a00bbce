/*
 * Gives typed access to three news operations by delegating to a Retrofit proxy of
 * NewsServiceAdapter. Each method unwraps its request object into a field map and returns an
 * unexecuted Call for the caller to run.
 */
package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.NewsGetArticleListRequest;
import com.quavelor.phamacist.Dtos.NewsGetArticleListResponse;
import com.quavelor.phamacist.Dtos.NewsGetHeadPicsRequest;
import com.quavelor.phamacist.Dtos.NewsGetHeadPicsResponse;
import com.quavelor.phamacist.Dtos.NewsGetInfoDetailByIdRequest;
import com.quavelor.phamacist.Dtos.NewsGetInfoDetailByIdResponse;

import retrofit2.Call;

public class NewsService extends ServiceBase<NewsServiceAdapter> {

    public NewsService(){

        // The proxy must be stored before the getters below run, since each one reads getAdapter()
        // on every call.
        setAdapter(getRetrofit().create(NewsServiceAdapter.class));
    }

    public Call<NewsGetHeadPicsResponse> getHeadPics(final NewsGetHeadPicsRequest request){
        return getAdapter().getHeadPics(request.getRequest());
    }

    public Call<NewsGetArticleListResponse> getArticleList(final NewsGetArticleListRequest request){
        return getAdapter().getArticleList(request.getRequest());
    }

    public Call<NewsGetInfoDetailByIdResponse> getInfoDetailById(final NewsGetInfoDetailByIdRequest request){
        return getAdapter().getInfoDetailById(request.getRequest());
    }
}
