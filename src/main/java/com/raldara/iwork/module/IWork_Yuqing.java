/*
 * Serializable subtype of IWork_Entity that adds no members, so all its state and behavior come
 * from IWork_Entity.
 */
package com.raldara.iwork.module;

import java.io.Serializable;

public class IWork_Yuqing extends IWork_Entity implements Serializable {
}
