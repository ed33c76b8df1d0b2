package Interfaces

import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.results.model.ResultListData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetOnlineExamsRestApiCallback(
    private var activity: OnResponse<UniverSelObjct>, method: String
) : Callback<ResultListData> {
    private var mathod = ""


    init {
        mathod = method
    }

    override fun onResponse(call: Call<ResultListData>, response: Response<ResultListData>) {
        if (response.body() == null) {
            activity.onError(response.errorBody()?.string().toString())
        } else {
            activity.onSucess(
                UniverSelObjct(response.body()!!, mathod, "true","")
            )

        }
    }

    /**
     * Called for network or conversion failures, where no HTTP response exists to read an error
     * body from.
     */
    override fun onFailure(call: Call<ResultListData>, t: Throwable) {
        activity.onError(t.message.toString())
    }
}
