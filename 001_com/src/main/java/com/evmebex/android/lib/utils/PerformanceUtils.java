/*
 * Classifies the device as high-end only when it reports an ARMv8 ABI, enough total memory, a high
 * enough maximum CPU frequency, and Android O or newer; every other path returns false.
 */
package com.evmebex.android.lib.utils;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class PerformanceUtils {

    public static boolean isHigh(){
        boolean isHigh=false;
        String[] cpuAbis = DeviceUtils.getCpuAbis();

        if(cpuAbis==null){
            return false;
        }else{
            List<String> cpuAbiList = Arrays.asList(cpuAbis);
            // The list lookup is exact and case-sensitive, so only these two spellings of the ABI
            // match.
            if(cpuAbiList.contains("ARMv8")||cpuAbiList.contains("armv8")){
                long totalMemory = ValueOf.toLong(DeviceUtils.getTotalMemory());
                long cpuMaxFreq = ValueOf.toLong(DeviceUtils.getMaxCpuFreq());
                // All three limits must hold together: the memory value must be at least 6000000
                // and the frequency value must exceed 2200000.
                if(totalMemory>=6000000&&cpuMaxFreq>2200000&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    return true;
                }
            }
        }
        return isHigh;
    }
}
