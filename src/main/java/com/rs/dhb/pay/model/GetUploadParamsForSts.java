/*
 * Response wrapper whose data field carries the upload parameters.
 */
package com.rs.dhb.pay.model;

/**
 * 上传凭证接口的应答
 */
public class GetUploadParamsForSts {
    public GetUploadParamsForStsData data;
}
