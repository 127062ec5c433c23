package com.raldara.iwork.module;

import java.io.Serializable;

/**
 * 部门信息
 */
public class IWork_OrgInfo extends IWork_Entity implements Serializable {
}
