/*
 * Serializable transfer object that carries an order, its order keys and borrower data between the
 * order service and its callers. Every field starts non-null, with new bean-data objects, an empty
 * Vector and empty strings, so saveOrder can compare orgNo with "" on a fresh instance.
 */
package se.melritix.kss.ejb.service.nora.order;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;
import se.melritix.kss.ejb.entity.nora.order.OrderBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;

public class OrderVO implements Serializable {
    private BorrowerBeanData borrowerBeanData = new BorrowerBeanData();
    private OrderBeanData orderBeanData = new OrderBeanData();
    private OrderKeyBeanData orderKeyBeanData = new OrderKeyBeanData();
    /**
     * Holds OrderKeyVO elements; saveOrder and loadOrderKeys cast each element to that type.
     */
    private Collection orderKeys = new Vector<>();
    private String arcId = "";
    private String ckeNumber = "";
    private String orgNo = "";
    
    public OrderVO() {}
    
    /**
     * Copies the order and order key bean data through their copy constructors but shares the
     * orderKeys collection with the source. Borrower data, arcId, ckeNumber and orgNo keep their
     * defaults instead of being copied.
     */
    public OrderVO(OrderVO data) {
        orderBeanData = new OrderBeanData(data.getOrderBeanData());
        orderKeyBeanData = new OrderKeyBeanData(data.getOrderKeyBeanData());
        orderKeys = data.getOrderKeys();
        }
    
    public OrderBeanData getOrderBeanData() {
        return orderBeanData;
    }
    
    public void setOrderBeanData(OrderBeanData orderBeanData) {
        this.orderBeanData = orderBeanData;
    }
    
    public OrderKeyBeanData getOrderKeyBeanData() {
        return orderKeyBeanData;
    }
    
    public void setOrderKeyBeanData(OrderKeyBeanData orderKeyBeanData) {
        this.orderKeyBeanData = orderKeyBeanData;
    }
    
    public BorrowerBeanData getBorrowerBeanData() {
        return borrowerBeanData;
    }
    
    public void setBorrowerBeanData(BorrowerBeanData borrowerBeanData) {
        this.borrowerBeanData = borrowerBeanData;
    }
    
    public Collection getOrderKeys() {
        return orderKeys;
    }
    
    public void setOrderKeys(Collection orderKeys) {
        this.orderKeys = orderKeys;
    }
    
    public String getArcId() {
        return arcId;
    }
    
    public void setArcId(String arcId) {
        this.arcId = arcId;
    }
    
    public String getCkeNumber() {
        return ckeNumber;
    }
    
    public void setCkeNumber(String ckeNumber) {
        this.ckeNumber = ckeNumber;
    }
    
    public String getOrgNo() {
        return orgNo;
    }
    
    /**
     * A non-empty value makes saveOrder resolve the borrower by this number instead of using the
     * id in borrowerBeanData.
     */
    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }
    
}
