package com.evmebex.android.widget.time;

public class TimeWheelHelper {
}
