/*
 * Local client view of a customer key loan entity, with the same getters, setters and whole-record
 * getData and setData as the remote interface, but without RemoteException. Calls are ordinary
 * calls inside the container's JVM instead of RMI. There is no per-call network cost, so setting
 * fields one at a time costs far less than through the remote view.
 */
package se.melritix.kss.ejb.entity.nora.customerkeyloan.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;

/**
 * CustomerKeyLoan entitybean local interface.
 * Contains get and set methods for attributes.
 */
public interface CustomerKeyLoanLocal extends EJBLocalObject {
    public String getCklAsgId();

    public String getCklBorId();

    public String getCklCkbId();

    public String getCklCkeId();

    public String getCklStartDate();

    public String getCklEndDate();

    public String getCklPlannedEndDate();

    public String getCklComment();

    public String getCklChanged();

    public String getCklChangedUserId();

    public String getCklCreated();

    public String getCklCreatedUserId();

    public String getCklBorrowerName();

    public CustomerKeyLoanBeanData getData();

    /**
     * Replaces the attributes from one holder in a single call; together with getData it lets a
     * caller read a whole record, change it and write it back.
     */
    public void setData(CustomerKeyLoanBeanData dataHolder);

    public void setCklAsgId(String cklAsgId);

    public void setCklBorId(String cklBorId);

    public void setCklCkbId(String cklCkbId);

    public void setCklCkeId(String cklCkeId);

    public void setCklStartDate(String cklStartDate);

    public void setCklEndDate(String cklEndDate);

    public void setCklPlannedEndDate(String cklPlannedEndDate);

    public void setCklComment(String cklComment);

    public void setCklChanged(String cklChanged);

    public void setCklChangedUserId(String cklChangedUserId);

    public void setCklCreated(String cklCreated);

    public void setCklCreatedUserId(String cklCreatedUserId);

    public void setCklBorrowerName(String cklBorrowerName);

}
