/*
 * Wraps a response with method name, status and message; JvmName-renamed getters avoid clashing
 * with getResponse/getMethodname.
 */
package com.torletor.ekchat.Interfaces

class UniverSelObjct(@get:JvmName("response") var response: Any, @get:JvmName("methodname") var methodname: String, var status: String, var msg: String) {
    fun getResponse() = response
    fun getMethodname() = methodname

}
