/*
 * Looks up the Service instance through ServiceLocator on each construction.
 */
package app.service;

import app.locator.Service;
import app.locator.ServiceLocator;

public class ServiceHolder {
    public ServiceHolder() {
        Service service = ServiceLocator.get(Service.class);
    }
}
