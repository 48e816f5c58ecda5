/*
 * Persists one category of common parameters in bp_CommonKeyType, described by a code, a name and
 * the module it belongs to. The named queries list all categories or search them by code and/or
 * name, each ordered by module, and look one up by exact code.
 */
package com.base.commonKey.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * @Description 代码中转公共类别划分
 */
@Entity
@Table(name = "bp_CommonKeyType")
@NamedQueries({
		// The search queries use like, so callers supply their own wildcards; getTypeByTypeCode
		// compares with equals.
		@NamedQuery(name = "commonKeyType.getAllType", query = "select type from CommonKeyType type order by type.module"),
		@NamedQuery(name = "commonKeyType.searchByCode", query = "select type from CommonKeyType type where typeCode like ? order by type.module"),
		@NamedQuery(name = "commonKeyType.searchByName", query = "select type from CommonKeyType type where typeName like ? order by type.module"),
		@NamedQuery(name = "commonKeyType.searchByCodeAndName", query = "select type from CommonKeyType type where  typeCode like ? and typeName like ? order by type.module"),
		@NamedQuery(name = "commonKeyType.getTypeByTypeCode", query = "select type from CommonKeyType type where type.typeCode=?") })
public class CommonKeyType implements Serializable {
	// Assigned by the database identity column on insert.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	// 类型代码
	private String typeCode;

	// 类型名称
	private String typeName;

	// 所属系统模块
	private String module;

	private boolean isLay;// 是否铺设

	// Named getIsLay rather than isIsLay, so JavaBeans tools see a property called isLay.
	// Persistence reads the field directly, because the id annotation sits on a field.
	public boolean getIsLay() {
		return isLay;
	}

	public void setIsLay(boolean isLay) {
		this.isLay = isLay;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}
}
