package com.kp.combine.sdk.callback;

import tornetec.BaseModel;

/**
 * //网络请求回调
 */

public abstract class KPHttpResultCallback {
    //请求返回
    public void result(BaseModel baseModel){

    }

    //请求返回
    public <T> void  result(T result){

    }




}
