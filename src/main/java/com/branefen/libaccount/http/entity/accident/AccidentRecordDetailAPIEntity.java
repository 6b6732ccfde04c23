/*
 * Response entity that extends CommonEntity with one nested AccidentRecordDetail, held in
 * rescueEventDTO and exposed through plain accessors.
 */
package com.branefen.libaccount.http.entity.accident;

import com.branefen.libaccount.http.entity.CommonEntity;

public class AccidentRecordDetailAPIEntity extends CommonEntity {

    public AccidentRecordDetail rescueEventDTO;

    public AccidentRecordDetail getRescueEventDTO() {
        return rescueEventDTO;
    }

    public void setRescueEventDTO(AccidentRecordDetail rescueEventDTO) {
        this.rescueEventDTO = rescueEventDTO;
    }
}
