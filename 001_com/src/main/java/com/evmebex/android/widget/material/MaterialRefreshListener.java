package com.evmebex.android.widget.material;

public class MaterialRefreshListener {
}
