/*
 * Forwards the outcome of a Retrofit call returning DownloadListData to an OnResponse listener. A
 * non-null body is wrapped in a UniverSelObjct together with the method string given at
 * construction. A missing body or a transport failure becomes an error text.
 */
package Interfaces

import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.downloads.model.DownloadListData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadListCallback(
    private var activity: OnResponse<UniverSelObjct>, method: String
) : Callback<DownloadListData> {
    private var mathod = ""


    init {
        mathod = method
    }

    override fun onResponse(call: Call<DownloadListData>, response: Response<DownloadListData>) {
        // Retrofit leaves body() null for non-2xx codes, so this branch reports the server's error
        // body text instead.
        if (response.body() == null) {
            activity.onError(response.errorBody()?.string().toString())
        } else {
            activity.onSucess(
                UniverSelObjct(
                    response.body()!!, mathod, "true",""
                )
            )
        }
    }

    override fun onFailure(call: Call<DownloadListData>, t: Throwable) {
        activity.onError(t.message.toString())
    }
}
