package se.melritix.kss.ejb.service.installation.conmeasinstr;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.installation.equip.CompositeEquipmentVO;

/**
 * Groups the beans of one installation with its meters, tariffs and error messages. Apart from
 * errorMsg, fuseClassId and validFuseClass, every field starts as null until a setter fills it.
 */
public class CompositeInstallation implements Serializable{

  private InstallationBeanData   instBean           =   null;
  private InstCustomerBeanData   instCustomerBean   =   null;
  private CustomerBeanData       customerBean       =   null;
  private ClockBeanData          clockBean          =   null;
  private InstClockBeanData      instClockBean      =   null;
  private TerminalBeanData       terminalBean       =   null;
  private TerminalInputBeanData  terminalInputBean  =   null;
  /**
   * This map starts as null and, unlike the counter map in CompositeMeter, is never created on
   * demand, so callers must check for null or set it first.
   */
  private Hashtable<String, CompositeMeter> compositeEquipmentVOHash = null;
  private InstTariffBeanData     instProductBeanData =    null;
  private ProductBeanData        productBeanData    =    null;
  /**
   * This is a raw Collection, so its element type is not checked when it is read or stored.
   */
  private Collection             tariffVect         =  null;
  private CompositeEquipmentVO   compositeEquipmentVO= null;
  private CompositeMeter         compMeter          = null;   
  /**
   * Created on each new instance so that setErrorMsg always works. Hashtable does not accept null,
   * so both the id and the message must be non-null.
   */
  private Hashtable              errorMsg           = new Hashtable();  
  /**
   * Starts as an empty string rather than null, so callers can compare it without a null check.
   */
  private String                 fuseClassId = "";  
  /**
   * Starts as true, so an installation counts as having a valid fuse class until something calls
   * setValidFuseClass(false).
   */
  private boolean                validFuseClass = true;
 
  /**
   * @return the InstallationBeanData
   */
  public InstallationBeanData getInstBean()
  {
    return instBean;
  }

  /**
   * @param instBean the InstallationBeanData to set
   */
  public void setInstBean(InstallationBeanData instBean)
  {
    this.instBean = instBean;
  }
  
  /**
   * @return the InstCustomerBeanData
   */
  public InstCustomerBeanData getInstCustomerBean()
  {
    return instCustomerBean;
  }

  /**
   * @param instCustomerBean the InstCustomerBeanData to set
   */
  public void setInstCustomerBean(InstCustomerBeanData instCustomerBean)
  {
    this.instCustomerBean = instCustomerBean;
  }

 
  /**
   * @return the  CustomerBeanData
    */
  public CustomerBeanData getCustomerBean()
  {
    return customerBean;
  }

  /**
   * @param customerBean the CustomerBeanData to set
   */
  public void setCustomerBean(CustomerBeanData customerBean)
  {
    this.customerBean = customerBean;
  }

    /**
   * @return the CompositeEquip
   */
  public Hashtable<String, CompositeMeter> getCompositeEquipmentVOHash()
  {
    return compositeEquipmentVOHash;
  }

  /**
   * @param compositeEquipmentVOHash the CompositeEquip to set
   */
  public void setCompositeEquipmentVOHash(Hashtable<String, CompositeMeter> compositeEquipmentVOHash)
  {
    this.compositeEquipmentVOHash = compositeEquipmentVOHash;
  }

    /**
   * @return the clockBeanData
   */
  public ClockBeanData getClockBean()
  {
    return clockBean;
  }

  /**
   * @param clockBean the clockBeanData to set
   */
  public void setClockBean(ClockBeanData clockBean)
  {
    this.clockBean = clockBean;
  }
    /**
   * @return the TerminalBeanData
   */
  public TerminalBeanData getTerminalBean()
  {
    return terminalBean;
  }

  /**
   * @param terminalBean the TerminalBeanData to set
   */
  public void setTerminalBean(TerminalBeanData terminalBean)
  {
    this.terminalBean = terminalBean;
  }
  
  /**
   * @return the TerminalInputBeanData
   */
  public TerminalInputBeanData getTerminalInputBean()
  {
    return terminalInputBean;
  }

  /**
   * @param terminalInputBean the TerminalInputBeanData to set
   */
  public void setTerminalInputBean(TerminalInputBeanData terminalInputBean)
  {
    this.terminalInputBean = terminalInputBean;
  }

  /**
   * @return the InstTariffBeanData
   */
  public InstTariffBeanData getInstTariffBeanData()
  {
    // The field is named for a product, but it holds the installation's tariff data, which this
    // getter and its setter use.
    return instProductBeanData;
  }

  /**
   * @param instProductBeanData the InstTariffBeanData to set
   */
  public void setInstTariffBeanData(InstTariffBeanData instProductBeanData)
  {
    this.instProductBeanData = instProductBeanData;
  }
  
    /**
   * @return the ProductBeanData
   */
  public ProductBeanData getProductBeanData()
  {
    return productBeanData;
  }

  /**
   * @param productBeanData the ProductBeanData to set
   */
  public void setProductBeanData(ProductBeanData productBeanData)
  {
    this.productBeanData = productBeanData;
  }
 
  /**
   * @return the CompositeEquipmentVO
   */
  public CompositeEquipmentVO getCompositeEquipmentVO()
  {
    return compositeEquipmentVO;
  }

  /**
   * @param compositeEquipmentVO the CompositeEquipmentVO to set
   */
  public void setCompositeEquipmentVO(CompositeEquipmentVO compositeEquipmentVO)
  {
    this.compositeEquipmentVO = compositeEquipmentVO;
  }
  
   /** Returns an error message as a String.
    *
    * @param id the message ID.
    */
    public String getErrorMsg(String id)
    {
           // Returns null when no message has been stored under this id.
           return (String)errorMsg.get(id);
    }
    
    /** Sets an error message.
     * @param id the message ID.
      * @param msg the message String.
      */
    public void setErrorMsg(String id, String msg)
    {
           errorMsg.put(id,msg);
    }
    
      /**
   * @return the instClockBean
   */
  public InstClockBeanData getInstClockBean()
  {
    return instClockBean;
  }

  /**
   * @param instClockBean the InstClockBeanData to set
   */
  public void setInstClockBean(InstClockBeanData instClockBean)
  {
    this.instClockBean = instClockBean;
  }
  
  /**
   * @return the CompositeMeter
   */
  public CompositeMeter getCompMeter()
  {
    return compMeter;
  }

  /**
   * @param compMeter the CompositeMeter to set
   */
  public void setCompMeter(CompositeMeter compMeter)
  {
    this.compMeter = compMeter;
  }
  
    	/**
	 * @return Returns the tariffVect.
	 */
	public Collection getTariffVect() {
		return tariffVect;
	}
	/**
	 * @param tariffVect The tariffVect to set.
	 */
	public void setTariffVect(Collection tariffVect) {
		this.tariffVect = tariffVect;
	}

  public String getFuseClassId()
  {
    return fuseClassId;
  }

  /**
   * 
   * @param fuseClassId uc value of fuse class
   */
  public void setFuseClassId(String fuseClassId)
  {
    this.fuseClassId = fuseClassId;
  }

  public boolean hasValidFuseClass()
  {
    return validFuseClass;
  }

  public void setValidFuseClass(boolean validFuseClass)
  {
    this.validFuseClass = validFuseClass;
  }

}
