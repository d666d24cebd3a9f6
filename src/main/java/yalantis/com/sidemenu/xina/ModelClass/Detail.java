/*
 * Plain holder that Gson fills from one package record. Each @SerializedName maps a snake_case
 * JSON key onto a camelCase field. All six values, the id and interval included, are kept as
 * Strings, so any caller that needs numbers or times must parse them itself.
 */
package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * This is the detail model class for package response
 */

public class Detail{

	@SerializedName("package_id")
	private String packageId;

	@SerializedName("end_time")
	private String endTime;

	@SerializedName("start_time")
	private String startTime;

	@SerializedName("user_id")
	private String userId;

	/**
	 * The interval is stored exactly as it arrives; nothing here checks or converts it, and an
	 * absent key leaves it null.
	 */
	@SerializedName("interval")
	private String interval;

	@SerializedName("id")
	private String id;

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setEndTime(String endTime){
		this.endTime = endTime;
	}

	public String getEndTime(){
		return endTime;
	}

	public void setInterval(String interval){
		this.interval = interval;
	}

	public String getInterval(){
		return interval;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setPackageId(String packageId){
		this.packageId = packageId;
	}

	public String getPackageId(){
		return packageId;
	}
}
