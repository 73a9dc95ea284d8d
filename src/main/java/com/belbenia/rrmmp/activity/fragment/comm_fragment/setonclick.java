/*
 * Callback type with one no-argument method, onItemClick, for implementers.
 */
package com.belbenia.rrmmp.activity.fragment.comm_fragment;

public interface setonclick {
    //给实现该接口的类  定义一个方法
    public void onItemClick();
}
