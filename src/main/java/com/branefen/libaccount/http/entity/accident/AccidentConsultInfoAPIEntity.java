/*
 * Response entity that adds a single AccidentConsultInfoData payload to the fields inherited from
 * CommonEntity.
 */
package com.branefen.libaccount.http.entity.accident;

import com.branefen.libaccount.http.entity.CommonEntity;

public class AccidentConsultInfoAPIEntity extends CommonEntity {

    public AccidentConsultInfoData data;

    public AccidentConsultInfoData getData() {
        return data;
    }

    public void setData(AccidentConsultInfoData data) {
        this.data = data;
    }
}
