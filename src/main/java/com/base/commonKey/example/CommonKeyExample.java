/*
 * Loads the Spring context, stores a "city" key type, then builds two top keys (China, France)
 * with three children and prints them in tree order, indenting children. Parents must be saved
 * before the children, because each child's parent is fetched back from the service by value and
 * type. It ends by turning "Paris,Beijing" into an id list and that list back into values.
 */
package com.base.commonKey.example;

import com.base.commonKey.CommonkeyReplace;
import com.base.commonKey.entity.CommonKey;
import com.base.commonKey.entity.CommonKeyType;
import com.base.commonKey.service.ICommonKeyService;
import com.base.commonKey.service.ICommonKeyTypeDao;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Loads the context, stores a small tree of keys of one type, prints it in tree order and turns
 * an id list into values.
 */
public class CommonKeyExample {
	private static ICommonKeyService service;

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
				"applicationContext.xml");
		service = (ICommonKeyService) context.getBean("commonKeyService");
		CommonKeyType type = new CommonKeyType();
		type.setTypeCode("city");
		type.setTypeName("Cities");
		((ICommonKeyTypeDao) context.getBean("commonKeyTypeDao")).saveOrUpdate(type);

		save("China", 1, null);
		save("France", 2, null);
		// Looked up after the two top saves, so that the stored entity, with its id, becomes the
		// parent of the next keys.
		CommonKey china = service.getTopCommonKeyByKeyAndType("China", "city");
		save("Beijing", 1, china);
		save("Shanghai", 2, china);
		save("Paris", 1, service.getTopCommonKeyByKeyAndType("France", "city"));

		for (CommonKey ck : service.getAllCommonKeyInTreeOrder("city")) {
			// getLevel is 1 for a top key, so only children get the two-space indent.
			String indent = service.getLevel(ck) > 1 ? "  " : "";
			System.out.println(indent + ck.getKeyValue() + " (id " + ck.getId() + ")");
		}
		String ids = service.getCommonKeyIdsByValues("Paris,Beijing", "city");
		// replaceCommonKey maps the id list back to the values, in the same order as the ids.
		System.out.println(ids + " -> " + CommonkeyReplace.replaceCommonKey(ids));
		context.close();
	}

	/**
	 * Every key made here has type "city" and is enabled. index orders the key among its siblings,
	 * as the tests' ordering checks show.
	 */
	private static void save(String value, int index, CommonKey parent) {
		CommonKey ck = new CommonKey();
		ck.setKeyValue(value);
		ck.setKeyType("city");
		ck.setIndexNumber(index);
		ck.setCommonKey(parent);
		ck.setEnabled(true);
		service.saveCommonKey(ck);
	}
}
