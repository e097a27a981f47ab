/*
 * Holds a type's id and name as Strings, set either through the two-argument constructor or, after
 * the empty constructor, through the setters.
 */
package com.syteza.oms.pos.entity;

/**
 * A warehouse in/out type, or a channel type.
 */
public class TypeListEntity {
	private String TypeId;
	private String TypeName;

	public TypeListEntity() {
	}

	public TypeListEntity(String typeId, String typeName) {
		TypeId = typeId;
		TypeName = typeName;
	}

	public String getTypeId() {
		return TypeId;
	}

	public void setTypeId(String typeId) {
		TypeId = typeId;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
}
