package com.base.commonKey.service;

import com.base.commonKey.entity.CommonKey;
import com.base.commonKey.entity.CommonKeyType;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Ids arrive in different forms: Integer parentId, int id, a String single id, or comma-separated
 * id strings. Callers must pass the form each method declares. leftDir and rightDir each take
 * either the entity or its id string.
 */
public interface ICommonKeyService {
	/**
	 * A compile-time constant, so its value is copied into callers when they compile. Changing it
	 * needs those callers rebuilt too.
	 */
	public static final String SEARCHMAP_KEY = "CK";

	/**
	 * @Description 根据关键字查询所有关联到的常用参数信息
	 */
	List<CommonKey> getAll(String type);

	/**
	 * @Description 根据专家类型，关键字,查询专家需要展示的业务类型
	 */
	List<CommonKey> getShowTypeByExpertType(String type, String expertType);

	/**
	 * @Description 根据机构名称，关键字查询所有关联到的常用参数信息
	 */
	List<CommonKey> getTopAll(String type);

	/**
	 * @Description 获取处于某一父节点下的常用参数信息
	 */
	List<CommonKey> getChilden(Integer parentId);

	/**
	 * Returns only a number, letting callers test for children without loading the list from
	 * getChilden.
	 */
	int getChildenSize(Integer parentId);

	/**
	 * @Description 根据关键字查询常用参数信息
	 */
	List<CommonKey> getCommonKeyByKeyValue(String keyValue);

	/**
	 * @Description 根据关键字查询,分类查询常用参数信息
	 * @param keyValue
	 * @param keyType
	 */
	List<CommonKey> getCommonKeyByKeyValueAndType(String keyValue, String keyType);

	/**
	 * @Description 查询所有常用参数类型信息
	 */
	List<CommonKeyType> getAllCommonKeyType();

	/**
	 * @Description 根据分类号查询分类信息
	 */
	CommonKeyType getCommonKeyTypeByTypeCode(String code);

	/**
	 * @Description 根据分类号和常用参数获得id
	 */
	List<CommonKey> getIdByKeyAndType(String keyValue, String keyType);

	/**
	 * @Description 根据id值获得对应的常用参数对象
	 * 
	 */
	CommonKey getCommonKeyById(int id);

	/**
	 * @Description 注意：返回最高层级值为-1
	 */
	int getLevel(CommonKey commonKey);

	/**
	 * @Description 判断是否为树根
	 */
	boolean isTop(CommonKey commonKey);

	/**
	 * @Description 判断是否为树叶
	 */
	boolean isLeaf(CommonKey commonKey);

	/**
	 * @Description 判断是否为树叶首节点
	 */
	boolean isSiblingFirst(CommonKey commonKey);

	/**
	 * @Description 判断是否为树叶末节点
	 */
	boolean isSiblingLast(CommonKey commonKey);

	/**
	 * @Description 根据关键字查询所有子目录
	 */
	List<CommonKey> getAllCommonKeyInTreeOrder(String keyType);

	/**
	 * @Description 根据关键字查询所有子目录(页面编辑用)
	 */
	List<CommonKey> getAllCommonKeyInTreeOrderForEdit(String keyType);

	/**
	 * @Description 得到某个目录的直接子目录(页面编辑用)
	 */
	List<CommonKey> getDirectSubCommonDirectoryForEdit(String dirId);

	/**
	 * @Description 把目录的树拉平为平列结构(页面编辑用)
	 */
	List<CommonKey> putDirInTreeOrderforEdit(List list, CommonKey dir);

	/**
	 * @Description 得到某个机构拥有的顶级目录列表(页面编辑用)
	 */
	List<CommonKey> getTopCommonDirectoryOfDeptForEdit(String keyType);

	/**
	 * @Description 根据关键字查询,所有目录个数
	 */
	int getCountOfAllCommonKey(String keyType);

	/**
	 * @Description 上移子目录
	 */
	void moveUp(String commonKeyId);

	/**
	 * @Description 下移子目录
	 */
	void moveDown(String commonKeyId);

	/**
	 * @Description 左移子目录（设为根上的子目录）
	 */
	void leftDir(CommonKey commonKey);

	/**
	 * @Description 右移子目录(设为右兄的子目录)
	 */
	void rightDir(CommonKey commonKey);

	/**
	 * @Description 左移子目录（设为根上的子目录）
	 */
	void leftDir(String commonKeyId);

	/**
	 * @Description 右移子目录(设为右兄的子目录)
	 */
	void rightDir(String id);

	/**
	 * Description:通过keyType查询常用参数
	 */
	List<CommonKey> getCommonKeyByKeyType(String keyType);

	/**
	 * Description:根据参数ID和类型获得相应的参数值
	 * 
	 * @param ids
	 *            参数ID,以逗号隔开
	 * @param type
	 *            参数类型
	 */
	String getCommonKeyValuesByIds(String ids, String type);

	/**
	 * Description:查询一种类型的所有常用参数
	 * 
	 * @param type
	 *            常用参数类型
	 */
	List<CommonKey> getEnabledCommonKeyByKeyType(String type);

	/**
	 * 根据一种类型查询出所有参数，并以<Id,CommonKey>形式返回
	 * 
	 * @param type
	 */
	Map<Integer, CommonKey> getIdAndCommonKeyByType(String type);

	/**
	 * 根据多个Ids查询出值
	 * 
	 * @param ids
	 *            逗号隔开
	 * @return 查询并按照value排序
	 */
	List<CommonKey> getCommonKeysByIds(String ids, String type);

	/**
	 * 保存常用参数
	 * 
	 * @param commonKey
	 */
	void saveCommonKey(CommonKey commonKey);

	/**
	 * 根据keyValue查询顶级节点
	 * 
	 * @param keyValue
	 * @param type
	 */
	public CommonKey getTopCommonKeyByKeyAndType(String keyValue, String type);

	/**
	 * 根据父级id查询所有子节点id
	 * 
	 * @param parentId
	 */
	public List<Integer> getCommonKeyIdByParentId(Integer parentId);

	/**
	 * 更新常用参数
	 * 
	 * @param commonKey
	 */
	public void updateCommonKey(CommonKey commonKey);

	/**
	 * 根据子节点查询父节点（一直到根节点）
	 * 
	 * @param commonKey
	 */
	public List<CommonKey> getAllParentCommonKeys(CommonKey commonKey);

	/**
	 * 根据某类型和值获取常用参数Id列表
	 */
	public String getCommonKeyIdsByValues(String values, String type);

	/**
	 * 公共查询（从首页滚动条进)
	 * 
	 * @param name
	 * @param type
	 */
	public Map<String, Set<Integer>> getSearchMap(String name, String type);

	/**
	 * 获取顶级节点
	 * 
	 * @param ids
	 */
	List<CommonKey> getTopByIds(String type, List<Integer> ids);

	/**
	 * 获取叶子节点
	 * 
	 * @param parentId
	 * @param ids
	 */
	List<CommonKey> getChildenByIds(Integer parentId, List<Integer> ids);
}
