package com.smaato.sdk.core.log;

/** Stand-in for the Smaato SDK's log levels. */
public enum LogLevel {
    INFO
}
