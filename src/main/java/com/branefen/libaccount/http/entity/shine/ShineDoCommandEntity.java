package com.branefen.libaccount.http.entity.shine;

import com.branefen.libaccount.http.entity.CommonEntity;

//shine上拍
public class ShineDoCommandEntity extends CommonEntity{
}
