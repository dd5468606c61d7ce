package api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Calls to the company server; the URL is given per call.
 */
public interface RemoteApi {
    @POST
    Call<GetGroupProjectsResponseDto> request(@Url String url, @Body GetGroupProjectsDto body);
}
