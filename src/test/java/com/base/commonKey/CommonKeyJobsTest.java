/*
 * Tests each service job of the common-key library against the beans of applicationContext.xml,
 * with the context loaded once for the class. Most tests build their own seven-key tree under a
 * type code that no other test uses, so their lists and counts see only their own rows. Tests that
 * act on loaded entities run inside transaction, so those entities and the service calls on them
 * share one transaction.
 */
package com.base.commonKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.base.commonKey.entity.CommonKey;
import com.base.commonKey.entity.CommonKeyType;
import com.base.commonKey.service.CommonKeyService;
import com.base.commonKey.service.ICommonKeyDao;
import com.base.commonKey.service.ICommonKeyService;
import com.base.commonKey.service.ICommonKeyTypeDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * One test a job of the common-key library, through the beans of applicationContext.xml.
 */
public class CommonKeyJobsTest {
	private static ClassPathXmlApplicationContext context;
	private static CommonKeyService service;
	private static ICommonKeyDao dao;
	/**
	 * Wraps the transactionManager bean. Used where a test passes entities fetched by
	 * getCommonDirById back into service methods.
	 */
	private static TransactionTemplate transaction;

	@BeforeClass
	public static void loadContext() {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		service = (CommonKeyService) context.getBean("commonKeyService");
		dao = (ICommonKeyDao) context.getBean("commonKeyDao");
		transaction = new TransactionTemplate(
				(PlatformTransactionManager) context.getBean("transactionManager"));
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	/**
	 * Stores, for the given type, the tree A(A1(A1a), A2, A3 disabled), B, C disabled, each value
	 * prefixed with the type. Returns A, A1, A2, A3, A1a, B, C.
	 */
	private static CommonKey[] tree(String type) {
		// Parents are saved before their children, and index numbers set the sibling order. A3 and
		// C are disabled, so the lists that show only enabled keys must skip them.
		CommonKey a = key(type, "A", 1, null, true);
		CommonKey a1 = key(type, "A1", 1, a, true);
		CommonKey a2 = key(type, "A2", 2, a, true);
		CommonKey a3 = key(type, "A3", 3, a, false);
		CommonKey a1a = key(type, "A1a", 1, a1, true);
		CommonKey b = key(type, "B", 2, null, true);
		CommonKey c = key(type, "C", 3, null, false);
		return new CommonKey[] { a, a1, a2, a3, a1a, b, c };
	}

	private static CommonKey key(String type, String name, int index, CommonKey parent,
			boolean enabled) {
		CommonKey ck = new CommonKey();
		ck.setKeyType(type);
		// The type prefix makes values unique across trees. freeItem1 keeps the bare name, which
		// getShowTypeByExpertType matches on.
		ck.setKeyValue(type + name);
		ck.setIndexNumber(index);
		ck.setCommonKey(parent);
		ck.setEnabled(enabled);
		ck.setFreeItem1(name);
		dao.saveOrUpdate(ck);
		return ck;
	}

	private static List<Integer> ids(List<CommonKey> keys) {
		List<Integer> ids = new ArrayList<Integer>();
		for (CommonKey ck : keys) {
			ids.add(ck.getId());
		}
		return ids;
	}

	private static List<Integer> ids(CommonKey... keys) {
		return ids(Arrays.asList(keys));
	}

	@Test
	public void replaceCommonKeyTurnsIdsIntoValues() {
		CommonKey[] k = tree("r");
		String b = k[5].getId() + "", a = k[0].getId() + "";
		// The input "B,A,999,B" gives "rB,rA,rB". Input order and the repeated id are kept, and
		// the unknown id 999 is dropped.
		assertEquals("rB,rA,rB", CommonkeyReplace.replaceCommonKey(b + "," + a + ",999," + b));
		assertEquals("", CommonkeyReplace.replaceCommonKey("999"));
		assertEquals("", CommonkeyReplace.replaceCommonKey("null"));
		// a part that is no number hands the input back
		assertEquals(a + ", " + b, CommonkeyReplace.replaceCommonKey(a + ", " + b));
	}

	@Test
	public void idsAndValuesOfOneType() {
		CommonKey[] k = tree("v");
		tree("w");
		String a = k[0].getId() + "", b = k[5].getId() + "", c = k[6].getId() + "";
		// Empty parts and "null" are skipped. The disabled C is still returned, and the values
		// follow the input order.
		assertEquals("vB,vA,vC", service.getCommonKeyValuesByIds(b + ",," + a + ",null," + c, "v"));
		assertEquals(ids(k[5], k[0]), ids(service.getCommonKeysByIds(b + "," + a, "v")));
		assertTrue(service.getCommonKeysByIds("null", "v").isEmpty());
		// Parts are parsed as integers, so a non-numeric part throws instead of being skipped.
		assertThrows(NumberFormatException.class, () -> service.getCommonKeysByIds("x", "v"));
		assertEquals("", service.getCommonKeyValuesByIds(a, "w"));
		// Values are matched exactly within the type. vZ (unknown) and wA (other type) are
		// dropped, and the ids follow the input order.
		assertEquals(b + "," + a, service.getCommonKeyIdsByValues("vB,vZ,vA,wA", "v"));
		assertEquals(new HashSet<Integer>(ids(k)), service.getIdAndCommonKeyByType("v").keySet());
	}

	@Test
	public void enabledTree() {
		CommonKey[] k = tree("t");
		// Enabled keys only, depth first: A, A1, A1a, A2, B. A3 and C are left out.
		List<Integer> order = ids(k[0], k[1], k[4], k[2], k[5]);
		assertEquals(order, ids(service.getAll("t")));
		assertEquals(order, ids(service.getAllCommonKeyInTreeOrder("t")));
		assertEquals(ids(k[0], k[5]), ids(service.getTopAll("t")));
		// Only enabled children are listed, so A3 is missing and the size check below is 2.
		assertEquals(ids(k[1], k[2]), ids(service.getChilden(k[0].getId())));
		assertEquals(2, service.getChildenSize(k[0].getId()));
		assertEquals(0, service.getChildenSize(k[5].getId()));
		assertTrue(service.getAll("").isEmpty());
	}

	@Test
	public void treeForEditShowsDisabledKeys() {
		CommonKey[] k = tree("e");
		// The edit views include the disabled A3 and C at their index positions.
		assertEquals(ids(k[0], k[1], k[4], k[2], k[3], k[5], k[6]),
				ids(service.getAllCommonKeyInTreeOrderForEdit("e")));
		assertEquals(ids(k[0], k[5], k[6]), ids(service.getTopCommonDirectoryOfDeptForEdit("e")));
		assertEquals(ids(k[1], k[2], k[3]),
				ids(service.getDirectSubCommonDirectoryForEdit(k[0].getId() + "")));
		// Appends A and its whole subtree, depth first, to the given list and returns that list.
		assertEquals(ids(k[0], k[1], k[4], k[2], k[3]),
				ids(service.putDirInTreeOrderforEdit(new ArrayList<CommonKey>(), k[0])));
	}

	@Test
	public void lookups() {
		CommonKey[] k = tree("l");
		// Both lA1 and lA1a are expected, so these lookups match values that contain the text, not
		// only equal values.
		assertEquals(ids(k[1], k[4]), ids(service.getCommonKeyByKeyValue("lA1")));
		assertEquals(ids(k[1], k[4]), ids(service.getCommonKeyByKeyValueAndType("A1", "l")));
		// This lookup matches exactly, so only lA is returned.
		assertEquals(ids(k[0]), ids(service.getIdByKeyAndType("lA", "l")));
		assertEquals("lA2", service.getCommonKeyById(k[2].getId()).getKeyValue());
		assertNull(service.getCommonKeyById(99999));
		assertEquals(7, service.getCommonKeyByKeyType("l").size());
		assertEquals(5, service.getEnabledCommonKeyByKeyType("l").size());
		assertEquals(k[5].getId(), service.getTopCommonKeyByKeyAndType("lB", "l").getId());
		// For a value that is not a top key, the call returns an object whose id is null, not null
		// itself.
		assertNull(service.getTopCommonKeyByKeyAndType("lA1", "l").getId());
		// The count includes the two disabled keys.
		assertEquals(7, service.getCountOfAllCommonKey("l"));
		assertEquals(ids(k[1], k[2], k[3]),
				new ArrayList<Integer>(service.getCommonKeyIdByParentId(k[0].getId())));
		assertEquals(ids(k[5]), ids(service.getShowTypeByExpertType("l", "B")));
		assertTrue(service.getShowTypeByExpertType("l", "C").isEmpty());
	}

	@Test
	public void keyTypes() {
		ICommonKeyTypeDao typeDao = (ICommonKeyTypeDao) context.getBean("commonKeyTypeDao");
		for (String code : new String[] { "dept", "city" }) {
			CommonKeyType type = new CommonKeyType();
			type.setTypeCode(code);
			type.setModule(code.equals("dept") ? "a" : "b");
			typeDao.saveOrUpdate(type);
		}
		// dept is both saved first and has module "a", so it is expected ahead of city.
		List<CommonKeyType> all = service.getAllCommonKeyType();
		assertEquals("dept", all.get(0).getTypeCode());
		assertEquals("city", all.get(1).getTypeCode());
		assertEquals("b", service.getCommonKeyTypeByTypeCode("city").getModule());
		assertNull(service.getCommonKeyTypeByTypeCode("none"));
	}

	@Test
	public void placeInTree() {
		final CommonKey[] k = tree("p");
		// Levels count from 1 at the top, so A1a, under A1 under A, is 3.
		assertEquals(3, service.getLevel(k[4]));
		assertTrue(service.isTop(k[0]));
		assertFalse(service.isTop(k[1]));
		assertTrue(service.isLeaf(k[4]));
		assertFalse(service.isLeaf(k[0]));
		// Ancestors run from the nearest parent up to the top.
		assertEquals(ids(k[1], k[0]), ids(service.getAllParentCommonKeys(k[4])));
		assertTrue(service.getAllParentCommonKeys(k[0]).isEmpty());
		transaction.execute(status -> {
			CommonKey a = service.getCommonDirById(k[0].getId() + "");
			CommonKey a1 = service.getCommonDirById(k[1].getId() + "");
			CommonKey a2 = service.getCommonDirById(k[2].getId() + "");
			CommonKey b = service.getCommonDirById(k[5].getId() + "");
			assertTrue(service.isSiblingFirst(a1));
			assertFalse(service.isSiblingFirst(a2));
			// A2 is counted as last although A3 has a higher index, because A3 is disabled. B at
			// the top level is last for the same reason with C.
			assertTrue(service.isSiblingLast(a2));
			assertFalse(service.isSiblingLast(a1));
			assertTrue(service.isSiblingFirst(a));
			assertFalse(service.isSiblingLast(a));
			assertTrue(service.isSiblingLast(b));
			assertFalse(service.isSiblingFirst(b));
			return null;
		});
	}

	@Test
	public void reorderAndMove() {
		final CommonKey[] k = tree("m");
		String a1 = k[1].getId() + "", a2 = k[2].getId() + "";
		// moveUp swaps A2 with A1, its previous enabled sibling.
		service.moveUp(a2);
		assertEquals(ids(k[2], k[1]), ids(service.getChilden(k[0].getId())));
		service.moveDown(a2);
		assertEquals(ids(k[1], k[2]), ids(service.getChilden(k[0].getId())));
		service.moveDown(k[0].getId() + "");
		assertEquals(ids(k[5], k[0]), ids(service.getTopAll("m")));
		service.moveUp(k[0].getId() + "");
		// The second moveUp finds A already first, so the order stays A, B.
		service.moveUp(k[0].getId() + "");
		assertEquals(ids(k[0], k[5]), ids(service.getTopAll("m")));
		transaction.execute(status -> {
			CommonKey first = service.getCommonDirById(a1);
			service.moveUp(first);
			// The entity overloads change indexNumber on the passed object itself, so the test
			// reads the new value from it.
			assertEquals(Integer.valueOf(1), first.getIndexNumber());
			service.moveDown(first);
			assertEquals(Integer.valueOf(2), first.getIndexNumber());
			service.moveUp(first);
			// rightDir makes A2 a child of its previous sibling A1, placed after A1a.
			service.rightDir(service.getCommonDirById(a2));
			return null;
		});
		assertEquals(ids(k[4], k[2]), ids(service.getChilden(k[1].getId())));
		// B's previous enabled sibling is A, so B joins A's children after A1. A2 has already
		// left, and A3 is hidden.
		service.rightDir(k[5].getId() + "");
		assertEquals(ids(k[1], k[5]), ids(service.getChilden(k[0].getId())));
		// leftDir lifts A2 one level, from under A1 to under A. A second leftDir makes it a top
		// key.
		service.leftDir(a2);
		assertEquals(k[0].getId(), service.getCommonKeyById(k[2].getId()).getCommonKey().getId());
		service.leftDir(service.getCommonKeyById(k[2].getId()));
		assertTrue(service.isTop(service.getCommonKeyById(k[2].getId())));
	}

	@Test
	public void saveAndUpdate() {
		CommonKey ck = new CommonKey();
		ck.setKeyType("s");
		ck.setKeyValue("sNew");
		ck.setEnabled(true);
		service.saveCommonKey(ck);
		CommonKey saved = service.getIdByKeyAndType("sNew", "s").get(0);
		saved.setKeyValue("sRenamed");
		service.updateCommonKey(saved);
		assertEquals("sRenamed", service.getCommonKeyById(saved.getId()).getKeyValue());
		// The count stays 1, so updateCommonKey changed the saved row rather than adding one.
		assertEquals(1, service.getCountOfAllCommonKey("s"));
	}

	@Test
	public void searchForTreeView() {
		CommonKey[] k = tree("n");
		// The result holds the matching key and all its ancestors (A1a, A1, A), which is what a
		// tree view needs to open the path.
		Set<Integer> found = service.getSearchMap("A1a", "n").get(ICommonKeyService.SEARCHMAP_KEY);
		assertEquals(new HashSet<Integer>(ids(k[4], k[1], k[0])), found);
		assertTrue(service.getSearchMap("A3", "n").get(ICommonKeyService.SEARCHMAP_KEY).isEmpty());
		List<Integer> wanted = ids(k[6], k[5], k[0], k[1], k[3], k[4]);
		// Of the wanted ids, only the enabled top keys come back, in index order (A, B), not list
		// order. Disabled C is dropped.
		assertEquals(ids(k[0], k[5]), ids(service.getTopByIds("n", wanted)));
		// A2 is not wanted and A3 is disabled, so only A1 remains.
		assertEquals(ids(k[1]), ids(service.getChildenByIds(k[0].getId(), wanted)));
		assertTrue(service.getTopByIds("n", new ArrayList<Integer>()).isEmpty());
		assertThrows(IllegalArgumentException.class, () -> service.getSearchMap(null, "n"));
	}
}
