/*
 * A serializable challenge holding only a name, passed to screens as an intent extra.
 */
package com.syterel.com.android.migym.galaxy.models;

import java.io.Serializable;

public class Challenge implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public Challenge(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
