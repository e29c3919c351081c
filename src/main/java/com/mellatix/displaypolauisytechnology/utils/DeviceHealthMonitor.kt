/*
 * Builds a one-time snapshot of device health: battery, storage on the data partition, RAM, CPU
 * load, connectivity and battery temperature. getDeviceHealthReport calls six private readers in
 * turn. Each reader makes a fresh holder with default values and fills it from an Android system
 * service, the sticky battery broadcast, StatFs or /proc/stat. The object keeps no state between
 * calls besides its log tag. The CPU reader normally sleeps 360 ms, so building a report blocks
 * the calling thread for at least that long.
 */
package com.mellatix.displaypolauisytechnology.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.util.Log
import java.io.RandomAccessFile

object DeviceHealthMonitor {
    private const val TAG = "DeviceHealthMonitor"

    /**
     * Temperature is in degrees Celsius and voltage is in volts. All defaults remain if the
     * battery broadcast cannot be read.
     */
    data class BatteryInfo(
        var batteryPercentage: Float = 0f,
        var isCharging: Boolean = false,
        var batteryHealth: String = "Unknown",
        var temperature: Float = 0f,
        var voltage: Float = 0f
    )

    /**
     * Values are whole gigabytes, truncated by integer division, and the percentage is computed
     * from those truncated numbers.
     */
    data class StorageInfo(
        var totalStorage: Long = 0L,
        var availableStorage: Long = 0L,
        var usedStorage: Long = 0L,
        var storagePercentage: Float = 0f
    )

    /**
     * Values are whole megabytes. isLowMemory is the system's own low-memory flag, not something
     * derived from the percentage.
     */
    data class MemoryInfo(
        var totalMemory: Long = 0L,
        var availableMemory: Long = 0L,
        var usedMemory: Long = 0L,
        var memoryPercentage: Float = 0f,
        var isLowMemory: Boolean = false
    )

    /**
     * cpuUsage is a percentage of all cores over the sampling window, or -1 when /proc/stat could
     * not be read or parsed.
     */
    data class CpuInfo(
        var cpuUsage: Float = 0f,
        var numberOfCores: Int = 0
    )

    data class NetworkInfo(
        var isConnected: Boolean = false,
        var networkType: String = "None"
    )

    data class TemperatureInfo(
        var batteryTemperature: Float = 0f
    )

    data class DeviceHealthReport(
        val batteryInfo: BatteryInfo,
        val storageInfo: StorageInfo,
        val memoryInfo: MemoryInfo,
        val cpuInfo: CpuInfo,
        val networkInfo: NetworkInfo,
        val temperatureInfo: TemperatureInfo
    )

    /**
     * The readers run one after another with no shared state. The CPU sleep dominates the time
     * this call takes.
     */
    fun getDeviceHealthReport(context: Context): DeviceHealthReport {
        val batteryInfo = getBatteryInfo(context)
        val storageInfo = getStorageInfo(context)
        val memoryInfo = getMemoryInfo(context)
        val cpuInfo = getCpuInfo()
        val networkInfo = getNetworkInfo(context)
        val temperatureInfo = getTemperatureInfo(context)

        return DeviceHealthReport(
            batteryInfo = batteryInfo,
            storageInfo = storageInfo,
            memoryInfo = memoryInfo,
            cpuInfo = cpuInfo,
            networkInfo = networkInfo,
            temperatureInfo = temperatureInfo
        )
    }

    private fun getBatteryInfo(context: Context): BatteryInfo {
        val batteryInfo = BatteryInfo()

        // Get the sticky battery status broadcast
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            context.registerReceiver(null, ifilter)
        }

        batteryStatus?.let { intent ->
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // The division is done in Float, so for example level 45 and scale 100 give 45.0
            // rather than being truncated.
            batteryInfo.batteryPercentage = level.toFloat() / scale * 100

            // Get battery charging status
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // Only the CHARGING status counts, so a plugged-in battery that reports FULL gives
            // false.
            batteryInfo.isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING)

            // Get battery health
            val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
            batteryInfo.batteryHealth = getBatteryHealthStatus(health)

            // Get battery temperature
            val temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            // The extra is in tenths of a degree, so 312 becomes 31.2.
            batteryInfo.temperature = temp / 10f

            // Get battery voltage
            val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
            // The extra is in millivolts, so 4123 becomes 4.123.
            batteryInfo.voltage = voltage / 1000f
        }

        return batteryInfo
    }

    private fun getStorageInfo(context: Context): StorageInfo {
        val storageInfo = StorageInfo()

        // Only the data partition is measured, not external or other volumes.
        val stat = StatFs(Environment.getDataDirectory().path)
        val availableBlocks = stat.availableBlocksLong
        val totalBlocks = stat.blockCountLong
        val blockSize = stat.blockSizeLong

        val availableStorage = availableBlocks * blockSize
        val totalStorage = totalBlocks * blockSize

        // For example, 127,999,999,999 bytes divides down to 119 GB. When the total is under 1 GB,
        // both values are 0 and the Float percentage becomes NaN instead of throwing.
        storageInfo.totalStorage = totalStorage / (1024 * 1024 * 1024) // Convert to GB
        storageInfo.availableStorage = availableStorage / (1024 * 1024 * 1024) // Convert to GB
        storageInfo.usedStorage = storageInfo.totalStorage - storageInfo.availableStorage
        storageInfo.storagePercentage = (storageInfo.usedStorage.toFloat() / storageInfo.totalStorage.toFloat()) * 100

        return storageInfo
    }

    private fun getMemoryInfo(context: Context): MemoryInfo {
        val memoryInfo = MemoryInfo()

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)

        // totalMem and availMem are in bytes, and dividing by 1,048,576 truncates them to whole
        // MB.
        memoryInfo.totalMemory = memInfo.totalMem / (1024 * 1024) // Convert to MB
        memoryInfo.availableMemory = memInfo.availMem / (1024 * 1024) // Convert to MB
        memoryInfo.usedMemory = memoryInfo.totalMemory - memoryInfo.availableMemory
        memoryInfo.memoryPercentage = (memoryInfo.usedMemory.toFloat() / memoryInfo.totalMemory.toFloat()) * 100
        memoryInfo.isLowMemory = memInfo.lowMemory

        return memoryInfo
    }

    private fun getCpuInfo(): CpuInfo {
        val cpuInfo = CpuInfo()

        try {
            val pattern = " +".toRegex()
            // The first line of /proc/stat is the aggregate line that covers all cores.
            val reader = RandomAccessFile("/proc/stat", "r")
            var load = reader.readLine()
            reader.close()

            var toks = pattern.split(load!!)

            // Counters are cumulative since boot, so only the difference between two reads gives
            // load. After splitting on runs of spaces, index 0 is the "cpu" label, index 1 the user
            // column and index 4 the idle column.
            val idle1 = toks[4].toLong()
            // Columns 1–3 and 5–8 are summed as busy time and column 4 is left out, so busy and
            // idle split the total without overlap.
            val cpu1 = toks[1].toLong() + toks[2].toLong() + toks[3].toLong() + toks[5].toLong() +
                    toks[6].toLong() + toks[7].toLong() + toks[8].toLong()

            // This is the sampling window between the two reads. A shorter window gives fewer tick
            // differences and a coarser percentage.
            Thread.sleep(360)

            val readerNew = RandomAccessFile("/proc/stat", "r")
            load = readerNew.readLine()
            readerNew.close()

            toks = pattern.split(load!!)

            val idle2 = toks[4].toLong()
            val cpu2 = toks[1].toLong() + toks[2].toLong() + toks[3].toLong() + toks[5].toLong() +
                    toks[6].toLong() + toks[7].toLong() + toks[8].toLong()

            // Busy delta divided by the total delta. For example, busy rising by 30 ticks and idle
            // by 70 gives 30 / 100 = 30%.
            cpuInfo.cpuUsage = (((cpu2 - cpu1).toFloat() / (cpu2 + idle2 - (cpu1 + idle1))) * 100)
        } catch (e: Exception) {
            Log.e(TAG, "Error getting CPU info: ${e.message}", e)
            // -1 marks a failed read so callers can tell it apart from a genuine 0% load.
            cpuInfo.cpuUsage = -1f
        }

        // This is set outside the try, so the core count is filled in even when the usage read
        // fails.
        cpuInfo.numberOfCores = Runtime.getRuntime().availableProcessors()

        return cpuInfo
    }

    private fun getNetworkInfo(context: Context): NetworkInfo {
        val networkInfo = NetworkInfo()

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.let {
            val activeNetworkInfo = it.activeNetworkInfo
            // A network that is still connecting already counts as connected here.
            networkInfo.isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
            // typeName gives the legacy type label, such as "WIFI" or "MOBILE". The value is
            // "None" when there is no active network.
            networkInfo.networkType = activeNetworkInfo?.typeName ?: "None"
        }

        return networkInfo
    }

    private fun getTemperatureInfo(context: Context): TemperatureInfo {
        val temperatureInfo = TemperatureInfo()

        // Uses the battery temperature as the device temperature
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // The sticky broadcast is read a second time, so this value can differ from
        // BatteryInfo.temperature if the battery changed between the two reads.
        val batteryStatus = context.registerReceiver(null, ifilter)
        batteryStatus?.let { intent ->
            val temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            // The extra is in tenths of a degree. If it is missing, the -1 default gives -0.1.
            temperatureInfo.batteryTemperature = temp / 10f
        }

        return temperatureInfo
    }

    private fun getBatteryHealthStatus(health: Int): String {
        // Any code not listed here, including the -1 default for a missing extra, maps to
        // "Unknown".
        return when (health) {
            BatteryManager.BATTERY_HEALTH_COLD -> "Cold"
            BatteryManager.BATTERY_HEALTH_DEAD -> "Dead"
            BatteryManager.BATTERY_HEALTH_GOOD -> "Good"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Overheat"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Over Voltage"
            BatteryManager.BATTERY_HEALTH_UNKNOWN -> "Unknown"
            else -> "Unknown"
        }
    }
}
