package Interfaces

import android.util.Log
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.exams.model.ProgressData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetExamsProgressRestApiCallback(
    private var activity: OnResponse<UniverSelObjct>, method: String
) : Callback<ProgressData> {
    private var mathod = ""


    init {
        mathod = method
    }

    override fun onResponse(call: Call<ProgressData>, response: Response<ProgressData>) {
        if (response.body() == null) {
            activity.onError(response.errorBody()?.string().toString())
        } else {
            // The !! cannot throw here because the null body case was handled by the if above.
            activity.onSucess(
                UniverSelObjct(response.body()!!, mathod, "true","")
            )
        }
    }

    override fun onFailure(call: Call<ProgressData>, t: Throwable) {
        Log.e("", "")
        activity.onError(t.message.toString())
    }
}
