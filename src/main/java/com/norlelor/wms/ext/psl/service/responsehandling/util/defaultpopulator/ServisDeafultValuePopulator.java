/*
 * Replaces each blank string field among eight servis properties with its configured SERVIS_*
 * default, in place, and returns the same object. A null input returns null.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator;

import com.norlelor.wms.ext.psl.service.responsehandling.config.DefaultValueConfig;
import com.lannezo.util.StringUtil;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;

public class ServisDeafultValuePopulator implements DefaultValuesPopulator<ServisBeanData> {

    @Override
    public ServisBeanData populateDefaultValues(ServisBeanData servis) throws Exception {
        if(servis == null) {
            return null;
        }
        // Each check stands alone, so a field that already has a value is never overwritten, and
        // the checks can run in any order.
        if(StringUtil.isBlank(servis.getSStreet())) {
            servis.setSStreet(DefaultValueConfig.SERVIS_STREET.getValue());
        }
        // The number of cables is kept and defaulted as text; nothing here parses it.
        if(StringUtil.isBlank(servis.getSNoOfCables())) {
            servis.setSNoOfCables(DefaultValueConfig.SERVIS_NUMBER_OF_CABLES.getValue());
        }
        if(StringUtil.isBlank(servis.getSCableType())) {
            servis.setSCableType(DefaultValueConfig.SERVIS_CABLE_TYPE.getValue());
        }
        if(StringUtil.isBlank(servis.getSServisType())) {
            servis.setSServisType(DefaultValueConfig.SERVIS_TYPE.getValue());
        }
        if(StringUtil.isBlank(servis.getSCableArea())) {
            servis.setSCableArea(DefaultValueConfig.SERVIS_CABLE_AREA.getValue());
        }
        if(StringUtil.isBlank(servis.getSCableFuse())) {
            servis.setSCableFuse(DefaultValueConfig.SERVIS_CABLE_FUSE.getValue());
        }
        if(StringUtil.isBlank(servis.getSFuse())) {
            servis.setSFuse(DefaultValueConfig.SERVIS_FUSE.getValue());
        }
        if(StringUtil.isBlank(servis.getSSystem())) {
            servis.setSSystem(DefaultValueConfig.SERVIS_SYSTEM.getValue());
        }
        return servis;
    }
}
