/*
 * Validates a ConnectionPoint's fields against cached reference data. A static map shared by all
 * instances holds five BaseCacheValidators keyed by their cache names, plus a list-box validator
 * for the connection point type. The constructor fills the map only while it is empty. validate
 * checks each present field in turn and stops at the first validator that throws, and a null
 * connection point passes.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.lannezo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ServisValidationService implements ValidationService<ConnectionPoint> {

    /**
     * Static, so the validators built by the first instance serve every later one; the raw
     * Validator type lets differently typed validators share one map.
     */
    private static Map<String, Validator> validators = new HashMap<>();

    private static final String SERViS_TYPE = "SERViS_TYPE";

    private void initValidators() {
        validators.put("SERVIS_CABLE_FUSE_TYPE", new BaseCacheValidator("SERVIS_CABLE_FUSE_TYPE"));
        validators.put("SERVIS_CABLE_TYPE_TYPE", new BaseCacheValidator("SERVIS_CABLE_TYPE_TYPE"));
        validators.put("SERVIS_MAIN_FUSE_TYPE", new BaseCacheValidator("SERVIS_MAIN_FUSE_TYPE"));
        validators.put("SERVIS_SYSTEM_TYPE", new BaseCacheValidator("SERVIS_SYSTEM_TYPE"));
        validators.put("SERVIS_NO_OF_CABLES_TYPE", new BaseCacheValidator("SERVIS_NO_OF_CABLES_TYPE"));
        validators.put(SERViS_TYPE, new SimpleListBoxCacheManagerValidator("SERVIS_TYPE_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
    }

    public ServisValidationService() {
        if (validators.isEmpty()) {
            initValidators();
        }
    }

    @Override
    public void validate(ConnectionPoint connectionPoint) throws Exception {
        if (connectionPoint == null)
            return;

        // Number of cables and connection point type are non-string values, checked as their
        // toString text when non-null; the other fields are checked only when non-blank.
        if (connectionPoint.getNoOfCables() != null) {
            validators.get("SERVIS_NO_OF_CABLES_TYPE").validate(connectionPoint.getNoOfCables().toString());
        }
        if (!StringUtil.isBlank(connectionPoint.getCableType())) {
            validators.get("SERVIS_CABLE_TYPE_TYPE").validate(connectionPoint.getCableType());
        }
        if (!StringUtil.isBlank(connectionPoint.getCableFuse())) {
            validators.get("SERVIS_CABLE_FUSE_TYPE").validate(connectionPoint.getCableFuse());
        }
        if (!StringUtil.isBlank(connectionPoint.getFuse())) {
            validators.get("SERVIS_MAIN_FUSE_TYPE").validate(connectionPoint.getFuse());
        }
        if (!StringUtil.isBlank(connectionPoint.getServisSystem())) {
            validators.get("SERVIS_SYSTEM_TYPE").validate(connectionPoint.getServisSystem());
        }
        if (connectionPoint.getConnectionPointType() != null) {
            validators.get(SERViS_TYPE).validate(connectionPoint.getConnectionPointType().toString());
        }
    }
}
