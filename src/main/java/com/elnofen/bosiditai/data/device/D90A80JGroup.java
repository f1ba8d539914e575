/*
 * Group subtype for D90A80J devices; it adds nothing to Group.
 */
package com.elnofen.bosiditai.data.device;

import java.util.ArrayList;

public class D90A80JGroup extends Group {
	public D90A80JGroup(ArrayList<Device> devices) {
		super(devices);
	}
}
