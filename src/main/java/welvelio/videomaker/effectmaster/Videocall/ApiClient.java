/*
 * Builds the Retrofit lazily on the first call and returns the same instance after that. No
 * converter is added, so services built from it return raw ResponseBody, as ApiService does.
 */
package welvelio.videomaker.effectmaster.Videocall;

import retrofit2.Retrofit;

/**
 * The one Retrofit for the video-call server, the host and folder of getdata.php.
 */
public class ApiClient {
    static final String BASE_URL = "http://videocall.example/livevideocall/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL).build();
        }
        return retrofit;
    }
}
