package com.branefen.didicarbaby.entity;

/**
 * 请求之后只返回校验码 有反回code无result
 */
public class RequestCodeEntity extends EntityObject {
}
