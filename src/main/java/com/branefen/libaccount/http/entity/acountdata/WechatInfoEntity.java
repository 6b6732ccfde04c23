package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of the WeChat access token request. Only the common fields are read.
 */
public class WechatInfoEntity extends CommonEntity {
}
