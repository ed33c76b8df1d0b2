package Interfaces

import android.util.Log
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.results.model.ExamReportData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetExamReportRestApiCallback(
    private var activity: OnResponse<UniverSelObjct>, method: String
) : Callback<ExamReportData> {
    private var mathod = ""


    init {
        mathod = method
    }

    override fun onResponse(call: Call<ExamReportData>, response: Response<ExamReportData>) {
        if (response.body() == null) {
            activity.onError(response.errorBody()?.string().toString())
        } else {
            activity.onSucess(
                UniverSelObjct(response.body()!!, mathod, "true","")
            )

        }
    }

    override fun onFailure(call: Call<ExamReportData>, t: Throwable) {
        Log.e("", "")
        // A throwable without a message reaches the listener as the text "null", since toString()
        // is called on a nullable String.
        activity.onError(t.message.toString())
    }
}
