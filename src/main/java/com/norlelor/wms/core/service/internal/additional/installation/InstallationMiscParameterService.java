/*
 * Local EJB contract for miscellaneous parameters of an installation, identified by database id or
 * by the pair of installation id and parameter type, with upsert, lookup, delete and a per-type
 * map of all of an installation's parameters.
 */
package com.norlelor.wms.core.service.internal.additional.installation;

import com.norlelor.wms.core.model.installation.InstallationMiscParameter;

import java.util.Map;

import javax.ejb.Local;

@Local
public interface InstallationMiscParameterService {

    public void updateOrCreate(InstallationMiscParameter parameter);

    public InstallationMiscParameter findParameterByInstallationId(
            String installationId,
            InstallationMiscParameter.ParameterType parameterType);

    public void deleteParameter(InstallationMiscParameter parameter);

    public Map<InstallationMiscParameter.ParameterType, InstallationMiscParameter>
            findByInstallationId(String installationId);

}
