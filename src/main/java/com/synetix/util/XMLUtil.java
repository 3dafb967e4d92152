/*
 * Loads an XML file from the classpath with dom4j and builds Table objects from its table
 * elements. From each table it copies the name, comment, author and package attributes. From each
 * direct column child it copies name, type, comment and listName. getDocument is the shared
 * loader: getTable picks one table by name and getTables takes all of them, and both return null
 * when the file cannot be found or parsed.
 */
package com.synetix.util;

import com.synetix.data.Column;
import com.synetix.data.Table;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
* 功能说明: 解析XML文件类
*/
public class XMLUtil {

    private static Logger log = Logger.getLogger(XMLUtil.class);


    /**
     * Turns off external general and parameter entities before reading; if the parser rejects
     * either feature, only a log line is written and parsing goes on. Returns null for a missing
     * resource or a parse error, and logs the URL in the latter case.
     */
    private static Document getDocument(String xmlName) {
        SAXReader saxReader = new SAXReader();
        // 禁止解析外部实体
        try {
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            log.info("禁用XML外部实体失败");
        }
        URL url = XMLUtil.class.getClassLoader().getResource(xmlName);
        if (url == null) {
            log.info("找不到指定的XML文件！！");
            return null;
        }
        Document document;
        try {
            document = saxReader.read(url);
        } catch (DocumentException e) {
            log.error("解析XML文件出错: " + url, e);
            document = null;
        }
        return document;
    }

    /**
     * The name is placed inside a quoted XPath predicate, so the first table element anywhere in
     * the document whose name attribute equals it exactly is used; null is returned when none
     * exists.
     */
    public static Table getTable(String xml, String tableName) {
        Table table = new Table();
        Document document = getDocument(xml);
        if (document == null) {
            log.info("Documet对象为空!");
            return null;
        }

        Element eTable = (Element) document.selectSingleNode("//table[@name='" + tableName + "']");

        if (eTable == null) {
            log.info("找不到指定的表");
            return null;
        }

        // Attributes absent from the element come back as null from attributeValue and are stored
        // as null.
        String tabName = eTable.attributeValue("name");
        table.setName(tabName);

        String  comment = eTable.attributeValue("comment");
        table.setComment(comment);

        String  author = eTable.attributeValue("author");
        table.setAuthor(author);

        String  packageName = eTable.attributeValue("package");
        table.setPackageName(packageName);


        // The relative path "column" selects only direct children of this table element, in
        // document order.
        List<Element> lst = eTable.selectNodes("column");

        List<Column> listColumn = new ArrayList<Column>();

        for (Element eColumn : lst) {
            Column column = new Column();

            String name = eColumn.attributeValue("name");
            column.setName(name);

            String type = eColumn.attributeValue("type");
            column.setType(type);

            String  colComment = eColumn.attributeValue("comment");
            column.setComment(colComment);

            String  colListClass = eColumn.attributeValue("listName");
            column.setListName(colListClass);

            listColumn.add(column);
        }

        table.setColumn(listColumn);

        return table;
    }

    /**
     * "//table" selects table elements at any depth, in document order. A document with no table
     * elements yields an empty list, unlike the null returned when the document cannot be loaded.
     * The document and the finished list are also printed to standard output.
     */
    public static List<Table> getTables(String xml) {
        List<Table> listTable = new ArrayList<Table>();
        Document document = getDocument(xml);
        System.out.println(document);
        if (document == null) {
            log.info("Documet对象为空!");
            return null;
        }

        List<Element> tables = document.selectNodes("//table");

        for (Element eTable : tables) {
            Table table = new Table();

            if (eTable == null) {
                log.info("找不到指定的表");
                return null;
            }

            String tabName = eTable.attributeValue("name");
            table.setName(tabName);

            String  comment = eTable.attributeValue("comment");
            table.setComment(comment);

            String  author = eTable.attributeValue("author");
            table.setAuthor(author);

            String  packageName = eTable.attributeValue("package");
            table.setPackageName(packageName);


            List<Element> lst = eTable.selectNodes("column");

            List<Column> listColumn = new ArrayList<Column>();

            for (Element eColumn : lst) {
                Column column = new Column();

                String name = eColumn.attributeValue("name");
                column.setName(name);

                String type = eColumn.attributeValue("type");
                column.setType(type);

                String  colComment = eColumn.attributeValue("comment");
                column.setComment(colComment);

                String  colListClass = eColumn.attributeValue("listName");
                column.setListName(colListClass);

                listColumn.add(column);
            }

            table.setColumn(listColumn);

            listTable.add(table);
        }

        System.out.println(listTable);

        return listTable;
    }


    /**
     * Prints the parsed document for one classpath resource, or null if it is missing or cannot be
     * parsed.
     */
    public static void main(String[] args) {
        System.out.println(getDocument("config/WeatherDto.xml"));
    }

}
