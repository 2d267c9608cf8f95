/*
 * Local contract that connects meter equipment for an InstallationChangeCase and reads the
 * equipment of an installation or a meter as of a date and a year.
 */
package com.norlelor.wms.core.service.additional;

import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

@Local
public interface InstallationEquipmentService {

    public void connectMeterEquipment(InstallationChangeCase installationChangeCase) throws ApplicationException;

    /**
     * Date and year are separate String parameters, whose formats are agreed with the
     * implementation rather than checked by the compiler.
     */
    public CompositeEquipmentVO getInstallationEquipment(String roId, String date, String year) throws ApplicationException;

    /**
     * Same date and year pair, returning a CompositeMeter for one id instead of the
     * installation-wide composite.
     */
    public CompositeMeter getEquipmentForMeter(String id, String date, String year) throws ApplicationException;

}
