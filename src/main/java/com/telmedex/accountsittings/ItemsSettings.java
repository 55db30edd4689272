package com.telmedex.accountsittings;

/**
 * The about settings of one account, as install_JSON_Sittings reads them. Every value starts as ""
 * so the screens can compare it without a null check.
 */
public class ItemsSettings {

	private String fName = "";
	private String lName = "";
	private String website = "";
	private String intrested = "";
	private String tel = "";
	private String address = "";
	private String bDate = "";
	private String sex = "";
	private String about = "";
	private String qutations = "";
	private String poltical = "";
	private String url = "";
	private String hometown = "";
	private String currentCity = "";
	private String school = "";
	private String college = "";
	private String universcity = "";
	private String work = "";
	private String emails = "";
	/**
	 * Home country id, 1-based in the country list; "0" when none is set.
	 */
	public String homecountry = "0";

	public String getfName() {
		return fName;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public String getlName() {
		return lName;
	}

	public void setlName(String lName) {
		this.lName = lName;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getIntrested() {
		return intrested;
	}

	public void setIntrested(String intrested) {
		this.intrested = intrested;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getbDate() {
		return bDate;
	}

	public void setbDate(String bDate) {
		this.bDate = bDate;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getQutations() {
		return qutations;
	}

	public void setQutations(String qutations) {
		this.qutations = qutations;
	}

	public String getPoltical() {
		return poltical;
	}

	public void setPoltical(String poltical) {
		this.poltical = poltical;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getUniverscity() {
		return universcity;
	}

	public void setUniverscity(String universcity) {
		this.universcity = universcity;
	}

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public String getHomecountry() {
		return homecountry;
	}

	public void setHomecountry(String homecountry) {
		this.homecountry = homecountry;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}
}
