// Stand-in for the device picker's filter-button listener of the app's Connect SDK.
package com.connectsdk.device;

public interface OnFilterClicked {
    void onClick();
}
