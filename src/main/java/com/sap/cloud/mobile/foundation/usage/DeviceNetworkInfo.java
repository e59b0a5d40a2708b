/*
 * Holds a network-state snapshot built by DeviceInfo.getNetworkingInfo; when disconnected, all
 * flags are false and carrier and radio type are null, otherwise radioType holds a NETWORK_TYPE_
 * name.
 */
package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.Nullable;

class DeviceNetworkInfo {
    Boolean isConnected;
    Boolean isWifiConnected;
    Boolean isCellConnected;
    String carrierName;
    String radioType;

    DeviceNetworkInfo(boolean isConnected, boolean isWifiConnected, boolean isCellConnected,
                      String carrierName, @Nullable String radioType) {
        this.isConnected = isConnected;
        this.isWifiConnected = isWifiConnected;
        this.isCellConnected = isCellConnected;
        this.carrierName = carrierName;
        this.radioType = radioType;
    }
}
