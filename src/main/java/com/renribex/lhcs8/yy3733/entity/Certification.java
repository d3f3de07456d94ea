/*
 * Holds two booleans, a callback flag and a result value; the constructor sets both, and each can
 * be changed later through its setter.
 */
package com.renribex.lhcs8.yy3733.entity;

public class Certification {
	private boolean isCallback;
	private boolean value;
	public boolean isCallback() {
		return isCallback;
	}
	public void setCallback(boolean isCallback) {
		this.isCallback = isCallback;
	}
	public boolean isValue() {
		return value;
	}
	public void setValue(boolean value) {
		this.value = value;
	}
	public Certification(boolean isCallback, boolean value) {
		super();
		this.isCallback = isCallback;
		this.value = value;
	}

}
