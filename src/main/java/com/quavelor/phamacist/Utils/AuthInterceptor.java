/*
 * OkHttp interceptor that checks each reply, in the shared ResponseBase JSON shape, before callers
 * see it. A network IOException becomes a synthetic HTTP 200 response whose body is a ResponseBase
 * with state -1 and a network-error message, so callers parse a body instead of handling an
 * exception. For state -1 with the wrong-credentials message it pushes the login route unless that
 * route is the current source; for state -10001 it fetches a new token with the saved user id and
 * password, stores it, rewrites the form body with the new token and replays the request once.
 * Other replies pass through unchanged.
 */
package com.quavelor.phamacist.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quavelor.phamacist.Dtos.CommonGetTokenRequest;
import com.quavelor.phamacist.Dtos.CommonGetTokenResponse;
import com.quavelor.phamacist.Dtos.ResponseBase;
import com.quavelor.phamacist.Services.CommonService;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;

public class AuthInterceptor implements Interceptor {
    private Gson gson;

    public AuthInterceptor(Gson _gson) {
        this.gson = _gson;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = null;
        Request request = chain.request();
        RequestBody requestBody = request.body();
        // Built before proceeding so it is ready to become the synthetic reply's body if the
        // network call throws.
        ResponseBase result = new ResponseBase();
        result.state = -1;
        result.msg = "网络无法连接, 请检查网络!";
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            try {
                // Hand back a synthetic response carrying the network error message
                return new Response.Builder().code(200)
                        .protocol(Protocol.HTTP_1_1).message("success")
                        .body(ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), new Gson().toJson(result)))
                        .request(request)
                        .build();
            } catch (Exception ex) {
                ex.toString();
            }
        }

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Buffers the whole body without consuming it; reading from a clone of the buffer below
        // leaves the bytes in place, so the response handed back still carries its full body.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // UTF-8 is the default; a charset named in Content-Type overrides it, and an unsupported
        // one only logs and keeps UTF-8.
        Charset charset = Charset.forName("UTF8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(charset);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }

        String bodyString = buffer.clone().readString(charset);
        ResponseBase responseBase;
        // Bodies that are not JSON, or that parse to null such as an empty body, are returned
        // untouched.
        try {
            responseBase = gson.fromJson(bodyString, ResponseBase.class);
        } catch (JsonParseException e) {
            return response;
        }
        if (responseBase == null) {
            return response;
        }


        if (responseBase.state==-1) {
            // Checking the router's current source route keeps the login page from being pushed
            // again when the login call itself gets this reply. msg must be non-null here, since
            // equals is called on it.
            if(responseBase.msg.equals("用户名或密码错误")&&!AppUtil.getRouter().getFromUrl().equals("user/auth/login")){
                AppUtil.getRouter().pushFragment("user/auth/login");
                return response;
            }
        }

        // Token expired: fetch a new one and replay the request with it
        if (responseBase.state == -10001) {
            // The token call runs synchronously with execute() on the interceptor's own thread,
            // using the credentials saved in MMKV.
            CommonService service = new CommonService();
            String userId = MMKVUtil.getString(MMKVUtil.KEYS.USER_ID);
            String pwd = MMKVUtil.getString(MMKVUtil.KEYS.USER_PWD);
            CommonGetTokenRequest requestDto = new CommonGetTokenRequest();
            requestDto.setUserId(userId);
            requestDto.setUserPsw(pwd);

            Call<CommonGetTokenResponse> getTokenFunc = service.getToken(requestDto);
            CommonGetTokenResponse responseGetToken = getTokenFunc.execute().body();
            // The request is replayed only for a non-null body with state 0; otherwise the
            // token-expired response is returned as is.
            if (responseGetToken != null && responseGetToken.state == 0) {
                MMKVUtil.setString(MMKVUtil.KEYS.USER_TOKEN, responseGetToken.data);
                MMKVUtil.setString(MMKVUtil.KEYS.USER_IDNum, responseGetToken.idCardNumber);

                ResponseBody rBody = response.body();
                rBody.source().request(Long.MAX_VALUE);
                // The response source's buffer is cleared and reused to serialise the original
                // request body, which is then read back as text.
                Buffer rBuffer = source.buffer();
                rBuffer.clear();
                requestBody.writeTo(rBuffer);
                Charset rCharset = Charset.forName("UTF8");
                MediaType rcontentType = requestBody.contentType();
                if (rcontentType != null) {
                    try {
                        rCharset = rcontentType.charset(rCharset);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                }

                String content = rBuffer.clone().readString(rCharset);
                HashMap<String, String> parameters = new HashMap<>();
                // Splits the form body on & and =; pairs with no value part are dropped and values
                // stay as encoded. Example: "a=1&b=&c=3" gives {a=1, c=3}, and then token is added
                // or overwritten.
                String[] items = content.split("&");
                for (String item : items) {
                    if (item.split("=").length > 1) {
                        parameters.put(item.split("=")[0], item.split("=")[1]);
                    }
                }
                parameters.put("token", responseGetToken.data);

                // Rebuilds the body in HashMap iteration order with an & after every pair, e.g.
                // "c=3&token=T&a=1&" in some order.
                StringBuilder newContent = new StringBuilder();
                Set<String> keys = parameters.keySet();

                for (String key : keys) {
                    newContent.append(key);
                    newContent.append("=");
                    newContent.append(parameters.get(key));
                    newContent.append("&");
                }


                // This path always sends POST with the original content type; the first response
                // is closed before proceeding again so its connection is released.
                request = request
                        .newBuilder()
                        .method("POST", RequestBody.create(rcontentType, newContent.toString()))
                        .build();
                response.close();
                response = chain.proceed(request);
            }
        }
        return response;
    }

}
