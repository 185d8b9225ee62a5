/*
 * Data holder for temporary storage credentials together with the bucket, endpoint, key prefix and
 * file domain returned for an upload.
 */
package com.rs.dhb.pay.model;

/**
 * 对象存储的临时凭证及上传位置
 */
public class GetUploadParamsForStsData {
    public Credentials credentials;
    public String bucket;
    public String endPoint;
    /** 对象键的前缀 */
    public String dir;
    /** 访问上传后文件的域名 */
    public String domainName;

    /**
     * PluginHelper.toMillis can turn expiration into epoch milliseconds, returning 0 when the text
     * does not parse.
     */
    public static class Credentials {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        /** UTC 过期时间，如 2026-12-18T12:00:00Z */
        public String expiration;
    }
}
