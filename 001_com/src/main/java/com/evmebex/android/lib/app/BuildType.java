/*
 * String names for build types as constants: three main tiers plus three variants whose names mark
 * them for dev or test use.
 */
package com.evmebex.android.lib.app;

public class BuildType {
	/** 开发版 编译版本 */
	public static final String DEBUG = "debug";
	/** 测试版/预生产版 编译版本  */
	public static final String QA = "qa";
	/** 生产版 */
	public static final String PRODUCT = "product";
	public static final String STAGING_4_DEV = "stagingForDev";
	public static final String QA_4_DEV = "qaForDev";
	public static final String PRODUCT_4_DEV = "prdForTest";
}
