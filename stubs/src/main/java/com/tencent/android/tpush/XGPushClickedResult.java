// Stand-in for the XG (TPNS) push SDK's "notification clicked" result (clicks open the app's launcher
// in this stand-in and are not reported back).
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
