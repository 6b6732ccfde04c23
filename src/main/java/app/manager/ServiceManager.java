/*
 * Keeps a list of service entries behind a lazily created shared instance; the list starts empty
 * and is public, so it is read and changed directly.
 */
package app.manager;

import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ServiceManager {

    public List<ServiceItemEntity> services;

    public static ServiceManager instance;

    public ServiceManager() {
        if (services == null) {
            services = new ArrayList<>();
        }
    }

    /**
     * 获取单例引用
     */
    public static ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public void addService(ServiceItemEntity service) {

    }


}
