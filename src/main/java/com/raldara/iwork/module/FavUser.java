/*
 * Pairs two user codes, each with a _zh companion, plus a state that starts as "unavailable".
 * Equality and hashing use only the four code fields, so entries that differ only in state are
 * equal. Changing a code field on an instance already held in a HashSet or HashMap leaves it filed
 * under its old hash.
 */
package com.raldara.iwork.module;

public class FavUser {

	public String secUserCode;
	public String secUserCode_zh;
	public String userCode;
	public String userCode_zh;
	public String state = "unavailable";

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FavUser other = (FavUser) obj;
		// Each comparison treats two nulls as equal, and a null against a non-null as unequal.
		if (secUserCode == null) {
			if (other.secUserCode != null)
				return false;
		} else if (!secUserCode.equals(other.secUserCode))
			return false;
		if (secUserCode_zh == null) {
			if (other.secUserCode_zh != null)
				return false;
		} else if (!secUserCode_zh.equals(other.secUserCode_zh))
			return false;
		if (userCode == null) {
			if (other.userCode != null)
				return false;
		} else if (!userCode.equals(other.userCode))
			return false;
		if (userCode_zh == null) {
			if (other.userCode_zh != null)
				return false;
		} else if (!userCode_zh.equals(other.userCode_zh))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier combination over the same four fields that equals compares, with
		// 0 for a null, so equal objects get equal hashes.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((secUserCode == null) ? 0 : secUserCode.hashCode());
		result = prime * result
				+ ((secUserCode_zh == null) ? 0 : secUserCode_zh.hashCode());
		result = prime * result
				+ ((userCode == null) ? 0 : userCode.hashCode());
		result = prime * result
				+ ((userCode_zh == null) ? 0 : userCode_zh.hashCode());
		return result;
	}

}
