/*
 * Converts the meters of a delivery site into CompositeMeter beans and back. In convert, each
 * meter becomes one CompositeMeter whose meter bean takes capacity, constant and function id from
 * the meter's first register, and each register becomes a CompositeCounter stored in the meter's
 * counter map under its counter number. convertBack reverses this, creating one ElectricityMeter
 * per CompositeMeter and one Register per counter map entry, with each register receiving the
 * meter-level capacity. Both directions return null when there is nothing to convert: no meters on
 * the site, or a null or empty list.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;

public class DeliverySiteToCompositeMeterConverter extends ConverterBase<ServiceDeliveryPoint<ElectricityMeter>, List<CompositeMeter>> {

    public List<CompositeMeter> convert(ServiceDeliveryPoint<ElectricityMeter> deliverySite) throws ApplicationException {
        List<CompositeMeter> compositeMeters = new ArrayList<CompositeMeter>();

        // A site with no meters gives null rather than an empty list, so callers must check for
        // null.
        if (deliverySite.getMeters().size() > 0) {
            for (Meter meter : deliverySite.getMeters()) {
                CompositeMeter compositeMeter = new CompositeMeter();
                InstMeterBeanData instMeterBeanData = compositeMeter.getInstMeterBeanData();
                instMeterBeanData.setImInstallationId(deliverySite.getDeliverySiteId());
                instMeterBeanData.setImMeterNo(meter.getMeterNo());

                MeterBeanData meterBeanData = compositeMeter.getMeterBeanData();
                meterBeanData.setMMeterNo(meter.getMeterNo());

                if (meter.getRegisters().size() > 0) {
                    // Only the first register sets the meter-level capacity, decimals and
                    // constant; later registers with other values do not affect the meter bean.
                    // For example a capacity of 6 is stored as "6".
                    meterBeanData.setMCapacity(String.valueOf(meter.getRegisters().get(0).getCapacity()));
                    meterBeanData.setMCapacityDecimal(String.valueOf(meter.getRegisters().get(0).getCapacityDecimal()));
                    if (meter.getRegisters().get(0).getConstant() != null) {
                        meterBeanData.setMMeterConstant(meter.getRegisters().get(0).getConstant().toString());
                    }
                    // The function id is set here so each counter below can copy it from the meter
                    // bean.
                    meterBeanData.setMFunctionId(meter.getMeterFunctionId());

                    for (Register counter : meter.getRegisters()) {
                        String counterNo = null;
                        // A register without a counter number leaves counterNo null, and that null
                        // is then used as the counter map key and as the counter number in both
                        // counter beans.
                        if (counter.getCounterNumber() != null) {
                            counterNo = counter.getCounterNumber().toString();
                        }
                        CompositeCounter compositeCounter = new CompositeCounter();
                        CountersBeanData countersBeanData = compositeCounter.getCountersBean();
                        countersBeanData.setCouCounterCode(counter.getCounterTypeCode());
                        countersBeanData.setCouMeasureUnit(counter.getMeteringUnit());

                        FunctionCounterBeanData functionCounterBean = compositeCounter.getFunctionCounterBean();
                        functionCounterBean.setFcCounterNo(counterNo);
                        functionCounterBean.setFcFunctionId(meterBeanData.getMFunctionId());
                        functionCounterBean.setFcMeasurandUnit(counter.getMeteringUnit());
                        functionCounterBean.setFcCounterNoDesc(counter.getCounterTypeCode());

                        InstMeasurandBeanData instMeasurandBeanData = compositeCounter.getInstMeasurandBean();
                        instMeasurandBeanData.setImdInstallationId(deliverySite.getDeliverySiteId());
                        instMeasurandBeanData.setImdMeterNo(meter.getMeterNo());
                        instMeasurandBeanData.setImdCounterNo(counterNo);
                        instMeasurandBeanData.setImdFunctionId(meterBeanData.getMFunctionId());

                        // NotValidDateException is wrapped so callers only see the declared
                        // ApplicationException.
                        try {
                            instMeasurandBeanData.setImdStartDate(XDINUtil.formatDate(counter.getStartDate()));
                        } catch (NotValidDateException e) {
                            throw new ApplicationException(e);
                        }

                        EquipMeasurandVO measurandVO = compositeCounter.getMeasurandBean();
                        // Only a register with a constant sets the measurand constant, its unit
                        // and the debit constant; otherwise all three stay as the new beans had
                        // them.
                        if (counter.getConstant() != null) {
                            measurandVO.setConstant(String.valueOf(counter.getConstant()));
                            measurandVO.setUnitIdInternal(counter.getMeteringUnit());

                            instMeasurandBeanData.setImdDebitConstant(String.valueOf(counter.getConstant()));
                        }
                        // The map is keyed by counter number, so a later register with the same
                        // number replaces the earlier one.
                        compositeMeter.getCounterMap().put(counterNo, compositeCounter);
                    }
                }
                compositeMeters.add(compositeMeter);
            }
        } else {
            return null;
        }
        return compositeMeters;
    }

    /**
     * Rebuilds an ElectricityServiceDeliveryPoint holding one meter per CompositeMeter; the
     * returned object carries only meter data and the installation id.
     */
    public ServiceDeliveryPoint convertBack(List<CompositeMeter> sourceList) throws ApplicationException {
        ServiceDeliveryPoint deliverySite = new ElectricityServiceDeliveryPoint();

        if ((sourceList != null) && (!sourceList.isEmpty())) {
            for (CompositeMeter source : sourceList) {
                // One meter per composite meter
                ElectricityMeter meter = new ElectricityMeter();
                InstMeterBeanData instMeterBeanData = source.getInstMeterBeanData();
                // The site id is overwritten for each composite meter, so the site ends with the
                // id of the last one in the list.
                deliverySite.setDeliverySiteId(instMeterBeanData.getImInstallationId());
                meter.setMeterNo(instMeterBeanData.getImMeterNo());

                MeterBeanData meterBeanData = source.getMeterBeanData();
                meter.setMeterFunctionId(meterBeanData.getMFunctionId());

                HashMap<String, CompositeCounter> counterMap = source.getCounterMap();
                Set<String> counterSet = counterMap.keySet();
                // Registers are added in the key set order of the HashMap, which need not match
                // the order the counters were put in.
                for (String counterNo : counterSet) {
                    Register counter = new Register();
                    // Every register gets the same capacity from the meter bean, reversing
                    // convert, which read it from the first register only.
                    if (!StringUtil.isBlank(meterBeanData.getMCapacity())) {
                        counter.setCapacity(Integer.valueOf(meterBeanData.getMCapacity()));
                    }
                    if (!StringUtil.isBlank(meterBeanData.getMCapacityDecimal())) {
                        counter.setCapacityDecimal(Integer.valueOf(meterBeanData.getMCapacityDecimal()));
                    }
                    CompositeCounter compositeCounter = counterMap.get(counterNo);

                    CountersBeanData countersBeanData = compositeCounter.getCountersBean();
                    InstMeasurandBeanData instMeasurandBeanData = compositeCounter.getInstMeasurandBean();

                    counter.setCounterTypeCode(countersBeanData.getCouCounterCode());

                    EquipMeasurandVO measurandVO = compositeCounter.getMeasurandBean();

                    if ((measurandVO != null) && !StringUtil.isBlank(measurandVO.getConstant())) {
                        // The constant string must be a plain integer, for example "100" becomes
                        // 100; a non-numeric value makes Integer.valueOf throw
                        // NumberFormatException.
                        counter.setConstant(Integer.valueOf(measurandVO.getConstant()));
                    }

                    if (!StringUtil.isBlank(instMeasurandBeanData.getImdStartDate())) {
                        counter.setStartDate(XDINUtil.formatStringToDate(instMeasurandBeanData.getImdStartDate()));
                    }

                    if (!StringUtil.isBlank(instMeasurandBeanData.getImdCounterNo())) {
                        // The counter number is read from the inst measurand bean, not from the
                        // map key; a blank value leaves it unset.
                        counter.setCounterNumber(Integer.valueOf(instMeasurandBeanData.getImdCounterNo()));
                    }

                    meter.addRegister(counter);
                }

                deliverySite.addMeter(meter);
            }
        } else {
            return null;
        }

        return deliverySite;
    }
}
