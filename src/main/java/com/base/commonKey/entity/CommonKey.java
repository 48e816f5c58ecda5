/*
 * Persists one common parameter row in bp_CommonKey. Rows sharing a keyType form a tree through
 * the parentId self-reference, with children as its inverse side. The named queries fetch the
 * roots (rows with no parent) of a type and the direct children of a parent, each sorted by
 * indexNumber, so walking roots and then children gives tree order. Both the entities and the
 * children collection are held in Hibernate's read-write second-level cache.
 */
package com.base.commonKey.entity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 管理常用参数类
 * 
 */
@Entity
@Table(name = "bp_CommonKey")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
		// Queries whose names end in ForEdit drop the enabled=true filter, so disabled entries
		// stay visible for editing while the others hide them. Positional parameters bind in the
		// order of the question marks. The like-based queries behave as exact matches unless the
		// caller passes wildcards. Note that commonKey.getAllCommonKey returns a count, not rows.
		@NamedQuery(name = "commonKey.getTop", query = "select ck from CommonKey"
				+ " as ck where ck.commonKey is null and ck.enabled=true and ck.keyType=? order by ck.indexNumber"),
		@NamedQuery(name = "commonKey.getTopForEdit", query = "select ck from CommonKey"
				+ " as ck where ck.commonKey is null and ck.keyType=? order by ck.indexNumber"),

		@NamedQuery(name = "commonKey.getDirectSub", query = "select ck from CommonKey"
				+ " as ck where ck.commonKey.id=? and ck.enabled=true order by ck.indexNumber"),

		@NamedQuery(name = "commonKey.getDirectSubSize", query = "select count(ck) from CommonKey"
				+ " as ck where ck.commonKey.id=? and ck.enabled=true"),

		@NamedQuery(name = "commonKey.getDirectSubForEdit", query = "select ck from CommonKey"
				+ " as ck where ck.commonKey.id=?  order by ck.indexNumber"),

		@NamedQuery(name = "commonKey.getByKeyValue", query = "select ck from CommonKey"
				+ " as ck where ck.keyValue like ? order by ck.indexNumber"),

		@NamedQuery(name = "commonKey.getByKeyType", query = "select ck from CommonKey"
				+ " as ck where ck.keyType like ? order by ck.indexNumber"),

		@NamedQuery(name = "commonKey.getEnabledCommonKeyByKeyType", query = "select ck from CommonKey"
				+ " as ck where ck.keyType like ? and ck.enabled = true order by ck.indexNumber"),

		@NamedQuery(name = "commonKey.getById", query = "select ck from CommonKey"
				+ " as ck where ck.id like ? order by ck.indexNumber"),

		@NamedQuery(name = "commonKey.getTypeByTypeDescription", query = "select ck from CommonKey"
				+ " as ck where ck.commonKey is null and ck.enabled=true and ck.keyType=?  and ck.freeItem1=?  order by ck.indexNumber"),

		@NamedQuery(name = "commonKey.getByValueAndType", query = "select ck from CommonKey"
				+ " as ck where ck.keyValue like ? and ck.keyType like ?  order by ck.indexNumber"),

		@NamedQuery(name = "commonKey.getIdByValueAndType", query = "select ck from CommonKey"
				+ " as ck where ck.keyValue= ? and ck.keyType= ?"),

		@NamedQuery(name = "commonKey.getAllCommonKey", query = "select count(ck) from CommonKey"
				+ " as ck where ck.keyType=?"),

		@NamedQuery(name = "commonKey.getTopCommonKeyByValueAndType", query = "select ck from CommonKey"
				+ " as ck where ck.commonKey.id = null and ck.keyValue= ? and ck.keyType= ?"),

		@NamedQuery(name = "commonKey.getCommonKeyIdByParentId", query = "select ck.id from CommonKey"
				+ " as ck where ck.commonKey.id = ?"),

		@NamedQuery(name = "commonKey.searchByName", query = "select ck from CommonKey"
				+ " as ck where ck.enabled=true and ck.keyValue like ? and ck.keyType=? order by ck.indexNumber")

})
public class CommonKey implements Serializable {
	// Generated by the database identity column, so it stays null until the row is inserted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/* 常用参数名称 */
	private String keyValue;

	/* 常用参数分类号 */
	private String keyType;
	/* 参数类型描述 */
	@Column(length = 500)
	private String typeDescription;

	private boolean checkEnable;

	/* 父子参数排列顺序号 */
	private Integer indexNumber;

	// Inverse side of the parent link, so changing this set alone does not move a node; the parent
	// field on the child must be set. REMOVE cascades deletion to the children when a parent is
	// removed. The set is loaded lazily on first access.
	@OneToMany(mappedBy = "commonKey", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	private Set<CommonKey> children;

	// 子目录可以在挂在父目录之下，该属性是父目录的关联属性
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "parentId")
	private CommonKey commonKey;

	/*
	 * 如果enabled为true的，则正常显示；否则不再显示出来
	 */
	private boolean enabled;

	// Matched as the second parameter of commonKey.getTypeByTypeDescription, alongside keyType,
	// for enabled roots.
	private String freeItem1;// 自由字段1

	private String shortCommonKeyValue;

	public String getShortCommonKeyValue() {
		return shortCommonKeyValue;
	}

	public void setShortCommonKeyValue(String shortCommonKeyValue) {
		this.shortCommonKeyValue = shortCommonKeyValue;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public Integer getIndexNumber() {
		return indexNumber;
	}

	public void setIndexNumber(Integer indexNumber) {
		this.indexNumber = indexNumber;
	}

	// Lazy collection, filled on first access rather than when the node is loaded.
	public Set<CommonKey> getChildren() {
		return children;
	}

	public void setChildren(Set<CommonKey> children) {
		this.children = children;
	}

	// Returns the parent, which is null for a root; the root queries select on exactly that
	// condition.
	public CommonKey getCommonKey() {
		return commonKey;
	}

	public void setCommonKey(CommonKey commonKey) {
		this.commonKey = commonKey;
	}

	public boolean isCheckEnable() {
		return checkEnable;
	}

	public void setCheckEnable(boolean checkEnable) {
		this.checkEnable = checkEnable;
	}

	// Entries with false are excluded by every named query that filters on enabled.
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getTypeDescription() {
		return typeDescription;
	}

	public void setTypeDescription(String typeDescription) {
		this.typeDescription = typeDescription;
	}

	public String getFreeItem1() {
		return freeItem1;
	}

	public void setFreeItem1(String freeItem1) {
		this.freeItem1 = freeItem1;
	}

}
