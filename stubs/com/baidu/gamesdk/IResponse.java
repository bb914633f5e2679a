package com.baidu.gamesdk;

/** Stand-in for Baidu's game SDK: the answer to a call. */
public interface IResponse<T> {
	void onResponse(int resultCode, String resultDesc, T extraData);
}
