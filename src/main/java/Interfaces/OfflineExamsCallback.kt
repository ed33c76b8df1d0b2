package Interfaces

import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.results.model.OnlineResultDetailData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OfflineExamsCallback(
    private var activity: OnResponse<UniverSelObjct>, method: String
) : Callback<OnlineResultDetailData> {
    private var mathod = ""


    init {
        mathod = method
    }

    override fun onResponse(call: Call<OnlineResultDetailData>, response: Response<OnlineResultDetailData>) {
        // A body that is null for any reason, not only a non-2xx status, is treated as an error
        // here.
        if (response.body() == null) {
            activity.onError(response.errorBody()?.string().toString())
        } else {
            activity.onSucess(
                UniverSelObjct(response.body()!!, mathod, "true","")
            )
        }
    }

    override fun onFailure(call: Call<OnlineResultDetailData>, t: Throwable) {
        activity.onError(t.message.toString())
    }
}
