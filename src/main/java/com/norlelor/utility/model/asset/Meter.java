package com.norlelor.utility.model.asset;

import com.norlelor.utility.model.ChangeItemData;
import com.norlelor.utility.model.MeterStatus;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A meter with its registers (counters).
 */
public class Meter extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    private String meterNo;
    private String meterFunctionId;
    private String meterModel;
    private String factoryId;
    private String manufCode;
    private String manufCodeName;
    private MeterStatus status;
    private Date startDate;
    private Date endDate;
    /**
     * The meter holds its delivery point directly; it is set on its own and kept as given.
     */
    private ServiceDeliveryPoint serviceDeliveryPoint;
    private List<Register> registers;

    /**
     * Adds a register to the meter; the list is created on first use.
     */
    public void addRegister(Register register) {
        // The list stays null until the first register is added, so getRegisters can return null
        // and callers must check before iterating.
        if (registers == null) {
            registers = new ArrayList<Register>();
        }
        // There is no duplicate check; adding the same register twice stores it twice.
        registers.add(register);
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getMeterFunctionId() {
        return meterFunctionId;
    }

    public void setMeterFunctionId(String meterFunctionId) {
        this.meterFunctionId = meterFunctionId;
    }

    public String getMeterModel() {
        return meterModel;
    }

    public void setMeterModel(String meterModel) {
        this.meterModel = meterModel;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getManufCode() {
        return manufCode;
    }

    public void setManufCode(String manufCode) {
        this.manufCode = manufCode;
    }

    public String getManufCodeName() {
        return manufCodeName;
    }

    public void setManufCodeName(String manufCodeName) {
        this.manufCodeName = manufCodeName;
    }

    public MeterStatus getStatus() {
        return status;
    }

    public void setStatus(MeterStatus status) {
        this.status = status;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public ServiceDeliveryPoint getServiceDeliveryPoint() {
        return serviceDeliveryPoint;
    }

    public void setServiceDeliveryPoint(ServiceDeliveryPoint serviceDeliveryPoint) {
        this.serviceDeliveryPoint = serviceDeliveryPoint;
    }

    /**
     * Returns the live list, not a copy, or null before any register is added.
     */
    public List<Register> getRegisters() {
        return registers;
    }

    /**
     * The given list is kept, not copied, so later addRegister calls change the caller's list, and
     * an unmodifiable list makes addRegister throw.
     */
    public void setRegisters(List<Register> registers) {
        this.registers = registers;
    }

}
