/*
 * Declares a Retrofit multipart POST to /uploadMultipleFiles that sends any number of file parts
 * together with text parts for login, title, description, service, type and tariff. The server's
 * answer is parsed as a DefaultResponse.
 */
package az.connect.myconnect.utils;

import az.connect.myconnect.model.DefaultResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadAPIs {

    @Multipart
    @POST("/uploadMultipleFiles")
    Call<DefaultResponse> uploadImages(
            @Part List<MultipartBody.Part> files,
            @Part("login") RequestBody login,
            @Part("title") RequestBody title,
            @Part("description") RequestBody description,
            @Part("service") RequestBody service,
            @Part("type") RequestBody type,
            @Part("tariff") RequestBody tariff
    );
}
