/*
 * Builds the client script for the record form page. On document ready it creates an uploader on
 * #dropzone, binds the removal links and binds the save button. Each upload's preview image gets
 * the URL returned by the server, and the save handler counts images by those preview img elements
 * and validates that count. It then posts the serialized form to a save URL built from the table
 * name. On a success result it redraws a parent window table named after the same name and closes
 * the window. The ids and classes it targets must match the ones the generated page uses.
 */
package com.synetix.generator.newsms;

import com.synetix.data.Table;
import com.synetix.util.StringUtil;
import com.synetix.util.XMLUtil;

public class FileLayerJs{
	
	public String getString(Table table){
		// A null table gives null, not an empty script.
		if(table == null){
			return null;
		}
		String lower = StringUtil.lower(table.getName());//对象名
		// upper is used only in the save URL: if lower and upper come out as news and News, the
		// request goes to /news/saveNews.ajax.
		String upper = StringUtil.upper(table.getName());//对象名首字母大写
		StringBuffer sbt = new StringBuffer();
		sbt.append("$(document).ready(function() {\n");
		//文件上传方法START
		sbt.append("		var myDropzone = new Dropzone(\"#dropzone\", {\n");
		// Uploads post a single part named file to <name>/upload under the web root.
		sbt.append("			url:Global.webRoot+\"/"+lower+"/upload\",\n");//文件上传地址(参数为一个叫file的图片)
		sbt.append("			method:'post',\n");
		sbt.append("		    paramName: \"file\", // The name that will be used to transfer the file\n");//文件名叫file
		// Files over 0.5 MB are rejected, and at most three files are accepted.
		sbt.append("		    maxFilesize: 0.5, // MB\n");
		sbt.append("		    maxFiles:3,\n");
		sbt.append("			addRemoveLinks : true,\n");
		sbt.append("			//uploadMultiple:,是否支持上传多张图片\n");
		sbt.append("			dictRemoveFile:\"删除\",\n");
		// New previews go into #showhere, beside the tiles the page builds for stored images.
		sbt.append("			previewsContainer:'#showhere',\n");
		sbt.append("			dictDefaultMessage:\"上传\",\n");
		sbt.append("			dictDefaultMessage :\n");
		// The doubled backslash emits a literal \n escape rather than a line break, so this
		// single-quoted JS string stays on one output line until the closing quote.
		sbt.append("			'<span class=\"bigger-150 bolder\"><i class=\"icon-caret-right red\"></i> Drop files</span> to upload \\n");
		sbt.append("			<span class=\"smaller-80 grey\">(or click)</span> <br /> \\n");
		sbt.append("			<i class=\"upload-icon icon-cloud-upload blue icon-3x\"></i>',\n");
		sbt.append("			dictResponseError: 'Error while uploading file!',\n");
		sbt.append("			init:function(){\n");
		// On success, the preview img src is replaced with data.url from the server response.
		sbt.append("				this.on(\"success\", function(file,data) {\n");
		sbt.append("					var $element=$(file.previewElement);\n");
		sbt.append("					$element.find('.dz-details img').each(function(){\n");
		sbt.append("						//alert(data.url);\n");
		sbt.append("						$(this).attr('src',data.url)\n");
		sbt.append("					})\n");
		sbt.append("	            });\n");
		// The handler is empty, so reaching the three-file limit triggers no extra action.
		sbt.append("				this.on(\"maxfilesreached\",function(file){\n");//最多三张图片
		sbt.append("				});\n");
		sbt.append("				},\n");
		sbt.append("			//change the previewTemplate to use Bootstrap progress bars\n");
		// The template's img uses name images and class coreData, matching the stored-image tiles,
		// so both are counted the same way on save.
		sbt.append("			previewTemplate: '<div class=\"dz-preview dz-file-preview\">\\n"
				+ "  <div class=\"dz-details\">\\n"
				+ " <div class=\"dz-filename\"><span data-dz-name></span></div>\\n"
				+ "  <div class=\"dz-size\" data-dz-size></div>\\n"
				+ "<img data-dz-thumbnail name=\"images\" class=\"coreData\"/>\\n"
				+ "  </div>\\n"
				+ "  <div class=\"progress progress-small progress-striped active\"><div class=\"progress-bar progress-bar-success\" data-dz-uploadprogress></div></div>\\n"
				+ "  <div class=\"dz-success-mark\"><span></span></div>\\n"
				+ "  <div class=\"dz-error-mark\"><span></span></div>\\n"
				+ "  <div class=\"dz-error-message\"><span data-dz-errormessage></span></div>\\n"
				+ "</div>',\n");
		sbt.append("		});\n");
		sbt.append("		// Create the mock file:\n");
		sbt.append("		/*var mockFile = { name: \"Filename\", size: 12345 };\n");
		sbt.append("		// Call the default addedfile event handler\n");
		sbt.append("		myDropzone.emit(\"addedfile\", mockFile);\n");
		sbt.append("		// And optionally show the thumbnail of the file:\n");
		sbt.append("		myDropzone.emit(\"thumbnail\", mockFile, \"http://203.0.113.10:801/group1/M00/31/2D/rBABzVZqmviEApyrAAAAACUgLUc42..jpg\");\n");
		sbt.append("		myDropzone.emit(\"thumbnail\", mockFile, \"http://203.0.113.10:801/group1/M00/31/50/rBABzVZqnNqEa2geAAAAAI-_bQc87..jpg\");\n");
		sbt.append("		// Or if the file on your server is not yet in the right\n");
		sbt.append("		// size, you can let Dropzone download and resize it\n");
		sbt.append("		// callback and crossOrigin are optional.\n");
		sbt.append("		myDropzone.createThumbnailFromUrl(file, imageUrl, callback, crossOrigin);\n");
		sbt.append("		// Make sure that there is no progress bar, etc...\n");
		sbt.append("		myDropzone.emit(\"complete\", mockFile);\n");
		sbt.append("		// If you use the maxFiles option, make sure you adjust it to the\n");
		sbt.append("		// correct amount:\n");
		sbt.append("		var existingFileCount = 1; // The number of files already uploaded\n");
		sbt.append("		myDropzone.options.maxFiles = myDropzone.options.maxFiles - existingFileCount;*/\n");
		sbt.append("		//devuser END\n");
		//删除方法START
		sbt.append("	$('.dz-remove').click(function(){\n");
		sbt.append("		var $removeElement=$(this).parent();\n");
		sbt.append("		$removeElement.remove();\n");
		sbt.append("	});\n\n");
		//删除方法END
		
		//保存方法START
		sbt.append("	$(\".saveform\").click(function(){\n");
		sbt.append("		var imgArray={};\n");
		// Two parent() calls climb from the button to its form-group and then to the form
		// container, so only images inside this form are counted.
		sbt.append("		imgArray=$(this).parent().parent().find('.dz-details img');\n");
		sbt.append("		if(imgArray.length>0){\n");
		// The count is written only when it is above zero; with no images the hidden field keeps
		// its empty value.
		sbt.append("			$('#imagesArray').val(imgArray.length);\n");
		sbt.append("		}\n");
		sbt.append("		//alert(imgArray.length);\n");
		sbt.append("		//将编辑器里的内容赋给id为content的input标签\n");
		sbt.append("		var content = ue.getContent();\n");
		sbt.append("		content=encodeURIComponent(content);\n");
		sbt.append("		$(\"#content\").val(content);\n");
		sbt.append("		//点击提交表单\n");
		sbt.append("		if($(this).parent().parent().myValidate({\n");
		sbt.append("			debug:false,\n");
		sbt.append("			imagesArray:function(){\n");
		// One or three images pass. Zero returns the empty-cover message, and two or more than
		// three return the one-or-three message.
		sbt.append("				if(imgArray.length==1 || imgArray.length==3){\n");
		sbt.append("					return true;\n");
		sbt.append("				}else if(imgArray.length==0){\n");
		sbt.append("					return \"封面图片不能为空！\";\n");
		sbt.append("				}else{\n");
		sbt.append("					return \"请上传一张或三张图片！\";\n");
		sbt.append("				}\n");
		sbt.append("			}\n");
		sbt.append("		})){\n");
		sbt.append("			myajaxPost({\n");
		// async:false blocks the page until the save response arrives.
		sbt.append("				async:false,\n");
		sbt.append("				url :Global.webRoot + \"/"+lower+"/save"+upper+".ajax\",\n");//访问URL
		sbt.append("				data:$(this).parent().parent().mySerialize(),\n");
		sbt.append("				success:function(data){\n");
		sbt.append("					console.log(data);\n");
		sbt.append("					if(data.result==\"success\"){\n");
		// On success, it redraws the parent window's <name>Table and closes this window with true.
		sbt.append("						parent."+lower+"Table.fnDraw();\n");
		sbt.append("						closeWindow(true);\n");
		sbt.append("					}else{\n");
		sbt.append("						layer.alert(\"保存失败！\",2);\n");
		sbt.append("					}\n");
		sbt.append("				}\n");
		sbt.append("			})\n");
		sbt.append("		};\n");
		sbt.append("	});\n");
		sbt.append("});\n"); //保存方法END
		
		//结束
		return sbt.toString();
	}
	
	/**
	 * 测试
	 */
	public static void main(String[] args){
		Table table = XMLUtil.getTable("xml/Generator.xml", "generator");
		FileLayerJs fileLayerJs = new FileLayerJs();
		String str = fileLayerJs.getString(table);
		System.out.println(str);
	}

}
