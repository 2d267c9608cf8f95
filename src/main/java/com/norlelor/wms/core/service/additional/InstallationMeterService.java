/*
 * Declares a local EJB contract for finding the meters attached to an installation and returning
 * them as CompositeMeter or MeterBeanData. Lookups go by installation number, meter type and a
 * date string, or by meter number alone. The contract also loads and saves an
 * InternalTemporaryMeter per installation number, returns history records as CompositeHistoryVO,
 * and records a new meter on an ErrandInfo. Every method declares ApplicationException.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.model.additional.internaltemporary.InternalTemporaryMeter;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

@Local
public interface InstallationMeterService {

    /**
     * @return List with CompositeMeter objects
     */
    public List<CompositeMeter> getInstMeters(String installationNo, String meterType, String date) throws ApplicationException;

    /**
     * Takes the same three arguments as getInstMeters, in the same order, but yields one
     * CompositeMeter instead of a list.
     */
    public CompositeMeter getInstMeter(String installationNo, String meterType, String date) throws ApplicationException;

    /**
     * Argument order here is meter type and then installation number, the reverse of getInstMeter;
     * both are String, so swapped arguments still compile.
     */
    public CompositeMeter getLatestInstMeter(String meterType, String installationNo) throws ApplicationException;

    public CompositeMeter getInstMeterByMeterNo(String meterNo) throws ApplicationException;
    
    public boolean isVolumeMeter(String meterType) throws ApplicationException;
    
    public InternalTemporaryMeter loadInternalTemporaryMeter(String installationNo) throws ApplicationException;

    public void saveInternalTemporaryMeter(InternalTemporaryMeter meterSubstitute) throws ApplicationException;


    public Collection<CompositeHistoryVO> getInstMeterHistory(InstMeterBeanData instMeterSearchData) throws ApplicationException;

    public CompositeMeter getMeter(String instMeter, String string) throws ApplicationException;

    public int getNumOfCounters(BaseCaseData data) throws ApplicationException;

    /**
     * The time is passed as a String, like the dates elsewhere in this contract, so its format is
     * set by the implementation and not by this signature.
     */
    public void saveNewMeterOnErrandInfo(ErrandInfo errandInfo, String newMeterNo, String newMeterType, String time, String caseHandlerId) throws ApplicationException;

    /**
     * Uses the same meter type then installation number order as getLatestInstMeter.
     */
    public CompositeMeter getLatestInActiveInstMeter(String meterType, String installationNo) throws ApplicationException;

    public MeterBeanData getLatestInstMeterAsMeterBeanData(String meterType, String installationNo) throws ApplicationException;
    
    public MeterBeanData getLatestInActiveInstMeterAsMeterBeanData(String meterType, String installationNo) throws ApplicationException;

}
