package se.melritix.kss.ejb.service.installation.conmeasinstr;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;

/**
 * Holds the beans that make up one counter, one object of each entity type. The class is
 * Serializable, so every field type must also be serializable for an instance to cross a remote or
 * session boundary.
 */
public class CompositeCounter implements Serializable
{
	protected FunctionCounterBeanData functionCounterBean = null; 
	/**
	 * The capitalised field name is kept because subclasses may refer to it by this name.
	 */
	protected CountersBeanData CountersBean = null;
	protected FunctionsBeanData functionsBean = null;
	protected InstMeasurandBeanData instMeasurandBean = null;	
	protected EquipMeasurandVO measurandBean = null;

	  /**
	   * Constructs a new Composite Counter Bean Data object.
	   */
	public CompositeCounter()
	{		
		// All five parts are created here, so a new instance never returns null from a getter;
		// only a setter given null makes one null.
		functionCounterBean = new FunctionCounterBeanData();
		CountersBean = new CountersBeanData();
		functionsBean = new FunctionsBeanData();
		instMeasurandBean = new InstMeasurandBeanData();
		measurandBean = new EquipMeasurandVO();		
	}

  /**
   * @return the FunctionCounterBean
   */
  public FunctionCounterBeanData getFunctionCounterBean() {
    // The cast matches the declared type and has no effect; the field is returned as is, so
    // changes made by a caller show up in this object.
    return functionCounterBean;
  }

  /**
   * @param functionCounterBeanData the FunctionCounterBean to set
   */
  public void setFunctionCounterBean(FunctionCounterBeanData functionCounterBeanData) {
    this.functionCounterBean = functionCounterBeanData;
  }
  
  /**
   * @return the CountersBean
   */
  public CountersBeanData getCountersBean()
  {
    return CountersBean;
  }

  /**
   * @param countersBean the CountersBean to set
   */
  public void setCountersBean(CountersBeanData countersBean)
  {
    this.CountersBean = countersBean;
  }
  
  /**
   * @return the FunctionsBean
   */
  public FunctionsBeanData getFunctionsBean()
  {
    return functionsBean;
  }

  /**
   * @param functionsBean the FunctionsBean to set
   */
  public void setFunctionsBean(FunctionsBeanData functionsBean)
  {
    this.functionsBean = functionsBean;
  }


  
  /**
   * @return the MeasurandBean
   */
  public EquipMeasurandVO getMeasurandBean()
  {
    return measurandBean;
  }

  /**
   * @param measurandBean the MeasurandBean to set
   */
  public void setMeasurandBean(EquipMeasurandVO measurandBean)
  {
    this.measurandBean = measurandBean;
  }

  
  /**
   * @return the InstMeasurandBean
   */
  public InstMeasurandBeanData getInstMeasurandBean()
  {
    return instMeasurandBean;
  }

  /**
   * @param instMeasurandBean the InstMeasurandBean to set
   */
  public void setInstMeasurandBean(InstMeasurandBeanData instMeasurandBean)
  {
    this.instMeasurandBean = instMeasurandBean;
  }
}
