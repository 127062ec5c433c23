/*
 * Organization with directly accessed public fields, int id, type and order, and a list of its
 * KM_USER members. The fixed serialVersionUID keeps saved instances readable while the fields stay
 * the same.
 */
package com.raldara.iwork.module;

import java.io.Serializable;
import java.util.ArrayList;

public class KM_ORG implements Serializable {
	private static final long serialVersionUID = 152872535667524234L;

	public ArrayList<KM_USER> users;

	public int org_id;

	public String org_name;

	public int org_type;

	public int org_order;

}
