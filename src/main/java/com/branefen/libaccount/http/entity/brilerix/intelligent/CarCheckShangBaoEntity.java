package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * 报告上传实体
 */

public class CarCheckShangBaoEntity extends CommonEntity {
}
