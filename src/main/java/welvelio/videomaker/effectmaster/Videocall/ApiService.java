/*
 * Declares the config endpoint relative to ApiClient's base URL; the caller parses the raw body.
 */
package welvelio.videomaker.effectmaster.Videocall;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    /**
     * The remote config, parsed with ConfigResponse.
     */
    @GET("getconfig.php")
    Call<ResponseBody> getConfig();
}
