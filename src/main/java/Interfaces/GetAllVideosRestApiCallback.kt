package Interfaces

import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.videos.model.VideoListData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetAllVideosRestApiCallback(
    private var activity: OnResponse<UniverSelObjct>, method: String
) : Callback<VideoListData> {
    private var mathod = ""


    init {
        mathod = method
    }

    override fun onResponse(call: Call<VideoListData>, response: Response<VideoListData>) {
        if (response.body() == null) {
            // If errorBody() is also null, toString() on the null result passes the literal text
            // "null".
            activity.onError(response.errorBody()?.string().toString())
        } else {
            activity.onSucess(
                UniverSelObjct(response.body()!!, mathod, "true","")
            )

        }
    }

    override fun onFailure(call: Call<VideoListData>, t: Throwable) {
        activity.onError(t.message.toString())
    }
}
