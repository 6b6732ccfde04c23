package com.branefen.libaccount.http.entity.setting;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * @descrip 修改密码完成实体
 */
public class ModifyPasswordEntity extends CommonEntity {
}
