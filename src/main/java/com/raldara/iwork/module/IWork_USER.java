/*
 * User record built on IWork_Contact. Identity rests only on userCode: equals and hashCode both
 * ignore every other field. So two instances with the same userCode act as one key in hash-based
 * collections even if names, ids or passwords differ. New instances start logged in, with userType
 * "0".
 */
package com.raldara.iwork.module;

import java.io.Serializable;

public class IWork_USER extends IWork_Contact implements Serializable {
	private String enterpriseId;
	private String enterpriseName;
	private String enterpriseNo;
	private String mail;
	private String mobile;
	private String orgId;
	private String orgName;
	private String password;
	private String signName;
	private String state;
	private String userCode;
	private String userId;
	private String userLoginCode;
	private String userLogo;
	private String userName;
	private String userOrder;
	private String userPosition;
	/**
	 * Starts true, so a new user reads as logged in until setLogin(false) is called.
	 */
	private boolean isLogin = true;
	/**
	 * Defaults to "0" for every new instance unless setUserType replaces it.
	 */
	private String userType = "0";

	/**
	 * b starts true and is only ever switched to false, so each failed check ends as a false
	 * result.
	 */
	public boolean equals(Object obj) {
		boolean b = true;
		if (this == obj) {
			b = true;
		} else {
			if (obj == null) {
				b = false;
			} else {
				// An exact class match is required, so an instance of a subclass never equals a
				// plain IWork_USER even with the same userCode.
				if (getClass() != obj.getClass())
					b = false;
				else {
					com.raldara.iwork.module.IWork_USER other = (IWork_USER) obj;
					// Two users whose userCode is null on both sides compare equal.
					if (this.userCode == null) {
						if (other.userCode != null) {
							b = false;
						}
					} else {
						if (!this.userCode.equals(other.userCode)) {
							b = false;
						}
					}
				}
			}
		}
		return b;
	}

	public String getEnterpriseId() {
		return this.enterpriseId;
	}

	public String getEnterpriseName() {
		return this.enterpriseName;
	}

	public String getEnterpriseNo() {
		return this.enterpriseNo;
	}

	public String getMail() {
		return this.mail;
	}

	public String getMobile() {
		return this.mobile;
	}

	public String getOrgId() {
		return this.orgId;
	}

	public String getOrgName() {
		return this.orgName;
	}

	public String getPassword() {
		return this.password;
	}

	public String getSignName() {
		return this.signName;
	}

	public String getState() {
		return this.state;
	}

	public String getUserCode() {
		return this.userCode;
	}

	public String getUserId() {
		return this.userId;
	}

	public String getUserLoginCode() {
		return this.userLoginCode;
	}

	public String getUserLogo() {
		return this.userLogo;
	}

	public String getUserName() {
		return this.userName;
	}

	public String getUserOrder() {
		return this.userOrder;
	}

	public String getUserPosition() {
		return this.userPosition;
	}

	public String getUserType() {
		return this.userType;
	}

	/**
	 * Uses only userCode so it agrees with equals. A null code gives 31, otherwise 31 plus the
	 * string hash; for example "a" (hash 97) gives 128. The addition wraps on int overflow.
	 */
	public int hashCode() {
		int i;
		if (this.userCode == null) {
			i = 0;
		} else {
			i = this.userCode.hashCode();
		}
		int j = 31 + i;
		return j;
	}

	public boolean isLogin() {
		return this.isLogin;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public void setEnterpriseNo(String enterpriseNo) {
		this.enterpriseNo = enterpriseNo;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserLoginCode(String userLoginCode) {
		this.userLoginCode = userLoginCode;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserOrder(String userOrder) {
		this.userOrder = userOrder;
	}

	public void setUserPosition(String userPosition) {
		this.userPosition = userPosition;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
