package com.nortenia.android.model;

/**
 * The latest app version. versionCode and forceUpdate are strings ("true" forces the update).
 */
public class VersionModel extends BaseBean<VersionModel.Result> {

    public class Result {
        private String versionCode;
        private String packagePath;
        private String forceUpdate;
        private String description;

        public String getVersionCode() {
            return versionCode;
        }

        public String getPackagePath() {
            return packagePath;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getDescription() {
            return description;
        }
    }
}
