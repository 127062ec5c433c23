package com.raldara.iwork.module;

import java.io.Serializable;

/**
 * Holds a result string and one app info entry. Both stay null until set.
 */
public class IWork_AppVersion implements Serializable{

	private IWork_AppVersion$AppInfo app;
	
	private String result;
	public IWork_AppVersion$AppInfo getApp() {
		return app;
	}
	public String getResult() {
		return result;
	}
	public void setApp(IWork_AppVersion$AppInfo app) {
		this.app = app;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
}
