package se.melritix.kss.ejb.service.elvira;

import java.io.Serializable;

/**
 * Holds Elvira actor data with setters and getters.
 */
public class ElviraActorBean implements Serializable{
	
	// data for actor bean
	private String sign = "";
	/**
	 * Every field starts as an empty string, never null, until a setter stores null.
	 */
	private String actor_id = "";
	private String name = "";
	private String role_id = "";
	private String role_desc = "";


	/*
	 * Setter and getter methods
	 */

   /* Methods for set sign */
  public void setSign(String sign)
  {
    this.sign = sign;
  }
  public String getSign()
  {
    return sign;
  }

  /**
   * Setters store the value as given, with no trimming or null check.
   */
  public void setActorID(String actor_id)
  {
    this.actor_id = actor_id;
  }
  public String getActorID()
  {
    return actor_id;
  }

  public void setName(String name)
  {
    this.name = name;
  }
  public String getName()
  {
    return name;
  }

  public void setRoleID(String role_id)
  {
    this.role_id = role_id;
  }
  public String getRoleID()
  {
    return role_id;
  }

  public void setRoleDesc(String role_desc)
  {
    this.role_desc = role_desc;
  }
  public String getRoleDesc()
  {
    return role_desc;
  }

}
