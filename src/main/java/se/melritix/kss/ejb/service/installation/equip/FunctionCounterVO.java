/*
 * Groups the function counter, counter and function bean data of one measurand in one serializable
 * holder. The constructor fills all three with new instances, so the getters return non-null
 * objects until a setter is given null. Getters return the held objects themselves, so changes
 * made to them are seen through this holder.
 */
package se.melritix.kss.ejb.service.installation.equip;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;

/**
 * Holds the function counter, counter and function data of a measurand.
 */
public class FunctionCounterVO implements Serializable {

    /**
     * These fields are protected, so subclasses and classes in this package can reach them without
     * the accessors.
     */
    protected FunctionCounterBeanData functionCounterBean = null;

    protected CountersBeanData CountersBean = null;

    protected FunctionsBeanData functionsBean = null;

    public FunctionCounterVO() {

        functionCounterBean = new FunctionCounterBeanData();
        CountersBean = new CountersBeanData();
        functionsBean = new FunctionsBeanData();

    }

    public FunctionCounterBeanData getFunctionCounterBean() {
        return functionCounterBean;
    }

    public void setFunctionCounterBean(FunctionCounterBeanData functionCounterBean) {
        this.functionCounterBean = functionCounterBean;
    }

    public CountersBeanData getCountersBean() {
        return CountersBean;
    }

    public void setCountersBean(CountersBeanData countersBean) {
        CountersBean = countersBean;
    }

    public FunctionsBeanData getFunctionsBean() {
        return functionsBean;
    }

    public void setFunctionsBean(FunctionsBeanData functionsBean) {
        this.functionsBean = functionsBean;
    }
}
