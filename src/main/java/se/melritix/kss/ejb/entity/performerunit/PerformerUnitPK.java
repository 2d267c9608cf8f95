package se.melritix.kss.ejb.entity.performerunit;

import java.io.Serializable;

/**
 * PerformerUnitPK - Primary Key class for the entity
 */

public class PerformerUnitPK implements Serializable {
  
  /**
   * Field serialVersionUID
   */
  static final long serialVersionUID = -5950981692691406559L;

  /**
   * Integer.MIN_VALUE marks a hash not yet computed.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;
  
  /**
   * <p>The primary key for the bean instance.</p>
   */
  public String performerUnitId;
  

  /**
   * Default constructor
   */
  public PerformerUnitPK(){
  }

  /**
   * Create a primary key object
   */
  public PerformerUnitPK(String performerUnitId) {
    this.performerUnitId = performerUnitId;
  }

    // Methods for each field should be coded here so that the client can use them
    // to extract primary keys individually.

  public String getPerformerUnitId() {
    return performerUnitId;
  }

  public void setPerformerUnitId(String newPerformerUnitId) {
    performerUnitId = newPerformerUnitId;
  }

  public int hashCode()
  {
    if( _hashCode == Integer.MIN_VALUE ) {
      // The hash is MIN_VALUE plus the id's hash, e.g. id "A" (hash 65) gives -2147483583. It is
      // computed once, so set the id before the key is first hashed. A null id throws
      // NullPointerException.
      _hashCode += performerUnitId.hashCode();
    }
    return _hashCode ;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  public boolean equals( Object obj )
  {
    if( !( obj instanceof PerformerUnitPK ) )
      return false ;
     
    PerformerUnitPK pk = (PerformerUnitPK) obj ;
    
    boolean eq = true;

    if( obj == null )
    {
      eq = false;
    }
    else if (performerUnitId == null && ((PerformerUnitPK) obj).getPerformerUnitId() == null)
    {
      // Two null ids are equal; a null id against a non-null one is not.
      eq = true;
    }
    else if (performerUnitId != null && ( ((PerformerUnitPK) obj).getPerformerUnitId()!= null))
    {
     eq = eq && performerUnitId.equals(pk.performerUnitId);
    }
    else
    {
     eq = false;
    }
    return eq;
    
  }
  
  
  public String  toString(){

		// The string is built once and cached, e.g. id "42" gives "[.42.]".
		if( value == null ){

				value = "[";

				value = value + "."  + performerUnitId +"."  ;

				value = value + "]" ;

		}
		return value;

	}

}
