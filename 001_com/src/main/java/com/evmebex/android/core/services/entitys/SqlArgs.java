/*
 * Fields are public with no accessors; args stays null until assigned.
 */
package com.evmebex.android.core.services.entitys;

/**
 * 用来生成数据库sql语句的参数对象.
 */
public class SqlArgs {
	public String sql = "";
	public String[] args;
}
