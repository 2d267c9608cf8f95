package com.lannezo.wms.casehandling.data.timestamp;

public class TimestampDataFactory{

    /**
     * Lazily created singleton; it holds no state, and every call of a factory method returns a
     * new object.
     */
    static private TimestampDataFactory instance = null;

    /*
     * Private constructor prevents instantiation
     */
    private TimestampDataFactory() {
    	
    }

    /*
     * Static 'instance' method
     */
    public static TimestampDataFactory getInstance() {
        // Double-checked locking: the second null check inside the lock stops two threads that
        // both passed the first check from each creating an instance.
        if ( instance == null ) {
        	 synchronized(TimestampDataFactory.class){
   	          //double check now, now we are sure that we are at synchronized block
   	          if(instance == null) {
   	        	  instance = new TimestampDataFactory();
   	          }
   	        }	
        }
        return instance;
    }


    
    /**
     * caseTypeId does not affect the result; every case type gets a BaseTimestampDataImpl.
     */
    public BaseTimestampData getTimestampData(String caseTypeId) {
    	return new BaseTimestampDataImpl();
    }
    
    public TimestampSearchData getTimestampSearchData(String caseTypeId) {
    	return new TimestampSearchDataImpl();
    }
    
}
