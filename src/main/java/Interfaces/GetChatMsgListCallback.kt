package Interfaces

import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.chats.model.SingleChatPageListData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetChatMsgListCallback(
    private var activity: OnResponse<UniverSelObjct>, method: String
) : Callback<SingleChatPageListData> {
    private var mathod = ""


    init {
        mathod = method
    }

    override fun onResponse(call: Call<SingleChatPageListData>, response: Response<SingleChatPageListData>) {
        if (response.body() == null) {
            // string() reads the whole error stream, which an OkHttp response body allows only
            // once.
            activity.onError(response.errorBody()?.string().toString())
        } else {
            activity.onSucess(
                UniverSelObjct(response.body()!!, mathod, "true","")
            )

        }
    }

    override fun onFailure(call: Call<SingleChatPageListData>, t: Throwable) {
        activity.onError(t.message.toString())
    }
}
