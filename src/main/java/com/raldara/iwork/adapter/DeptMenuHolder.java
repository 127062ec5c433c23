/*
 * Caches the label view of one department menu row, along with its adapter.
 */
package com.raldara.iwork.adapter;

import android.widget.TextView;

final class DeptMenuHolder {
	TextView label;
	final DeptMenuAdapter adapter;
	
	DeptMenuHolder(DeptMenuAdapter dp){
		adapter = dp;		
	}
}
