/*
 * Serializable contact entity that holds only a public int type.
 */
package com.raldara.iwork.module;

import java.io.Serializable;

/**
 * 通信录实体
 */
public class IWork_Contact implements Serializable {

	public int type;// 类型
}
