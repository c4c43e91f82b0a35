// Stand-in for com.github.ihsanbal:LoggingInterceptor's Level (served by JitPack only, not the
// registry): how much of each call LoggingInterceptor writes.
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
