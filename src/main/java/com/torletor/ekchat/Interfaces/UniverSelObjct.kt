package com.torletor.ekchat.Interfaces

/**
 * Holds a response with its method name, status and message.
 */
class UniverSelObjct(var response: Any, var methodname: String, var status: String, var msg: String) {

}
