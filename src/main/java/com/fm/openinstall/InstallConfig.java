/*
 * Holds the immutable set of install options the SDK is configured with, built only through the
 * nested Builder. Builder starts every String option at the NULL_VALUE placeholder and every flag
 * at false. Its setters overwrite single fields and return the same Builder for chaining, and
 * build copies the current fields into a new InstallConfig. createDefault simply builds an
 * untouched Builder, so all of its Strings read as NULL_VALUE, and isNotNullValue lets readers
 * tell a never-set String option from one the caller supplied.
 */
package com.fm.openinstall;

import androidx.annotation.Nullable;

/**
 * 安装配置参数
 */
public final class InstallConfig {
    //null类型的默认值
    public static final String NULL_VALUE = "__NULL__";

    private boolean debugMode;
    private String channel;
    private String data;
    private boolean clipboardEnabled;
    private String path;
    private boolean permissionRequested;
    private String scheme;
    private String appKey;
    private String alias;
    private boolean skipCache;
    private boolean strictMode;


    private InstallConfig() {
    }

    /**
     * 实例化 InstallConfig
     *
     * @param builder Builder
     */
    private InstallConfig(Builder builder) {
        // Each field is copied at build time, so later changes to the same Builder do not affect
        // an InstallConfig already built from it.
        debugMode = builder.debugMode;
        channel = builder.channel;
        data = builder.data;
        clipboardEnabled = builder.clipboardEnabled;
        path = builder.path;
        permissionRequested = builder.permissionRequested;
        scheme = builder.scheme;
        appKey = builder.appKey;
        alias = builder.alias;
        skipCache = builder.skipCache;
        strictMode = builder.strictMode;
    }

    /**
     * 创建默认配置
     *
     * @return 默认配置
     */
    public static InstallConfig createDefault() {
        return new Builder().build();
    }

    /**
     * 判断是否不是空值占位符
     *
     * @param value 匹配值
     * @return true 不是空值占位符, 反之则是
     */
    public static boolean isNotNullValue(String value) {
        // Compares with equals against the sentinel, so null also counts as not the placeholder
        // and returns true; callers needing a real value must check for null separately.
        return !NULL_VALUE.equals(value);
    }

    public boolean isClipboardEnabled() {
        return clipboardEnabled;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns NULL_VALUE when setData was never called, and returns null only when null was passed
     * to it.
     */
    @Nullable
    public String getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

    @Nullable
    public String getChannel() {
        return channel;
    }

    public String getScheme() {
        return scheme;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * 调试模式
     *
     * @return true, 开启
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isSkipCache() {
        return skipCache;
    }

    public boolean isPermissionRequested() {
        return permissionRequested;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public static class Builder {

        /**
         * These are the values createDefault and any unset option fall back to: flags off, and
         * Strings at the NULL_VALUE sentinel rather than null.
         */
        private boolean debugMode = false;
        private String channel = NULL_VALUE;
        private String data = NULL_VALUE;
        private boolean clipboardEnabled = false;
        private String path = NULL_VALUE;
        private boolean permissionRequested = false;
        private String scheme = NULL_VALUE;
        private String appKey = NULL_VALUE;
        private String alias = NULL_VALUE;
        private boolean skipCache = false;
        private boolean strictMode = false;

        /**
         * 设置调试模式
         *
         * @param isDebugMode 调试模式
         * @return Builder
         */
        public Builder setDebugMode(boolean isDebugMode) {
            this.debugMode = isDebugMode;
            return this;
        }

        /**
         * 设置安装渠道
         *
         * @param channel 渠道标识
         * @return Builder
         */
        public Builder setChannel(@Nullable String channel) {
            // Stores the argument as given; passing null replaces the NULL_VALUE default with a
            // real null, which isNotNullValue treats as a set value.
            this.channel = channel;
            return this;
        }

        /**
         * 设置参数
         *
         * @param data 动态参数
         * @return Builder
         */
        public Builder setData(@Nullable String data) {
            this.data = data;
            return this;
        }

        /**
         * 设置Uri path
         *
         * @param path 动态路径
         * @return Builder
         */
        public Builder setPath(@Nullable String path) {
            this.path = path;
            return this;
        }

        /**
         * 启用剪贴板检测
         *
         * @return Builder
         */
        public Builder enableClipboard() {
            // This and the other enable methods only set their flag to true and none of them can
            // reset it, unlike setDebugMode, which takes a boolean.
            this.clipboardEnabled = true;
            return this;
        }

        /**
         * 设置自定义scheme
         *
         * @param scheme 自定义scheme
         * @return Builder
         */
        public Builder setScheme(@Nullable String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder enablePermissionRequest() {
            this.permissionRequested = true;
            return this;
        }

        public Builder setAlias(@Nullable String alias) {
            this.alias = alias;
            return this;
        }

        public Builder setAppKey(@Nullable String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder enableSkipCache() {
            this.skipCache = true;
            return this;
        }

        public Builder enableStrictMode() {
            this.strictMode = true;
            return this;
        }

        /**
         * Builder mode
         *
         * @return InstallConfig
         */
        public InstallConfig build() {
            // Each call yields a new, independent InstallConfig, so one Builder can produce
            // several configs if it is changed between builds.
            return new InstallConfig(this);
        }
    }
}
