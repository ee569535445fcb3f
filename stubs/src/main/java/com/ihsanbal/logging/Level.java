// Stand-in for the LoggingInterceptor library's Level (com.ihsanbal.logging): how much of each call is logged.
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
