// Stand-in for the SAP SDK's missing DeviceMemoryInfo: total RAM and the size and use of the app's
// storage partition, as DeviceInfo.getMemoryInfo reads them for the usage records.
package com.sap.cloud.mobile.foundation.usage;

class DeviceMemoryInfo {
    Long ramTotalBytes;
    final Long storageTotalBytes;
    final Long storageUsedBytes;

    DeviceMemoryInfo(long storageTotalBytes, long storageFreeBytes) {
        this.storageTotalBytes = storageTotalBytes;
        this.storageUsedBytes = storageTotalBytes - storageFreeBytes;
    }
}
