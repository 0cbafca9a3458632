package com.smaato.sdk.core;

import com.smaato.sdk.core.log.LogLevel;

/** Stand-in for the Smaato SDK's configuration: a log level and whether only HTTPS is used. */
public class Config {
    final LogLevel m_logLevel;
    final boolean m_httpsOnly;

    private Config(LogLevel logLevel, boolean httpsOnly) {
        m_logLevel = logLevel;
        m_httpsOnly = httpsOnly;
    }

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    public static class ConfigBuilder {
        private LogLevel m_logLevel = LogLevel.INFO;
        private boolean m_httpsOnly = true;

        public ConfigBuilder setLogLevel(LogLevel logLevel) {
            m_logLevel = logLevel;
            return this;
        }

        public ConfigBuilder setHttpsOnly(boolean httpsOnly) {
            m_httpsOnly = httpsOnly;
            return this;
        }

        public Config build() {
            return new Config(m_logLevel, m_httpsOnly);
        }
    }
}
