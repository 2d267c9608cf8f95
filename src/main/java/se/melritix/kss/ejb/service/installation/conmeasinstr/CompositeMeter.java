package se.melritix.kss.ejb.service.installation.conmeasinstr;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;

/**
 * Groups the meter beans of one installation meter with its counters and transformers.
 */
public class CompositeMeter implements Serializable {

	/**
	 * The four meter beans are created with the object, so their getters return non-null values
	 * unless a setter stores null.
	 */
	protected MeterBeanData meterBeanData = new MeterBeanData();
	protected InstMeterBeanData instMeterBeanData = new InstMeterBeanData();
	protected MeterManufBeanData meterManufBeanData = new MeterManufBeanData();
	protected MeterManufCodeBeanData meterManufCodeBeanData = new MeterManufCodeBeanData();
	/**
	 * Counters are stored by a String key; a second counter put under the same key replaces the
	 * first.
	 */
	protected HashMap<String, CompositeCounter>  counterMap = null;
	/**
	 * The two transformer collections are never created here and stay null until they are set.
	 */
	protected Collection<CompositeCurrentTransfVO> compositeCurrentTransf = null;
    protected Collection<CompositeVoltageTransfVO> compositeVoltageTransf = null;
	
    /**
   * @return the MeterBeanData
   */
  public MeterBeanData getMeterBeanData()
  {
    return meterBeanData;
  }

  /**
   * @param meterBeanData the MeterBeanData to set
   */
  public void setMeterBeanData(MeterBeanData meterBeanData)
  {
    this.meterBeanData = meterBeanData;
  }
  
   /**
   * @return the InstMeterBeanData
   */
  public InstMeterBeanData getInstMeterBeanData()
  {
    return instMeterBeanData;
  }

  /**
   * @param instMeterBeanData the InstMeterBeanData to set
   */
  public void setInstMeterBeanData(InstMeterBeanData instMeterBeanData)
  {
    this.instMeterBeanData = instMeterBeanData;
  }
  
  /**
   * @return the MeterManufBeanData
   */
  public MeterManufBeanData getMeterManufBeanData()
  {
    return meterManufBeanData;
  }

  /**
   * @param meterManufBeanData the MeterManufBeanData to set
   */
  public void setMeterManufBeanData(MeterManufBeanData meterManufBeanData)
  {
    this.meterManufBeanData = meterManufBeanData;
  }

 
  /**
   * @return the MeterManufCodeBeanData
   */
  public MeterManufCodeBeanData getMeterManufCodeBeanData()
  {
    return meterManufCodeBeanData;
  }

  /**
   * @param meterManufCodeBeanData the MeterManufCodeBeanData to set
   */
  public void setMeterManufCodeBeanData(
      MeterManufCodeBeanData meterManufCodeBeanData)
  {
    this.meterManufCodeBeanData = meterManufCodeBeanData;
  }
  
  /**
   * @return the CompositeCounter map, created on first use
   */
  public HashMap<String, CompositeCounter>  getCounterMap()
  {
      // The map is created the first time it is asked for, so callers can put counters into it
      // without checking for null. After setCounterMap(null), the next call creates a new empty
      // map.
      if (counterMap == null)
	  counterMap = new HashMap<String, CompositeCounter>(); 
	  
    return counterMap;
  }

  /**
   * @param counterMap the CompositeCounter map to set
   */
  public void setCounterMap(HashMap<String, CompositeCounter>  counterMap)
  {
    this.counterMap = counterMap;
  }

    /**
   * @return the CurrentTransf
   */
  public Collection<CompositeCurrentTransfVO> getCompositeCurrentTransf()
  {
    return compositeCurrentTransf;
  }

  /**
   * @param compositeCurrentTransf the CurrentTransf to set
   */
  public void setCompositeCurrentTransf(
      Collection<CompositeCurrentTransfVO> compositeCurrentTransf)
  {
    this.compositeCurrentTransf = compositeCurrentTransf;
  }
  
    /**
   * @return the compositeVoltageTransf
   */
  public Collection<CompositeVoltageTransfVO> getCompositeVoltageTransf()
  {
    return compositeVoltageTransf;
  }

  /**
   * @param compositeVoltageTransf the compositeVoltageTransf to set
   */
  public void setCompositeVoltageTransf(
      Collection<CompositeVoltageTransfVO> compositeVoltageTransf)
  {
    this.compositeVoltageTransf = compositeVoltageTransf;
  }


}
