/*
 * Department documents screen: supplies type "1", which sets the title and is sent as the type
 * parameter.
 */
package com.raldara.iwork.activity;

/**
 * 部门文档：
 */
public class OrgInfoWordAcitivity extends OrgInfoActivity {

	@Override
	public final String getType() {
		return "1";
	}

}
