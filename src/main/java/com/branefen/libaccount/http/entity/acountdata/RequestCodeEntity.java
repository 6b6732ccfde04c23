package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * 请求之后只返回校验码 有反回code无result
 */
public class RequestCodeEntity extends CommonEntity {
}
