package ir.tapsell.plus;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * AddPostActivity's Retrofit service (base http://api.example/app/): uploads a video post as
 * multipart parts "user" (login token), "caption" and "file".
 */
public interface VideoUploadService {

    @Multipart
    @POST("vupload.php")
    Call<ResponseBody> a(@Part("user") RequestBody user, @Part("caption") RequestBody caption, @Part MultipartBody.Part file);
}
