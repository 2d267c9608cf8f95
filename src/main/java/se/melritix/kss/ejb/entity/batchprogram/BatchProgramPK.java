package se.melritix.kss.ejb.entity.batchprogram;

import java.io.Serializable;

/**
 * Primary key holding only appId; hashCode and toString are cached in transient fields and are not
 * reset by setAppId.
 */
public class BatchProgramPK implements Serializable {

    static final long serialVersionUID = -1867049421069160597L;
    
    
    /**
     * This field is not part of the persitent state. Instead it holds the int
     * calculated by hashCode. It is "transient" in order to prevent it from
     * beeing serialized or handled by the persistence manager.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    

    /**
     * This field is not part of the persitent state. Instead it holds the String
     * calculated by toString. It is "transient" in order to prevent it from
     * beeing serialized or handled by the persistence manager.
     */
    private transient String value = null;


    public String appId;

    /** Default constructor */
    public BatchProgramPK( ) {
    }
    
    
    /** Primary Key constructor */
    public BatchProgramPK( String appId) {
            this.appId = appId;
    }
    

    public String getAppId() {
        return appId;
    }
    
    public void setAppId(String appId) {
        this.appId = appId;
    }
    

    
    
    public int hashCode() {
        if( _hashCode == Integer.MIN_VALUE ){
            // Adding to Integer.MIN_VALUE means a null appId gives MIN_VALUE again, so the hash is
            // recomputed on each call in that case.
            _hashCode += (appId == null ? 0 : appId.hashCode());
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }
    
    public boolean equals(Object obj) {
        if (!(obj instanceof BatchProgramPK)) {
            return false;
        }
        BatchProgramPK pk = (BatchProgramPK) obj;
        boolean eq = true;
        // obj cannot be null here, since the instanceof test above already returned false for
        // null.
        if (obj == null) {
            eq = false;
        }
        else if (this.appId == null && ((BatchProgramPK)obj).getAppId() == null) {
            eq = true;
        }
        else if (this.appId != null && ((BatchProgramPK)obj).getAppId() != null) {
            eq = eq && (this.appId.equals( pk.appId ));
        }
        else {
            eq = false;
        }
        return eq;
    }
    
    
    public String toString() {
        if( value == null ) {
            // For appId "A1" the text is "[.A1.]"; a null appId gives "[.null.]".
            value = "[.";
            
            value = value+appId;
            value = value+".";
            
            value = value+"]";
        }
        return value;
    }
}
