/*
 * Gson-mapped package entry holding a package id, its left period and a status, all as Strings.
 * toString prints the three values under their JSON key names, which helps when logging.
 */
package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * This is the member0 model class for package response
 */

public class JsonMember0{

	@SerializedName("left_period")
	private String leftPeriod;

	@SerializedName("package_id")
	private String packageId;

	@SerializedName("status")
	private String status;

	public void setPackageId(String packageId){
		this.packageId = packageId;
	}

	public String getPackageId(){
		return packageId;
	}

	public void setLeftPeriod(String leftPeriod){
		this.leftPeriod = leftPeriod;
	}

	public String getLeftPeriod(){
		return leftPeriod;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Each value is wrapped in single quotes, so a null field prints as 'null'. Example: id "2",
	 * period "5", status "1" gives JsonMember0{package_id = '2',left_period = '5',status = '1'}.
	 */
	@Override
 	public String toString(){
		return 
			"JsonMember0{" + 
			"package_id = '" + packageId + '\'' + 
			",left_period = '" + leftPeriod + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
