/*
 * Stores one organization node as string fields on top of IWork_Contact: enterprise id, own id,
 * name, ordering value and parent id.
 */
package com.raldara.iwork.module;

import java.io.Serializable;

public class IWork_ORG extends IWork_Contact implements Serializable {
	private String enterpriseId;
	private String orgId;
	private String orgName;
	private String orgOrder;
	/**
	 * Holds an organization id as a string, with no check that it names an existing node.
	 */
	private String parentOrgId;

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgOrder() {
		return orgOrder;
	}

	public String getParentOrgId() {
		return parentOrgId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgOrder(String orgOrder) {
		this.orgOrder = orgOrder;
	}

	public void setParentOrgId(String parentOrgId) {
		this.parentOrgId = parentOrgId;
	}
}
