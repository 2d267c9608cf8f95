/*
 * Stores miscellaneous parameters per installation, each identified by its database id or by the
 * pair of installation id and parameter type. Saving updates by id when that id exists in storage,
 * otherwise falls back to the pair and creates a row only when nothing matches. Deleting resolves
 * a missing id through the same pair lookup. The read methods build criteria objects from the
 * given keys and let the DAO match stored parameters against them.
 */
package com.norlelor.wms.core.service.internal.additional.installation.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.installation.InstallationMiscParameter;
import com.norlelor.wms.core.model.installation.InstallationMiscParameter.ParameterType;
import com.norlelor.wms.core.service.internal.additional.installation.InstallationMiscParameterService;
import com.norlelor.wms.core.service.internal.dao.additional.installation.InstallationMiscParameterDAO;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.service.responsehandling.fortum.CreateDeliverySiteResponseHandler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import se.melritix.kss.logging.BaseLogHandler;

@Stateless(name = "ejb3/InstallationMiscParameterService")
public class InstallationMiscParameterServiceImpl implements
        InstallationMiscParameterService {

    @EJB
    private InstallationMiscParameterDAO dao;

    /**
     * Tries three routes in order: by id, then by installation id and type, then create. For
     * example, a parameter with id 7 that is found gets only its value copied onto the stored row;
     * one with id 7 that is not found continues to the pair lookup.
     */
    public void updateOrCreate(InstallationMiscParameter parameter) {
        if (parameter.getId() != null) {
            InstallationMiscParameter found =
                    dao.find(parameter.getId());
            if (found != null) {
                found.setValue(parameter.getValue());
                dao.update(found);
                return;
            }
        }
        // From here the installation id and type pair is the only key, so a blank installation id
        // or a null type is rejected before any lookup or create.
        if (StringUtil.isBlank(parameter.getInstallationId()) ||
                parameter.getParameterType() == null) {
            throw new BusinessLogicException("Can't create InstallationMiscParameter object"
                    + " without installation id and parameter type");
        }
        InstallationMiscParameter found = dao.find(parameter);
        if (found != null) {
            // The incoming object takes the stored id, so the update writes all of its fields over
            // the stored row, unlike the id route above, which changes only the value.
            parameter.setId(found.getId());
            dao.update(parameter);
        } else {
            dao.create(parameter);
        }
    }

    public InstallationMiscParameter findParameterByInstallationId(
            String installationId,
            ParameterType parameterType) {
        InstallationMiscParameter criteria = new InstallationMiscParameter();
        criteria.setInstallationId(installationId);
        criteria.setParameterType(parameterType);
        return dao.find(criteria);
    }

    public void deleteParameter(InstallationMiscParameter parameter) {
        // An id-less parameter with a complete key pair is first resolved to the stored one; a
        // parameter with an id, or without both key fields, goes to the DAO as given.
        if (parameter.getId() == null &&
                !StringUtil.isBlank(parameter.getInstallationId()) &&
                parameter.getParameterType() != null) {
            InstallationMiscParameter foundParameter =
                    findParameterByInstallationId(parameter.getInstallationId(),
                            parameter.getParameterType());
            if (foundParameter != null && foundParameter.getId() != null) {
                parameter = foundParameter;
            } else {
                // Nothing matched, so nothing is removed; the case is only logged, under the
                // logger of CreateDeliverySiteResponseHandler.
                BaseLogHandler logger =
                    BaseLogHandler.getInstance(CreateDeliverySiteResponseHandler.class);
                logger.info("No installation misc info was found for deleting "
                        + "- installation id " + parameter.getInstallationId()
                        + " type " + parameter.getParameterType().name());
                return;
            }
        }
        dao.remove(parameter);
    }

    public Map<ParameterType, InstallationMiscParameter> findByInstallationId(String installationId) {
        Map<ParameterType, InstallationMiscParameter> parametersMap =
                new HashMap<ParameterType, InstallationMiscParameter>();
        InstallationMiscParameter criteria = new InstallationMiscParameter();
        criteria.setInstallationId(installationId);
        Collection<InstallationMiscParameter> parametersCollection =
                dao.findCollection(criteria);
        // A null collection from the DAO yields an empty map instead.
        if (parametersCollection == null) {
            return new HashMap<ParameterType, InstallationMiscParameter>();
        }
        for (InstallationMiscParameter parameter: parametersCollection) {
            // Entries are keyed by type, so if several stored parameters share a type, the one
            // iterated last stays in the map.
            parametersMap.put(parameter.getParameterType(), parameter);
        }
        return parametersMap;
    }
}
