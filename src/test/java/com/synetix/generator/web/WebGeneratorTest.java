/*
 * Checks the MyBatis-style output for the test_tags description: each DAO method calls a BaseDao
 * helper with a statement id in the TestTagsMapper namespace, and each service method returns the
 * matching DAO call.
 */
package com.synetix.generator.web;

import static org.junit.Assert.assertTrue;

import com.synetix.data.Table;
import com.synetix.util.XMLUtil;

import org.junit.Test;

/**
 * MyBatis 风格的 dao 和 service
 */
public class WebGeneratorTest {

	/**
	 * Every expected line below uses the class name TestTags and the variable testTags derived
	 * from this description.
	 */
	private Table table = XMLUtil.getTable("config/TestTags.xml", "test_tags");

	@Test
	public void daoCallsMapperIds() {
		String str = new FileDao().getStringDao(table);
		assertTrue(str.contains("public class TestTagsDao extends BaseDao {"));
		// Statement ids join the mapper namespace and the operation with a dot, so they must match
		// the ids in the generated mapper.
		assertTrue(str.contains("return insert(\"TestTagsMapper.insertTestTags\", testTags);"));
		assertTrue(str.contains("return delete(\"TestTagsMapper.deleteTestTags\", id);"));
		assertTrue(str.contains("return update(\"TestTagsMapper.updateTestTags\", testTags);"));
		assertTrue(str.contains("return get(\"TestTagsMapper.getTestTagsById\", id);"));
	}

	@Test
	public void serviceCallsDao() {
		String str = new FileService().getStringService(table);
		assertTrue(str.contains("public class TestTagsService {"));
		assertTrue(str.contains("return testTagsDao.insertTestTags(testTags);"));
		// Service-side DAO method names differ from the statement ids: deleteTestTagsById here
		// against deleteTestTags in the DAO's delete call.
		assertTrue(str.contains("return testTagsDao.deleteTestTagsById(id);"));
		assertTrue(str.contains("return testTagsDao.updateTestTagsById(testTags);"));
		assertTrue(str.contains("return testTagsDao.getTestTagsById(id);"));
	}
}
