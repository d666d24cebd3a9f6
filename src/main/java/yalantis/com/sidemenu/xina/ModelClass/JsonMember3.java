/*
 * Gson-mapped package entry holding a package id, its left period and a status, all as Strings.
 * toString labels the output with JsonMember3 and the JSON key names.
 */
package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * This is the member3 model class for package response
 */

public class JsonMember3{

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
	 * The values are joined with no spaces between entries. For example, package_id '4' with null
	 * period and status prints JsonMember3{package_id = '4',left_period = 'null',status = 'null'}.
	 */
	@Override
 	public String toString(){
		return 
			"JsonMember3{" + 
			"package_id = '" + packageId + '\'' + 
			",left_period = '" + leftPeriod + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
