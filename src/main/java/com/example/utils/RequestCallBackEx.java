/*
 * Turns a string HTTP response into a typed result: the body is parsed as JSON into the class
 * given at construction and passed to the typed onSuccess.
 */
package com.example.utils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class RequestCallBackEx<T> extends
		RequestCallBack<String> {

	private Class<T> mCls;

	public RequestCallBackEx(Class<T> cls) {
		mCls = cls;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		try {
			String json = responseInfo.result;

			T entity = JSON.parseObject(json, mCls);
			onSuccess(entity);
		} catch (Exception e) {
			// Both parse errors and exceptions thrown by the typed handler are routed to
			// onFailure.
			onFailure(new HttpException(e.toString()), e.toString());
		}

	}

	public abstract void onSuccess(T result);
}
