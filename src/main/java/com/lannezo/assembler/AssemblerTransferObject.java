package com.lannezo.assembler;

public  class  AssemblerTransferObject { 
    /**
     * A non-null value here makes AssemblerCommand stop before calling any service.
     */
    private Object value;
    private Object exampleValue;
    private Long id;
    private Class returnClass;
    /**
     * -1 matches no Assembler code, so an object never given a method fails when executed.
     */
    private int findMethod = -1;
    
    
    /**
     * @return Returns the returnClass.
     */
    public Class getReturnClass() {
        return returnClass;
    }
    /**
     * @param returnClass The returnClass to set.
     */
    public void setReturnClass(Class returnClass) {
        this.returnClass = returnClass;
    }
    

    /**
     * @return Returns the value.
     */
    public Object getValue() {
        return value;
    }
    /**
     * @param value The value to set.
     */
    public void setValue(Object value) {
        this.value = value;
    }
    /**
     * @return Returns the exampleValue.
     */
    public Object getExampleValue() {
        return exampleValue;
    }
    /**
     * @param exampleValue The exampleValue to set.
     */
    public void setExampleValue(Object exampleValue) {
        this.exampleValue = exampleValue;
    }

    /**
     * @return Returns the type.
     */
    public int getFindMethod() {
        return findMethod;
    }
    /**
     * @param type The type to set.
     */
    public void setFindMethod(int type) {
        this.findMethod = type;
    }
    /**
     * @return Returns the id.
     */
    public Long getId() {
        return id;
    }
    /**
     * @param id The id to set.
     */
    public void setId(Long id) {
        this.id = id;
    }

}
