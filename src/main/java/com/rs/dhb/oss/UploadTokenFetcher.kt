/*
 * Requests temporary upload parameters from the server and delivers them through TokenCallback.
 * fetchUploadParams builds the nested request map and posts it with RSungNet. TokenNetCallback
 * parses the response into GetUploadParamsForSts and passes its data on, or reports an error when
 * the request fails or the data is missing.
 */
package com.rs.dhb.oss

import com.rs.dhb.base.app.AppFlags
import com.rs.dhb.base.app.DhbApplication
import com.rs.dhb.config.C
import com.rs.dhb.pay.model.GetUploadParamsForSts
import com.rs.dhb.pay.model.GetUploadParamsForStsData
import com.rs.dhb.tools.net.RSungNet
import com.rsung.dhbplugin.json.JsonUtil
import com.rsung.dhbplugin.net.NetworkCallback
import java.util.HashMap

object UploadTokenFetcher {

    interface TokenCallback {
        fun onSuccess(data: GetUploadParamsForStsData)
        fun onError(msg: String)
    }

    fun fetchUploadParams(callBack: TokenCallback) {
        val post = HashMap<String, String>()
        // Uses sKey when it is set, and falls back to mSKey when sKey is null or empty.
        if (AppFlags.sKey.isNullOrEmpty()) {
            post["skey"] = AppFlags.mSKey
        } else {
            post["skey"] = AppFlags.sKey
        }
        post["file_type"] = "DhbPublic"
        val params = HashMap<String, Any>()
        params["c"] = "Upload"
        params["a"] = "getUploadParamsForSts"
        params["val"] = post
        RSungNet.doPostWithHandleError(DhbApplication.context, TokenNetCallback(callBack), C.BaseUrl, 2029, params)
    }


    private class TokenNetCallback(private val callBack: TokenCallback) : NetworkCallback {
        override fun networkFailure(requestCode: Int, errorMsg: Any?) {
            callBack.onError("获取token失败")
        }

        /**
         * Only a non-null data field counts as success; a missing field gives the same message as
         * a network failure.
         */
        override fun networkSuccess(requestCode: Int, response: Any?) {
            val uploadToken = JsonUtil.fromJson(response.toString(), GetUploadParamsForSts::class.java) as GetUploadParamsForSts
            val data = uploadToken.data
            if (data != null) {
                callBack.onSuccess(data)
            } else {
                callBack.onError("获取token失败")
            }
        }

    }
}
