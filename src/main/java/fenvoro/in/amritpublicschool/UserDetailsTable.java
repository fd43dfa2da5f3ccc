/*
 * Holds a user's auth value, sys_id and name as strings, with getters and setters. The no-argument
 * constructor leaves all three null until the setters are called.
 */
package fenvoro.in.amritpublicschool;

public class UserDetailsTable {
	
   
	 public UserDetailsTable(String auth,String sys_id,String name) {
	        this.auth = auth;
	        this.sys_id = sys_id;
	        this.name=name;
	        
	    }
	 public UserDetailsTable(){
		 this.auth=null;
		 this.sys_id=null;
		 this.name=null;
	 }
	 public String getAuth() {
	        return auth;
	    }

	    public void setAuth(String auth) {
	        this.auth = auth;
	    }

	    public String getSys_id() {
	        return sys_id;
	    }

	    public void setSys_id(String sys_id) {
	        this.sys_id = sys_id;
	    }

	    /**
	     * Getter and setter use the UserName name but read and write the name field.
	     */
	    public String getUserName() {
	        return name;
	    }

	    public void setUserName(String name) {
	        this.name = name;
	    }

	
	    /**
	     * Package-private, so classes in the same package can also reach these fields directly.
	     */
	    String auth, sys_id,name;
	

}
