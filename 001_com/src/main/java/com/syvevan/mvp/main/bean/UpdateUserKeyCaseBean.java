package com.syvevan.mvp.main.bean;

//更新用户钥匙源
public class UpdateUserKeyCaseBean {
}
