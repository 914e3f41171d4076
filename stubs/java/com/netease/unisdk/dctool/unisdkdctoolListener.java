/* Stand-in for the NetEase DC tool's listener (vendor SDK, not served); DCToolPlugin implements it. */
package com.netease.unisdk.dctool;

public interface unisdkdctoolListener {
    void onUploadID(String deviceID);
}
