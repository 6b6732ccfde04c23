package com.branefen.libaccount.http.entity.brilerix;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Subclass of CommonEntity with an empty body, so it adds nothing to the inherited members.
 */
public class BrileRixUpdateSwitchSetEntity extends CommonEntity {
}
