package com.branefen.libaccount.http.entity.setting;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * @descrip 验证密码错误实体
 */
public class ConfirmPasswordEntity extends CommonEntity {
}
