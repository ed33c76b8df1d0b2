package Interfaces

import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.chats.model.SendChatMsgData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendMessageCallback(
    private var activity: OnResponse<UniverSelObjct>, method: String
) : Callback<SendChatMsgData> {
    private var mathod = ""


    init {
        mathod = method
    }

    override fun onResponse(call: Call<SendChatMsgData>, response: Response<SendChatMsgData>) {
        if (response.body() == null) {
            activity.onError(response.errorBody()?.string().toString())
        } else {
            // The stored method string travels with the body, so one listener can receive results
            // from several callback instances.
            activity.onSucess(
                UniverSelObjct(response.body()!!, mathod, "true","")
            )

        }
    }

    override fun onFailure(call: Call<SendChatMsgData>, t: Throwable) {
        activity.onError(t.message.toString())
    }
}
