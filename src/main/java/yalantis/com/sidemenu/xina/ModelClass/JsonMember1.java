/*
 * Gson-mapped package entry with the same three String fields as JsonMember0. Only the class name
 * in toString output differs.
 */
package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * This is the member1 model class for package response
 */

public class JsonMember1{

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
	 * The output uses the JSON key names, not the field names. For example, a missing status
	 * prints as ,status = 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"JsonMember1{" + 
			"package_id = '" + packageId + '\'' + 
			",left_period = '" + leftPeriod + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
