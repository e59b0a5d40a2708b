/*
 * Holds one location result for usage reporting; the four-argument constructor always marks the
 * location as found, while the no-argument one means not permitted, not found, at 0,0.
 */
package com.sap.cloud.mobile.foundation.usage;

class DeviceLocationInfo{
    Boolean permissionAccepted;
    Boolean locationFound;
    Double latitude;
    Double longitude;
    String location;
    DeviceLocationInfo(boolean permission, double latitude, double longitude, String location){
        this.permissionAccepted = permission;
        this.locationFound = true;
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
    }

    public DeviceLocationInfo() {
       this.permissionAccepted = false;
       this.longitude = this.latitude = 0.0;
       this.locationFound = false;
       this.location = null;
    }
}
