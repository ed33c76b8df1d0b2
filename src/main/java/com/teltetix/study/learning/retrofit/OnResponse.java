/*
 * Callback pair: onSucess receives parsed data, onError receives a message.
 */
package com.teltetix.study.learning.retrofit;

public interface OnResponse<T> {
    public void onSucess(T response);

    public void onError(String s);
}
