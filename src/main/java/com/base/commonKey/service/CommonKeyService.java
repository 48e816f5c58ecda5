/*
 * Serves a tree of configuration keys (CommonKey) grouped by a key type, plus lookups of key
 * types, through two DAOs injected by setters. Reads go through named queries or Hibernate
 * criteria. Tree walks issue one direct-children query per node and recurse depth-first, so each
 * parent comes before its descendants. Reordering and re-parenting change a key's parent link or
 * its indexNumber and then persist with saveOrUpdate. Sibling order is the order in which the
 * direct-children and top-level queries return rows. Conversion helpers map between
 * comma-separated id strings and key values by loading every key of a type into a map.
 */
package com.base.commonKey.service;

import com.base.commonKey.entity.CommonKey;
import com.base.commonKey.entity.CommonKeyType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.util.Assert;

public class CommonKeyService implements ICommonKeyService {
	/**
	 * DAO for the keys themselves; it must be set through setCommonKeyDao before any key method
	 * runs.
	 */
	private ICommonKeyDao commonKeyDao;
	/**
	 * DAO for key types; only getAllCommonKeyType and getCommonKeyTypeByTypeCode use it.
	 */
	private ICommonKeyTypeDao commonKeyTypeDao;
	static String PARENTISNULL="parentIsNull";
	public ICommonKeyTypeDao getCommonKeyTypeDao() {
		return commonKeyTypeDao;
	}

	public void setCommonKeyTypeDao(ICommonKeyTypeDao commonKeyTypeDao) {
		this.commonKeyTypeDao = commonKeyTypeDao;
	}

	/**
	 * 按照树形结构返回commonkey，根据Type
	 * 
	 * @param type
	 * @return List<CommonKey>
	 */
	@Override
	public List<CommonKey> getAll(String type) {
		List<CommonKey> result = new ArrayList<CommonKey>();

		// A null or empty type returns an empty list without touching the database.
		if (type == null || "".equals(type)) {
			return result;
		}

		List<CommonKey> temp = getTopAll(type);

		if (temp.isEmpty()) {
			return result;
		}

		// Pre-order flattening: each top-level key is followed by all of its descendants, so a
		// tree A(B(C), D) comes out as A, B, C, D.
		for (CommonKey ck : temp) {
			result.add(ck);
			result.addAll(getAllSub(ck));
		}

		return result;

	}

	/**
	 * 根据type和expertType查询commonkey
	 * 
	 * @param type
	 * @param expertType
	 * @return List<CommonKey>
	 */
	@Override
	public List<CommonKey> getShowTypeByExpertType(String type,
			String expertType) {
		return commonKeyDao.findAllByNamedQuery(
				"commonKey.getTypeByTypeDescription", new Object[] {
						type, expertType });
	}

	/**
	 * 递归方法得到所有子节点
	 * 
	 * @param ck
	 * @return
	 */
	private List<CommonKey> getAllSub(CommonKey ck) {
		List<CommonKey> result = new ArrayList<CommonKey>();

		if (ck == null) {
			return result;
		}

		// Runs one direct-children query for this node and then recurses into each child, so the
		// number of queries equals the number of nodes visited.
		List<CommonKey> ch = getChilden(ck.getId());

		if (ch == null || ch.isEmpty()) {
			return result;
		}

		for (CommonKey sub : ch) {
			result.add(sub);
			result.addAll(getAllSub(sub));
		}

		return result;
	}

	/**
	 * 返回第一层的子节点
	 */
	@Override
	public List<CommonKey> getChilden(Integer keyId) {
		List<CommonKey> result = new ArrayList<CommonKey>();

		if (keyId == null || "".equals(keyId)) {
			return result;
		}

		// Uses the same named query as getDirectSubCommonDirectory, but takes an Integer instead
		// of a numeric string.
		result = commonKeyDao.findAllByNamedQuery("commonKey.getDirectSub",
				new Object[] { keyId });

		return result;
	}

	/**
	 * 返回子节点个数
	 */
	@Override
	public int getChildenSize(Integer keyId) {
		if (keyId == null || "".equals(keyId)) {
			return 0;
		}
		// Counts only direct children, not deeper descendants.
		return commonKeyDao.getCountByNamedQuery(
				"commonKey.getDirectSubSize", new Object[] { keyId });
	}

	/**
	 * 返回所有的顶级节点
	 */
	@Override
	public List<CommonKey> getTopAll(String type) {
		List<CommonKey> result = new ArrayList<CommonKey>();

		if (type == null || "".equals(type)) {
			return result;
		}

		return commonKeyDao.findAllByNamedQuery("commonKey.getTop",
				new Object[] { type });
	}

	/**
	 * 模糊查询commonKey
	 * 
	 * @param keyValue
	 * @return list<commonKey>
	 */
	@Override
	public List<CommonKey> getCommonKeyByKeyValue(String keyValue) {
		List<CommonKey> result = new ArrayList<CommonKey>();

		if (keyValue == null || "".equals(keyValue)) {
			return result;
		}

		// The value is wrapped in % wildcards so the query can match it anywhere; for example,
		// "ab" becomes "%ab%".
		return commonKeyDao.findAllByNamedQuery("commonKey.getByKeyValue",
				new Object[] { "%" + keyValue + "%" });
	}

	public ICommonKeyDao getCommonKeyDao() {
		return commonKeyDao;
	}

	public void setCommonKeyDao(ICommonKeyDao commonKeyDao) {
		this.commonKeyDao = commonKeyDao;
	}

	@Override
	public List<CommonKey> getCommonKeyByKeyValueAndType(String keyValue,
			String type) {
		List<CommonKey> result = new ArrayList<CommonKey>();

		if (keyValue == null || "".equals(keyValue) || type == null
				|| "".equals(type)) {
			return result;
		}

		// Both the value and the type are wrapped in % wildcards. This differs from
		// getIdByKeyAndType, which passes both unchanged.
		return commonKeyDao.findAllByNamedQuery("commonKey.getByValueAndType",
				new Object[] { "%" + keyValue + "%", "%" + type + "%" });
	}

	/**
	 * 返回所有commonType
	 */
	@Override
	public List<CommonKeyType> getAllCommonKeyType() {
		return commonKeyTypeDao.findAllByNamedQuery(
				"commonKeyType.getAllType", new Object[] {});
	}

	@Override
	public CommonKeyType getCommonKeyTypeByTypeCode(String code) {
		List<CommonKeyType> typeList = commonKeyTypeDao
				.findAllByNamedQuery("commonKeyType.getTypeByTypeCode",
						new Object[] { code });

		// Returns null when no type has the code; if several match, the first row returned wins.
		if (typeList.isEmpty()) {
			return null;
		}

		return typeList.get(0);
	}

	/**
	 * 根据keyValue和type查询commonKey
	 * 
	 * @param keyValue
	 * @param type
	 * @return List<CommonKey>
	 */
	@Override
	public List<CommonKey> getIdByKeyAndType(String keyValue, String type) {
		return commonKeyDao.findAllByNamedQuery("commonKey.getIdByValueAndType",
				new Object[] { keyValue, type });
	}

	/**
	 * 根据Id获取CommonKey对象
	 * 
	 * @param id
	 * @return CommonKey
	 */
	@Override
	public CommonKey getCommonKeyById(int id) {
		List<CommonKey> commonKeys = commonKeyDao.findAllByNamedQuery(
				"commonKey.getById", new Object[] { id });
		CommonKey ck = null;
		// Returns null when nothing matches the id, and the first row when several do.
		if (commonKeys != null && commonKeys.size() > 0) {
			ck = commonKeys.get(0);
		}
		return ck;
	}

	public List<CommonKey> getDirectSubCommonDirectory(String dirId) {
		// The id string is parsed with Integer.parseInt, so a non-numeric or null string throws
		// NumberFormatException.
		return commonKeyDao.findAllByNamedQuery("commonKey.getDirectSub",
				new Object[] { Integer.parseInt(dirId) });
	}

	@Override
	public List<CommonKey> getDirectSubCommonDirectoryForEdit(String dirId) {
		// Same as getDirectSubCommonDirectory but uses the edit variant of the named query.
		return commonKeyDao.findAllByNamedQuery(
				"commonKey.getDirectSubForEdit", new Object[] { Integer
						.parseInt(dirId) });
	}

	@Override
	public int getLevel(CommonKey dir) {
		// Counts the key itself plus each ancestor reached through getCommonKey. A top-level key
		// gives 1, and a child of a child of a top key gives 3.
		int i = 1;
		CommonKey parent = dir.getCommonKey();
		if (parent != null) {
			return i + getLevel(parent);
		} else {
			return i;
		}
	}

	@Override
	public boolean isLeaf(CommonKey dir) {
		// The id is turned into a string only to match getDirectSubCommonDirectory, which parses
		// it back. The key is a leaf when that query returns no direct children.
		List sub = getDirectSubCommonDirectory(dir.getId() + "");

		if (sub.size() > 0) {
			return false;
		}

		return true;

	}

	@Override
	public boolean isTop(CommonKey dir) {
		// A key is top-level exactly when it has no parent reference.
		if (dir.getCommonKey() != null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean isSiblingFirst(CommonKey dir) {
		// Compares the key with the first entry of its sibling list, using equals. Siblings are
		// the parent's direct children, or the top-level keys of its key type when it has no
		// parent. A list of zero or one entries counts as first. A parentless key with a null key
		// type gives false.
		CommonKey parent = dir.getCommonKey();
		if (parent != null) {
			List<CommonKey> siblings = getDirectSubCommonDirectory(parent
					.getId()
					+ "");
			if (siblings.size() > 1) {
				CommonKey brother = siblings.get(0);
				if (brother.equals(dir)) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else {
			if (dir.getKeyType() != null) {
				List<CommonKey> siblings = getTopCommonDirectoryOfDept(dir
						.getKeyType());
				if (siblings.size() > 1) {
					CommonKey brother = siblings.get(0);
					if (brother.equals(dir)) {
						return true;
					} else {
						return false;
					}
				} else {
					return true;
				}
			}

			return false;
		}
	}

	@Override
	public boolean isSiblingLast(CommonKey dir) {
		// Mirror of isSiblingFirst that compares with the last entry of the sibling list.
		CommonKey parent = dir.getCommonKey();
		if (parent != null) {
			List<CommonKey> siblings = getDirectSubCommonDirectory(parent
					.getId()
					+ "");
			if (siblings.size() > 1) {
				CommonKey brother = siblings.get(siblings.size() - 1);
				if (brother.equals(dir)) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else {
			if (dir.getKeyType() != null) {
				List<CommonKey> siblings = getTopCommonDirectoryOfDept(dir
						.getKeyType());
				if (siblings.size() > 1) {
					CommonKey brother = siblings.get(siblings.size() - 1);
					if (brother.equals(dir)) {
						return true;
					} else {
						return false;
					}
				} else {
					return true;
				}
			}

			return false;
		}
	}

	public List<CommonKey> getTopCommonDirectoryOfDept(String keyType) {
		// Shares the "commonKey.getTop" query with getTopAll but has no null or empty guard on the
		// type.
		return commonKeyDao.findAllByNamedQuery("commonKey.getTop",
				new Object[] { keyType });
	}

	@Override
	public List<CommonKey> getAllCommonKeyInTreeOrder(String commonKeyType) {
		// Collects each top-level key of the type and its whole subtree in pre-order into one
		// LinkedList. Unlike getAll, it does not short-circuit on an empty type.
		List<CommonKey> dirList = new LinkedList<CommonKey>();
		List<CommonKey> temp = getTopCommonDirectoryOfDept(commonKeyType);
		for (int i = 0; i < temp.size(); i++) {
			CommonKey ckd = temp.get(i);

			putDirInTreeOrder(dirList, ckd);
		}
		return dirList;
	}

	@Override
	public List<CommonKey> getAllCommonKeyInTreeOrderForEdit(
			String commonKeyType) {
		List<CommonKey> dirList = new LinkedList<CommonKey>();
		// Same traversal as getAllCommonKeyInTreeOrder, but the top-level and child lookups both
		// use the edit variants of the queries.
		List<CommonKey> temp = getTopCommonDirectoryOfDeptForEdit(commonKeyType);
		for (int i = 0; i < temp.size(); i++) {
			CommonKey ckd = temp.get(i);

			putDirInTreeOrderforEdit(dirList, ckd);
		}
		return dirList;
	}

	@Override
	public int getCountOfAllCommonKey(String commonKeyType) {
		return commonKeyDao.getCountByNamedQuery(
				"commonKey.getAllCommonKey", new Object[] {commonKeyType });
	}

	@Override
	public List<CommonKey> putDirInTreeOrderforEdit(List parentList,
			CommonKey ckd) {
		// The node is added before its children are visited, which gives pre-order. The same list
		// passed in is filled and returned.
		parentList.add(ckd);
		List<CommonKey> sub = getDirectSubCommonDirectoryForEdit(ckd.getId()
				+ "");
		for (int n = 0; n < sub.size(); n++) {
			CommonKey child = sub.get(n);

			putDirInTreeOrderforEdit(parentList, child);
		}

		return parentList;
	}

	@Override
	public List<CommonKey> getTopCommonDirectoryOfDeptForEdit(String keyType) {
		// Edit variant of the top-level query for a key type.
		return commonKeyDao.findAllByNamedQuery("commonKey.getTopForEdit",
				new Object[] { keyType });
	}

	// ////////////////recursively method
	public List<CommonKey> putDirInTreeOrder(List parentList, CommonKey ckd) {
		// Adds the node, then recurses through getDirectSubCommonDirectory for each child. The
		// caller's list accumulates the whole subtree in pre-order.
		parentList.add(ckd);
		List<CommonKey> sub = getDirectSubCommonDirectory(ckd.getId() + "");
		for (int n = 0; n < sub.size(); n++) {
			CommonKey child = sub.get(n);

			putDirInTreeOrder(parentList, child);
		}

		return parentList;
	}

	public CommonKey getCommonDirById(String dirId) {
		// Loads by primary key after parsing the string id; a non-numeric id throws
		// NumberFormatException.
		return commonKeyDao.get(Integer.parseInt(dirId));
	}

	@Override
	public void moveDown(String dirId) {
		CommonKey dir = getCommonDirById(dirId);
		moveDown(dir);
	}

	@Override
	public void moveUp(String dirId) {
		CommonKey dir = getCommonDirById(dirId);
		moveUp(dir);
	}

	@Override
	public void leftDir(CommonKey dir) {
		// Moves the key one level up: it takes the grandparent as its parent, or becomes top-level
		// when the parent was itself top-level. A key that is already top-level is left unchanged.
		// indexNumber is not adjusted.
		CommonKey parent = dir.getCommonKey();
		if (parent != null) {
			CommonKey parentOfParent = parent.getCommonKey();
			if (parentOfParent != null) {
				dir.setCommonKey(parentOfParent);
				commonKeyDao.saveOrUpdate(dir);
			} else {

				dir.setCommonKey(null);
				commonKeyDao.saveOrUpdate(dir);
			}
		}
	}

	@Override
	public void rightDir(CommonKey dir) {
		isSiblingFirst(dir);

		isSiblingLast(dir);

		// the previous sibling becomes the new parent
		CommonKey lastUpDir = getLastSibling(dir);
		if (lastUpDir != null) {
			dir.setCommonKey(lastUpDir);
			// place after the new parent's existing children
			List<CommonKey> children = getDirectSubCommonDirectory(lastUpDir
					.getId()
					+ "");
			// The child count is read before the save, so the key lands after the existing
			// children. For example, a new parent with 3 children gives indexNumber 4.
			dir.setIndexNumber(children.size() + 1);
			commonKeyDao.saveOrUpdate(dir);
		}

	}

	@Override
	public void leftDir(String dirId) {
		CommonKey dir = getCommonDirById(dirId);
		leftDir(dir);
	}

	@Override
	public void rightDir(String dirId) {
		CommonKey dir = getCommonDirById(dirId);
		rightDir(dir);
	}

	public CommonKey getLastSibling(CommonKey dir) {
		// Returns the sibling just before the key in query order. It returns null when the key is
		// first or is absent from the list.
		CommonKey parent = dir.getCommonKey();
		CommonKey lastUpDir = null;
		if (parent != null) {
			List<CommonKey> siblings = getDirectSubCommonDirectory(parent
					.getId()
					+ "");
			for (int i = 0; i < siblings.size(); i++) {
				CommonKey brother = siblings.get(i);
				if (brother.equals(dir) && i == 0) {
					return lastUpDir;
				}
				if (brother.equals(dir)) {
					lastUpDir = siblings.get(i - 1);
					break;
				}

			}
			return lastUpDir;
		} else {
			if (dir.getCommonKey() != null) {
				List<CommonKey> siblings = getTopCommonDirectoryOfDept(dir
						.getCommonKey().getKeyType());
				for (int i = 0; i < siblings.size(); i++) {
					CommonKey brother = siblings.get(i);
					if (brother.equals(dir) && i == 0) {
						return lastUpDir;
					}
					if (brother.equals(dir)) {
						lastUpDir = siblings.get(i - 1);
						break;
					}

				}
			} else {
				List<CommonKey> siblings = getTopCommonDirectoryOfDept(dir
						.getKeyType());
				for (int i = 0; i < siblings.size(); i++) {
					CommonKey brother = siblings.get(i);
					if (brother.equals(dir) && i == 0) {
						return lastUpDir;
					}
					if (brother.equals(dir)) {
						lastUpDir = siblings.get(i - 1);
						break;
					}

				}
			}
			return lastUpDir;

		}
	}

	/**
	 * Swaps indexNumber with the next sibling in query order and saves both. For example, a key at
	 * 2 and the next at 5 end up at 5 and 2. The last sibling, or a key not found among its
	 * siblings, is left untouched.
	 */
	public void moveDown(CommonKey dir) {
		CommonKey parent = dir.getCommonKey();
		CommonKey nextDownDir = null;
		if (parent != null) {
			List<CommonKey> siblings = getDirectSubCommonDirectory(parent
					.getId()
					+ "");
			for (int i = 0; i < siblings.size(); i++) {
				CommonKey brother = siblings.get(i);
				if (brother.equals(dir) && i == siblings.size() - 1) {
					return;
				}
				if (brother.equals(dir)) {
					nextDownDir = siblings.get(i + 1);
					break;
				}

			}
			if (nextDownDir != null) {
				// The next sibling's index is held in a temporary before it is overwritten, so the
				// two values can be exchanged.
				Integer up = nextDownDir.getIndexNumber();
				nextDownDir.setIndexNumber(dir.getIndexNumber());
				dir.setIndexNumber(up);
				commonKeyDao.saveOrUpdate(dir);
				commonKeyDao.saveOrUpdate(nextDownDir);
			}

		} else {
			if (dir.getCommonKey() != null) {
				List<CommonKey> siblings = getTopCommonDirectoryOfDept(dir
						.getCommonKey().getKeyType());
				for (int i = 0; i < siblings.size(); i++) {
					CommonKey brother = siblings.get(i);
					if (brother.equals(dir) && i == siblings.size() - 1) {
						return;
					}
					if (brother.equals(dir)) {
						nextDownDir = siblings.get(i + 1);
						break;
					}

				}
				if (nextDownDir != null) {
					Integer up = nextDownDir.getIndexNumber();
					nextDownDir.setIndexNumber(dir.getIndexNumber());
					dir.setIndexNumber(up);
					commonKeyDao.saveOrUpdate(dir);
					commonKeyDao.saveOrUpdate(nextDownDir);
				}
			} else {
				List<CommonKey> siblings = getTopCommonDirectoryOfDept(dir
						.getKeyType());
				for (int i = 0; i < siblings.size(); i++) {
					CommonKey brother = siblings.get(i);
					if (brother.equals(dir) && i == siblings.size() - 1) {
						return;
					}
					if (brother.equals(dir)) {
						nextDownDir = siblings.get(i + 1);
						break;
					}

				}
				if (nextDownDir != null) {
					Integer up = nextDownDir.getIndexNumber();
					nextDownDir.setIndexNumber(dir.getIndexNumber());
					dir.setIndexNumber(up);
					commonKeyDao.saveOrUpdate(dir);
					commonKeyDao.saveOrUpdate(nextDownDir);
				}
			}
		}
	}

	/**
	 * Mirror of moveDown that swaps indexNumber with the previous sibling. The first sibling is
	 * left unchanged.
	 */
	public void moveUp(CommonKey dir) {
		CommonKey parent = dir.getCommonKey();
		CommonKey lastUpDir = null;
		if (parent != null) {
			List<CommonKey> siblings = getDirectSubCommonDirectory(parent
					.getId()
					+ "");
			for (int i = 0; i < siblings.size(); i++) {
				CommonKey brother = siblings.get(i);
				if (brother.equals(dir) && i == 0) {
					return;
				}
				if (brother.equals(dir)) {
					lastUpDir = siblings.get(i - 1);
					break;
				}

			}
			if (lastUpDir != null) {
				Integer up = lastUpDir.getIndexNumber();
				lastUpDir.setIndexNumber(dir.getIndexNumber());
				dir.setIndexNumber(up);
				commonKeyDao.saveOrUpdate(dir);
				commonKeyDao.saveOrUpdate(lastUpDir);
			}
		} else {
			if (dir.getCommonKey() != null) {
				List<CommonKey> siblings = getTopCommonDirectoryOfDept(dir
						.getCommonKey().getKeyType());
				for (int i = 0; i < siblings.size(); i++) {
					CommonKey brother = siblings.get(i);
					if (brother.equals(dir) && i == 0) {
						return;
					}
					if (brother.equals(dir)) {
						lastUpDir = siblings.get(i - 1);
						break;
					}

				}
				if (lastUpDir != null) {
					Integer up = lastUpDir.getIndexNumber();
					lastUpDir.setIndexNumber(dir.getIndexNumber());
					dir.setIndexNumber(up);
					commonKeyDao.saveOrUpdate(dir);
					commonKeyDao.saveOrUpdate(lastUpDir);
				}
			} else {
				List<CommonKey> siblings = getTopCommonDirectoryOfDept(dir
						.getKeyType());
				for (int i = 0; i < siblings.size(); i++) {
					CommonKey brother = siblings.get(i);
					if (brother.equals(dir) && i == 0) {
						return;
					}
					if (brother.equals(dir)) {
						lastUpDir = siblings.get(i - 1);
						break;
					}

				}
				if (lastUpDir != null) {
					Integer up = lastUpDir.getIndexNumber();
					lastUpDir.setIndexNumber(dir.getIndexNumber());
					dir.setIndexNumber(up);
					commonKeyDao.saveOrUpdate(dir);
					commonKeyDao.saveOrUpdate(lastUpDir);
				}
			}
		}

	}

	/**
	 * 通过KeyType获取CommonKey
	 * 
	 * @param keyType
	 * @return CommonKey List
	 */
	@Override
	public List<CommonKey> getCommonKeyByKeyType(String keyType) {
		// Returns every key of the type, whether or not it is enabled;
		// getEnabledCommonKeyByKeyType narrows this.
		return commonKeyDao.findAllByNamedQuery("commonKey.getByKeyType",
				new Object[] { keyType });
	}

	/**
	 * 通过List<CommonKey >获取ID与CommonKey对应Map
	 * 
	 * @param list
	 * @return Map<Integer,CommonKey>
	 */
	public Map<Integer, CommonKey> getIdAndCommonKeyByList(List<CommonKey> list) {
		// Indexes the keys by id. If the list held the same id twice, the later entry would
		// replace the earlier one. A null or empty list yields an empty map.
		Map<Integer, CommonKey> map = new HashMap<Integer, CommonKey>();
		if (list != null && list.size() > 0) {
			CommonKey ck = null;
			for (int i = 0; i < list.size(); i++) {
				ck = list.get(i);
				map.put(ck.getId(), ck);
			}
		}
		return map;
	}

	/**
	 * 通过KeyType获取CommonKey组成ID与CommonKey对应的Map
	 * 
	 * @param keyType
	 * @return
	 */
	@Override
	public Map<Integer, CommonKey> getIdAndCommonKeyByType(String keyType) {
		List list = getCommonKeyByKeyType(keyType);
		return getIdAndCommonKeyByList(list);
	}

	/**
	 * 根据KeyType获取CommonKey名称与CommonKey对应的Map
	 * 
	 * @param keyType
	 * @return
	 */
	public Map<String, CommonKey> getKeyValueAndCommonKeyByType(String keyType) {
		// Indexes by keyValue, so two keys of the type that share a value keep only the later one
		// in query order.
		Map map = new HashMap<String, CommonKey>();
		List list = getCommonKeyByKeyType(keyType);
		if (list != null && list.size() > 0) {
			CommonKey ck = null;
			for (int i = 0; i < list.size(); i++) {
				ck = (CommonKey) list.get(i);
				map.put(ck.getKeyValue(), ck);
			}
		}
		return map;
	}

	@Override
	public List<CommonKey> getCommonKeysByIds(String ids, String keyType) {
		List list = new ArrayList();
		Map map = getIdAndCommonKeyByType(keyType);
		// The whole string "null" or "" yields an empty list. Blank and "null" entries are
		// skipped, and ids not found under the key type are dropped. For example, "3,,7,null"
		// returns keys 3 and 7 in that order if both exist. A non-numeric entry throws
		// NumberFormatException.
		if (ids != null && !"".equals(ids) && !"null".equals(ids)) {
			String[] ckIds = ids.split(",");
			for (int i = 0; i < ckIds.length; i++) {
				if (ckIds[i] != null && (!"null".equals(ckIds[i]))
						&& (!"".equals(ckIds[i]))) {
					if ((map.get(Integer.valueOf(ckIds[i])) != null)) {
						list.add(map.get(Integer.valueOf(ckIds[i])));
					}
				}
			}
		}
		return list;
	}

	/**
	 * 通过Id,[Id1,Id2,Id3....]组成的字符串和keyType获取CommonKey的属性KeyValue组成的逗号分隔字符串
	 * 
	 * @param ids
	 * @param keyType
	 * @return String
	 */
	@Override
	public String getCommonKeyValuesByIds(String ids, String keyType) {
		StringBuffer sb = new StringBuffer();
		List list = getCommonKeysByIds(ids, keyType);
		// Every list entry is non-null because getCommonKeysByIds drops misses, so the comma goes
		// between values only. For example, ids "3,7" give "v3,v7".
		for (int i = 0; i < list.size(); i++) {
			CommonKey ck = (CommonKey) list.get(i);
			if (ck != null) {
				sb.append(ck.getKeyValue());
				if (i != list.size() - 1) {
					sb.append(",");
				}
			}

		}
		return sb.toString();
	}

	/**
	 * 通过KeyValues,[KeyValue1,KeyValue2,KeyValue3....]组成的字符串
	 * 和keyType获取CommonKey的属性值ID组成的逗号分隔字符串
	 * 
	 * @param values
	 * @param keyType
	 * @return String
	 */

	@Override
	public String getCommonKeyIdsByValues(String values, String keyType) {
		Map map = getKeyValueAndCommonKeyByType(keyType);
		StringBuffer sb = new StringBuffer();
		// Entries must match a keyValue exactly. Unmatched entries are skipped, and the comma is
		// prepended only once a first id has been written, so "a,x,b" with x unknown gives
		// "idA,idB". A null values string throws NullPointerException.
		String[] value = values.split(",");
		for (int i = 0; i < value.length; i++) {
			CommonKey ck = (CommonKey) map.get(value[i]);
			if (ck != null) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(ck.getId());
			}
		}
		return sb.toString();
	}

	@Override
	public void saveCommonKey(CommonKey commonKey) {
		// Hibernate merge copies the object's state onto the persistent instance, so the caller's
		// object does not become attached itself.
		this.commonKeyDao.merge(commonKey);
	}

	@Override
	public List<CommonKey> getEnabledCommonKeyByKeyType(String keyType) {
		return this.commonKeyDao.findAllByNamedQuery(
				"commonKey.getEnabledCommonKeyByKeyType",
				new Object[] { keyType });
	}

	@Override
	public CommonKey getTopCommonKeyByKeyAndType(String keyValue, String type) {
		// When no key matches, a new empty CommonKey is returned instead of null, so callers
		// cannot rely on a null check to detect a miss.
		CommonKey commonKey = new CommonKey();
		List<CommonKey> list = commonKeyDao.findAllByNamedQuery(
				"commonKey.getTopCommonKeyByValueAndType", new Object[] {
						keyValue, type });
		if (list.size() > 0) {
			commonKey = list.get(0);
		}
		return commonKey;
	}

	@Override
	public List<Integer> getCommonKeyIdByParentId(Integer parentId) {
		return this.commonKeyDao.findAllByNamedQuery(
				"commonKey.getCommonKeyIdByParentId", new Object[] { parentId });
	}

	@Override
	public void updateCommonKey(CommonKey commonKey) {
		// Unlike saveCommonKey, update reattaches the given instance itself.
		commonKeyDao.update(commonKey);
	}

	@Override
	public List<CommonKey> getAllParentCommonKeys(CommonKey ck) {
		List<CommonKey> list = new ArrayList<CommonKey>();
		// Walks up the parent links, nearest parent first, up to the top-level key. The key itself
		// is not included, and a top-level or null key gives an empty list.
		while (ck != null) {
			ck = ck.getCommonKey();
			if (ck != null) {
				list.add(ck);
			}
		}
		return list;
	}

	/**
	 * 添加节点ID及其所有父节点ID到map的"CK"集合中
	 */
	private void addParentToMap(Integer ckId, Map<String, Set<Integer>> map) {
		// Adds the id and, recursively, each ancestor's id to the set stored under SEARCHMAP_KEY.
		// That set must already be in the map, as getSearchMap ensures. The recursion stops at a
		// null id or at an id the DAO cannot load.
		if (ckId == null)
			return;

		CommonKey ck = commonKeyDao.getById(ckId);
		if (ck == null)
			return;
		Set<Integer> list = map.get(SEARCHMAP_KEY);
		// Using a Set means ancestors shared by several matches are stored once.
		list.add(ckId);
		CommonKey parent = ck.getCommonKey();
		if (parent != null)
			addParentToMap(parent.getId(), map);
	}

	/**
	 * 按名称和类型查询CommonKey，返回匹配节点及其所有父节点的ID组成的map(key为"CK")
	 * 
	 * @param ckName
	 *            查询配置项名称（查询条件）
	 * @param keyType
	 *            查询配置项类型
	 * @return Map
	 */
	@Override
	public Map<String, Set<Integer>> getSearchMap(String ckName,
			String keyType) {
		// Spring's Assert.notNull throws IllegalArgumentException with the given message when
		// either argument is null.
		Assert.notNull(ckName, "查询配置项名称不能为空");
		Assert.notNull(keyType, "查询配置项类型不能为空");
		Map<String, Set<Integer>> result = new HashMap<String, Set<Integer>>();

		// The set is created before any match is processed because addParentToMap adds to it
		// without creating it.
		result.put(SEARCHMAP_KEY, new HashSet<Integer>());
		List<CommonKey> cks = commonKeyDao.findAllByNamedQuery("commonKey.searchByName",
				new Object[] { "%" + ckName + "%", keyType });

		// Each match contributes itself and its whole ancestor chain. The result therefore holds
		// enough ids to rebuild the path from the top of the tree to every hit.
		for (CommonKey ck : cks) {
			addParentToMap(ck.getId(), result);
		}

		return result;
	}
	
	/**
	 * 通过id集合以及父节点id获得子节点并排序
	 * @param keyId
	 * @param ids
	 * @return
	 */
	@Override
	public List<CommonKey> getChildenByIds(Integer keyId,List<Integer> ids) {
		
		// A null or empty id list returns an empty list without running the query, so no IN clause
		// with no values is built.
		if(ids!=null&&!ids.isEmpty()){
			Order[] order=new Order[1];
			order[0] = Order.asc("indexNumber");
			Criterion enable=Restrictions.eq("enabled", true);
			Criterion ckIds=Restrictions.in("id", ids);
			Criterion parent=Restrictions.eq("commonKey.id", keyId);
			 // All three criteria must hold: the key is enabled, its parent id equals keyId, and
			 // its id is in ids. Results are sorted by indexNumber ascending.
			 return commonKeyDao.find(order,new Criterion[]{enable,parent,ckIds});
		}
		else{
			return new ArrayList<CommonKey>();
		}
	}
	/**
	 * 通过id集合以及keyType获取顶层节点集合并排序
	 * @param keyType
	 * @param ids
	 * @return
	 */
	@Override
	public List<CommonKey> getTopByIds(String keyType,List<Integer> ids) {
		
		// Like getChildenByIds, an empty or null id list returns an empty list without querying.
		if(ids!=null&&!ids.isEmpty()){
			Order[] order=new Order[1];
			order[0] = Order.asc("indexNumber");
			Criterion enable=Restrictions.eq("enabled", true);
			Criterion kType=Restrictions.eq("keyType", keyType);
			Criterion ckIds=Restrictions.in("id", ids);
			// Top level means the parent association is null. Combined with the type, enabled and
			// id filters, this gives the enabled top-level keys of the type whose ids are listed,
			// sorted by indexNumber.
			Criterion parent=Restrictions.isNull("commonKey");
			return commonKeyDao.find(order,new Criterion[]{enable,kType,parent,ckIds});
		}
		else{
			return new ArrayList<CommonKey>();
		}
	}
}
