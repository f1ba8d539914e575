// Stand-in for the cloud SDK: user information (unused by the stand-in).
package com.gizwits.gizwifisdk.api;

public class GizUserInfo {
}
