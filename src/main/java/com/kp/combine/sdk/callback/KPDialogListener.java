/*
 * Base listener for dialog events; every method is a no-op, so subclasses override only what they
 * need.
 */
package com.kp.combine.sdk.callback;

/**
 * 弹窗回调
 */
public abstract class KPDialogListener{
    public void msg(int value) {

    }

    public void close() {

    }
    //取消
    public void cancel(){

    }

    //确定
    public void ok() {

    }
    //发送
    public void send(){

    }

}
