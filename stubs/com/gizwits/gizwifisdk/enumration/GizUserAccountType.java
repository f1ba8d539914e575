// Stand-in for the cloud SDK: account types.
package com.gizwits.gizwifisdk.enumration;

public enum GizUserAccountType {
	GizUserEmail
}
