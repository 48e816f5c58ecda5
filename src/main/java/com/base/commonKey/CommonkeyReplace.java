/*
 * Turns a comma-separated id string into the matching keyValue strings, comma-joined in input
 * order. The ids are parsed, fetched in one batch through the DAO bean looked up by name, indexed
 * by id, then read back in input order.
 */
package com.base.commonKey;

import com.base.commonKey.entity.CommonKey;
import com.base.commonKey.service.ICommonKeyDao;
import com.base.commons.SpringBeanHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类集合了常用代码替换的方法
 */
public class CommonkeyReplace {

	/**
	 * 把Ids换位commonkey的keyValue
	 * 
	 * @param keys
	 *            id,多个以逗号隔开
	 * @return type为value以逗号分格隔开的字符串
	 */
	public static String replaceCommonKey(String keys) {
		try {
			ICommonKeyDao commonKeyDao = (ICommonKeyDao) SpringBeanHolder.getBean("commonKeyDao");

			if (keys == null || "".equals(keys) || "null".equals(keys)) {
				return "";
			}

			String[] temp = keys.split(",");
			List<Integer> ids = new ArrayList<Integer>(temp.length);
			for (String id : temp) {
				ids.add(Integer.parseInt(id));
			}

			List<CommonKey> cks = commonKeyDao.findByIds(ids);
			if (cks.isEmpty()) {
				return "";
			}

			Map<Integer, CommonKey> ckMap = getIdValueMap(cks);
			StringBuilder sb = new StringBuilder();
			// Walking the parsed ids rather than the fetched rows keeps the caller's order and
			// repeats a duplicated id; ids with no row are skipped.
			for (Integer id : ids) {
				CommonKey ck = ckMap.get(id);
				if (ck != null) {
					sb.append(ck.getKeyValue());
					sb.append(",");
				}
			}
			return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// A non-numeric token, such as " 2" in "1, 2", lands here and the input comes back
			// unchanged.
			return keys;
		}
	}

	public static Map<Integer, CommonKey> getIdValueMap(List<CommonKey> list) {
		Map<Integer, CommonKey> ckMap = new HashMap<Integer, CommonKey>();
		for (CommonKey ck : list) {
			ckMap.put(ck.getId(), ck);
		}
		return ckMap;
	}
}
