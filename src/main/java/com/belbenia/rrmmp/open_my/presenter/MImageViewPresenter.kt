/*
 * Uploads an image file as a multipart form. getModel turns a file path into a form part and posts
 * it with the token through imageView3; the reply comes back as a bare JsonObject rather than a
 * Result wrapper.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.BaiduPresenter
import com.google.gson.JsonObject

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MImageViewPresenter(dataCall: DataCall<JsonObject>):BaiduPresenter<IAppRequest,JsonObject>(dataCall){

    override fun getModel(args: List<Any?>): Observable<JsonObject> {
        val type = MediaType.parse("multipart/form-data; charset=utf-8")
        // args[0] is a file path; OkHttp reads the file only when the body is written, so a
        // missing or unreadable file fails at send time, not here.
        val file = File(args[0] as String)
        val fileBody = RequestBody.create(type, file)
        val part = MultipartBody.Part.createFormData("image", file.name, fileBody)
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("inputName", file.name, RequestBody.create(MediaType.parse("image/*"), file)).build()
        return iRequest.imageView3(token, multipartBody)
    }
}
