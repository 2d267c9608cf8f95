/*
 * Adapts meter storage requests onto locally located services and converts between meter bean data
 * and the composite value objects that callers use. Lookups go first to the meter storage service.
 * When that finds nothing, they fall back to the installation meter service, whose composite meter
 * is converted back into a composite meter value object. Meter history is built one entry per
 * installed meter, from the installation's address and the dates of one counter. Each method
 * locates its service again on every call, so the converter is the only state the instance keeps.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.core.model.converter.meter.CompositeMeterVOToCompositeMeterConverter;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.integration.MeterStorageServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

public class MeterStorageServiceExternal implements MeterStorageService {

    /**
     * Created once per instance and used only in the two fallback paths, where convertBack turns
     * the installation service's composite meter into a composite meter value object.
     */
    private CompositeMeterVOToCompositeMeterConverter toCompositeMeterConverter =
            new CompositeMeterVOToCompositeMeterConverter();

    /**
     * Only the meter number in the argument's bean data is read. A non-null result from meter
     * storage is returned as it is, and a null result triggers the installation meter fallback.
     */
    @Override
    public CompositeMeterVO getMeter(CompositeMeterVO composite) throws ApplicationException {
        MeterStorageServiceInterface meterStorageServiceInterface = ServiceLocator
                .getLocalService(MeterStorageServiceInterface.class);
        CompositeMeterVO cmvo = meterStorageServiceInterface.findMeterAsCompositeMeterVO(composite.getMeterBeanData()
                .getMMeterNo());
        if (cmvo == null) { // fall back to the installation meter
            // The installation meter service comes from the service container rather than from the
            // locator, and its meter for the same number is converted before it is returned.
            InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);
            return toCompositeMeterConverter.convertBack(instMeterService.getInstMeterByMeterNo(composite
                    .getMeterBeanData().getMMeterNo()));
        } else {
            return cmvo;
        }

    }

    /**
     * There are three outcomes. A non-empty list gives one value object per bean, carrying only
     * the bean data, so two beans found give a vector of two in list order. A null list gives a
     * one-element vector from the fallback, and an empty list gives null.
     */
    @Override
    public Vector<CompositeMeterVO> searchMeter(MeterBeanData criteria) throws ApplicationException {
        MeterStorageServiceInterface meterStorageServiceInterface = ServiceLocator
                .getLocalService(MeterStorageServiceInterface.class);
        List<MeterBeanData> meters = meterStorageServiceInterface.findMeter(criteria);
        // Stays null unless a branch below assigns it, and that null is what the empty-list case
        // returns.
        Vector<CompositeMeterVO> meterVOVector = null;
        if (meters != null && meters.isEmpty() == false) {
            meterVOVector = new Vector<CompositeMeterVO>();
            for (MeterBeanData meter : meters) {
                CompositeMeterVO meterVO = new CompositeMeterVO();
                meterVO.setMeterBeanData(meter);
                meterVOVector.add(meterVO);
            }
        } else if (meters == null) { // fall back to the installation meter
            // The fallback reads only the meter number from the criteria, so the other search
            // fields play no part here.
            InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);
            CompositeMeterVO compMeterVO =
                    toCompositeMeterConverter.convertBack(instMeterService.getInstMeterByMeterNo(criteria
                            .getMMeterNo()));
            meterVOVector = new Vector<CompositeMeterVO>();
            meterVOVector.add(compMeterVO);
        }
        return meterVOVector;
    }

    @Override
    public Vector searchMeterManuf(MeterManufBeanData criteria) throws ApplicationException {
        throw new UnsupportedOperationException("MeterStorageServiceExternal.searchMeterManuf() - " + "implement me please!");
    }

    /**
     * Every installed meter recorded under the meter number becomes one history entry, in the
     * order the service returns them, and an empty list yields an empty vector.
     */
    @Override
    public Collection getMeterHistory(MeterBeanData instData) throws ApplicationException {
        InstallationMeterServiceInterface installationMeterServiceInterface = ServiceLocator
                .getLocalService(InstallationMeterServiceInterface.class);
        List<CompositeMeter> meterList =
                installationMeterServiceInterface.getInstMetersByMeterNo(instData.getMMeterNo());
        Vector meterHistory = new Vector();
        for (CompositeMeter meter : meterList) {
            meterHistory.add(populateMeterHistory(meter));
        }
        return meterHistory;
    }

    public Collection getMeterChangesHistory(MeterBeanData data) throws ApplicationException {
        throw new UnsupportedOperationException("MeterStorageServiceExternal.getMeterChangesHistory() - "
                + "implement me please!");
    }

    public CompositeMeterVO getMeterManuf(CompositeMeterVO composite) throws ApplicationException {
        throw new UnsupportedOperationException("MeterStorageServiceExternal.getMeterManuf() - "
                + "implement me please!");
    }

    public void deleteMeter(CompositeMeterVO composite) throws ApplicationException {
        throw new UnsupportedOperationException("MeterStorageServiceExternal.deleteMeter() - "
                + "implement me please!");
    }

    public CompositeMeterVO createMultiMeter(CompositeMeterVO composite) throws ApplicationException {
        throw new UnsupportedOperationException("MeterStorageServiceExternal.createMultiMeter() - "
                + "implement me please!");
    }

    /**
     * Only the bean data is passed to updateMeter, and the returned bean is wrapped in a new value
     * object, so nothing else from the given composite reaches the result.
     */
    public CompositeMeterVO updateOrCreateMeter(CompositeMeterVO composite) throws ApplicationException {
        MeterStorageServiceInterface meterStorageServiceInterface = ServiceLocator
                .getLocalService(MeterStorageServiceInterface.class);
        CompositeMeterVO cmvo = new CompositeMeterVO();
        cmvo.setMeterBeanData(meterStorageServiceInterface.updateMeter(composite.getMeterBeanData()));
        return cmvo;
    }

    public Hashtable getFunctionCounters(String functionId) throws ApplicationException {
        throw new UnsupportedOperationException("MeterStorageServiceExternal.getFunctionCounters() - "
                + "implement me please!");
    }

    public MeterManufCodeBeanData getMeterManufCode(MeterManufCodeBeanData data) throws ApplicationException {
        throw new UnsupportedOperationException("MeterStorageServiceExternal.getMeterManufCode() - implement"
                + " me please!");
    }

    /**
     * Delegates straight to the meter storage service's overload that takes a Meter.
     */
    public Meter findMeter(Meter meter) throws ApplicationException {
        MeterStorageServiceInterface meterStorageServiceInterface = ServiceLocator
                .getLocalService(MeterStorageServiceInterface.class);
        return meterStorageServiceInterface.findMeter(meter);
    }

    /**
     * The address fields and network come from the installation looked up by the installed meter's
     * installation id. The validity period comes from the measurand of one counter.
     */
    private CompositeHistoryVO populateMeterHistory(CompositeMeter meter) throws ApplicationException {
        CompositeHistoryVO compVO = new CompositeHistoryVO();

        InstallationBeanData instData =
                getInstallationService().getInstallation(meter.getInstMeterBeanData().getImInstallationId(), "");
        compVO.setIStreet(instData.getIStreet());
        compVO.setIStreetNo(instData.getIStreetNo());
        compVO.setILetter(instData.getILetter());
        compVO.setPostCode(instData.getIPostCode());
        compVO.setPostAddress(instData.getIPostAddress());
        // The installation id is copied from the installed meter, not from the fetched
        // installation.
        compVO.setIInstallationId(meter.getInstMeterBeanData().getImInstallationId());
        compVO.setINetwork(instData.getINetwork());

        // Only the counter stored under key "1" supplies the start and end dates, and the meter's
        // other counters are not read.
        CompositeCounter counter = meter.getCounterMap().get("1");
        compVO.setStartDate(counter.getInstMeasurandBean().getImdStartDate());
        compVO.setEndDate(counter.getInstMeasurandBean().getImdEndDate());
        return compVO;
    }

    /**
     * Resolves the local home by its environment name and creates a new session on every call, so
     * each history entry gets its own session. Any failure during lookup or create is rethrown
     * wrapped in a ClientException.
     */
    protected InstallationServiceLocal getInstallationService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationServiceHomeLocal instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                    InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
            return instHome.create();
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }
}
