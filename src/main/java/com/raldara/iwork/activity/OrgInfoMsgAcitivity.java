/*
 * Department information screen: supplies type "2", which sets the title and is sent as the type
 * parameter.
 */
package com.raldara.iwork.activity;

/*
 * 部门信息
 */
public class OrgInfoMsgAcitivity extends OrgInfoActivity {

	@Override
	public final String getType() {
		return "2";
	}

}
