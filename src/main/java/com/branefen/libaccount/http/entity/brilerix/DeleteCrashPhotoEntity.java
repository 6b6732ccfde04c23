package com.branefen.libaccount.http.entity.brilerix;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of a photo removal. Only the common fields are read.
 */
public class DeleteCrashPhotoEntity extends CommonEntity {
}
