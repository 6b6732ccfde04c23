package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

public class RemoteDeviceSettingEntity extends CommonEntity {
    /**
     * Wraps the settings object; null when the response has no data.
     */
    public RemoteDeviceSettingsEntity data;

    public RemoteDeviceSettingsEntity getData() {
        return data;
    }

    public void setData(RemoteDeviceSettingsEntity data) {
        this.data = data;
    }
}
