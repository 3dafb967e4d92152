/*
 * Generates the page script for a table's list view and returns it as a string, or null for a null
 * table. The script declares a global data table variable and wires the query and add buttons. It
 * sets up the data table with one column per table column plus status and action columns, then
 * defines top-level edit and del functions. Ajax paths are built from the lower table name, and
 * the list source also uses the upper name, so they must match the server mappings for that table.
 */
package com.synetix.generator.newsms;

import com.synetix.data.Column;
import com.synetix.data.Table;
import com.synetix.util.StringUtil;
import com.synetix.util.XMLUtil;

/**
 * js--查询页面js代码
 */
public class FileListJs {
	
	public String getString(Table table) {

		if (table == null) {
			return null;
		}
		
		String lower = StringUtil.lower(table.getName());
		String upper = StringUtil.upper(table.getName());
		StringBuffer sb = new StringBuffer();
		
		// Declared outside the ready callback so the top-level edit and del functions can redraw
		// the same table once it has been created.
		sb.append("var "+lower+"Table;\n\n");
		//$(document).ready(function(){}  页面加载完成执行
		sb.append("$(document).ready(function() {\n\n");
		sb.append("	$(\"#btnquery\").click(function(){\n");
		// Redraws the table, which requests rows again from sAjaxSource.
		sb.append("		"+lower+"Table.fnDraw();\n\n");
		sb.append("	});\n");
		sb.append("	$(\"#btnadd\").click(function(){\n");
		sb.append("		myOpenWindow({\n");
		sb.append("			title:\"新增"+table.getComment()+"\",\n");
		sb.append("		    content: Global.webRoot + \"/"+lower+"/"+lower+"Layer\"\n");
		sb.append("		});\n");
		sb.append("	});\n\n");
		
		
		//设置datatable的参数
		sb.append("	"+lower+"Table = $('#tableid').myDataTable({\n");
		
		// With lower news and upper News, the source is /news/findNewsList.ajax under
		// Global.webRoot.
		sb.append("		\"sAjaxSource\" : Global.webRoot + \"/"+lower+"/find"+upper+"List.ajax\",\n");
		
		// Sort index 6 is zero-based and fixed. With n table columns, status sits at index n and
		// actions at n+1, so with six table columns it sorts on status.
		sb.append("		\"aaSorting\": [[6,'desc']],\n");
		
		// Each loop pass closes the previous column object with "},{", which keeps the list well
		// formed as the status and action columns follow.
		sb.append("		\"aoColumns\" : [  {\n");
		for(Column column : table.getColumn()){
			sb.append("			\"sTitle\" : \""+column.getComment()+"\",\n");
			sb.append("			\"sName\" : \""+StringUtil.lower(column.getName())+"\"\n");
			sb.append("		},{\n");
		}
		sb.append("			\"sTitle\" : \"状态\",\n");
		sb.append("			\"sName\" : \"status\",\n");
		sb.append("			fnRender : function(obj) {\n");
		// Shows the text of a matching option in a #channelId select when one exists, otherwise
		// the raw cell value.
		sb.append("				var channelId = obj.aData[obj.iDataColumn];\n");
		sb.append("				var channel = $(\"#channelId option[value=\"+channelId+\"]\").text();\n");
		sb.append("				return channel?channel:channelId;\n");
		sb.append("			}\n");
		sb.append("		},{\n");
		sb.append("			\"sTitle\" : \"操作\",\n");
		sb.append("			\"sName\" : \"_id\",\n");
		sb.append("			\"bSortable\" : false,\n");
		sb.append("			fnRender : function(obj) {\n");
		// Offsets count back from the action column: -1 is the status column just before it and -2
		// is the last table column, so these reads depend on that column order. obj.aData[1] is
		// the second column, URI-encoded for push.
		sb.append("				var status = obj.aData[obj.iDataColumn-2];\n");
		sb.append("				var id = obj.aData[obj.iDataColumn];\n");
		sb.append("				var topStatus=obj.aData[obj.iDataColumn-1];\n");
		sb.append("				var title = encodeURIComponent(obj.aData[1]);\n");
		sb.append("				var html = '<div style=\"width:194px;\">';\n");
		// Publish, edit and a disabled top button appear only when the top flag is 置顶 and the
		// status is 已发布. Delete, preview and push buttons are added for every row.
		sb.append("				if(topStatus==\"置顶\" && status==\"已发布\"){\n");
		sb.append("					html += '<button title=\"发布\" onclick=\"publish(\\''+id+'\\','+1+')\" class=\"btn btn-xs btn-warning\"><i class=\"icon-cloud-upload bigger-120\"></i></button>';\n");
		sb.append("					html += '<button title=\"编辑\" onclick=\"edit(\\'' + id + '\\')\" class=\"btn btn-xs btn-info\"><i class=\"icon-edit bigger-120\"></i></button>';\n");
		sb.append("					html += '<button title=\"置顶\" disabled=\"disabled\" onclick=\"top"+upper+"(\\'' + id + '\\')\" class=\"btn btn-xs btn-purple\"><i class=\"icon-hand-up bigger-120\"></i></button>';\n");
		sb.append("				}\n");
		sb.append("				html += '<button title=\"删除\" onclick=\"del(\\'' + id + '\\')\" class=\"btn btn-xs btn-danger\"><i class=\"icon-trash bigger-120\"></i></button>';\n");
		sb.append("				html += '<a title=\"预览\" target=\"_blank\" class=\"btn btn-xs btn-success\" href=\"http://details.news.example:8011/mNews/' + id + '.html\"><i class=\"icon-play-circle bigger-120\"></i></a>';\n");
		sb.append("				html += '<button title=\"推送\" onclick=\"push(\\'' + id + '\\',\\''+title+'\\')\" class=\"btn btn-xs btn-primary\"><i class=\"icon-bell bigger-120\"></i></button>';\n");
		sb.append("				html += '</div>';\n");
		sb.append("				return html;\n");
		sb.append("			}\n");
		sb.append("		}\n");
		sb.append("		]\n");
		sb.append("	  });\n");
		sb.append("});\n\n");
		
		sb.append("function edit("+lower+"Id){\n");
		sb.append("	myOpenWindow({\n");
		sb.append("		title:\"编辑自定义新闻\",\n");
		// Edit reuses the add dialog URL and passes the id as a lowerId query parameter built from
		// the table name.
		sb.append("	    content: Global.webRoot + \"/"+lower+"/"+lower+"Layer?"+lower+"Id=\"+"+lower+"Id\n");
		sb.append("	});\n");
		sb.append("}\n\n");
				
		// Asks for confirmation, then posts the id to the table's delete path. It redraws the
		// table only when the JSON result is "success"; any other result shows a failure alert.
		sb.append("function del(id){\n");
		sb.append("	//询问框\n");
		sb.append("	layer.confirm('确认删除？', {\n");
		sb.append("	    btn: ['确定','取消'] //按钮\n");
		sb.append("	}, function(index){\n");
		sb.append("		 layer.close(index);\n");
		sb.append("			$.ajax({\n");
		sb.append("				\"type\" : \"post\",\n");
		sb.append("				\"url\" : Global.webRoot + \"/"+lower+"/delete\",\n");
		sb.append("				\"dataType\" : \"json\",\n");
		sb.append("				\"data\" : {\n");
		sb.append("					\"id\" : id\n");
		sb.append("				},\n");
		sb.append("				\"success\" : function(data) {\n");
		sb.append("					if (data.result == \"success\") {\n");
		sb.append("						//layer.alert(\"删除成功！\",2);\n");
		sb.append("						"+lower+"Table.fnDraw();\n");
		sb.append("					} else {\n");
		sb.append("						alert(\"删除失败!\");\n");
		sb.append("					}\n");
		sb.append("				}\n");
		sb.append("			});\n");
		sb.append("	}, function(){\n");
		sb.append("		 layer.close();\n");
		sb.append("	});\n");
		sb.append("}\n");

		return sb.toString();

	}
	
	/**
	 * Prints the script for the table read from xml/Generator.xml.
	 */
	public static void main(String[] args) {

		Table table = XMLUtil.getTable("xml/Generator.xml", "generator");

		FileListJs fileListJs = new FileListJs();
		String str = fileListJs.getString(table);
		System.out.println(str);

	}

}
