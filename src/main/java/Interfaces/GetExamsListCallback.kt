package Interfaces

import android.util.Log
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.exams.model.GetExamsListData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetExamsListCallback(
    private var activity: OnResponse<UniverSelObjct>, method: String
) : Callback<GetExamsListData> {
    /**
     * Set once in init from the constructor argument and passed unchanged into each success
     * result.
     */
    private var mathod = ""


    init {
        mathod = method
    }

    override fun onResponse(call: Call<GetExamsListData>, response: Response<GetExamsListData>) {
        if (response.body() == null) {
            activity.onError(response.errorBody()?.string().toString())
        } else {
            activity.onSucess(
                UniverSelObjct(response.body()!!, mathod, "true","")
            )
        }
    }

    override fun onFailure(call: Call<GetExamsListData>, t: Throwable) {
        Log.e("", "")
        activity.onError(t.message.toString())
    }
}
