// Stand-in for the SAP SDK's missing DeviceScreenInfo: screen size in pixels and orientation, as
// DeviceInfo.getScreenInfo reads them for the usage records.
package com.sap.cloud.mobile.foundation.usage;

class DeviceScreenInfo {
    final Integer x;
    final Integer y;
    final String orientation;

    DeviceScreenInfo(int x, int y, String orientation) {
        this.x = x;
        this.y = y;
        this.orientation = orientation;
    }
}
