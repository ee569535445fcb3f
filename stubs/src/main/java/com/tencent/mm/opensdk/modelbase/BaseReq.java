// Stand-in for the WeChat open SDK's request base: what IWXAPI.sendReq accepts.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
