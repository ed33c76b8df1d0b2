package Interfaces

import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.videos.model.VideoPapersData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetVideosRestApiCallback(
    private var activity: OnResponse<UniverSelObjct>, method: String
) : Callback<VideoPapersData> {
    /**
     * Holds the constructor's method argument, copied in init, so that each UniverSelObjct built
     * in onResponse carries it.
     */
    private var mathod = ""


    init {
        mathod = method
    }

    override fun onResponse(call: Call<VideoPapersData>, response: Response<VideoPapersData>) {
        if (response.body() == null) {
            activity.onError(response.errorBody()?.string().toString())
        } else {
            activity.onSucess(
                UniverSelObjct(response.body()!!, mathod, "true","")
            )

        }
    }

    override fun onFailure(call: Call<VideoPapersData>, t: Throwable) {
        activity.onError(t.message.toString())
    }
}
