/*
 * Carries one Result whose key id, key secret and security token match, in that order, the three
 * credential parameters of UploadOssHelper.uploadObject.
 */
package com.nortenia.android.model;

/**
 * Temporary credentials for uploading to object storage.
 */
public class OSSTokenModel extends BaseBean<OSSTokenModel.Result> {

    public class Result {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
